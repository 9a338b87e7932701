/*
 * Binds R.layout.activity_chat_thread to typed references: a LinearLayout root, three
 * ImageButtons, an EditText, a ScrollView, an inner LinearLayout and a TextView. inflate creates
 * the tree and passes it to bind; bind also accepts a tree inflated by other means. bind checks
 * all seven child IDs in sequence and only then calls the private constructor, so no partly filled
 * binding ever exists.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import delivery.cheguei.entregador.R;

/**
 * A class used to access the layout resource R.layout.activity_chat_thread
 * statically and without using XML IDs.
 */
public final class ActivityChatThreadBinding implements ViewBinding {
  /**
   * Top-level view of the layout. getRoot returns it, and it is a different object from
   * layoutMensagens.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three ImageButton fields share one type, so only their IDs in bind tell them apart;
   * swapping constructor arguments would still compile.
   */
  @NonNull
  public final ImageButton btnAnexo;

  @NonNull
  public final ImageButton btnEnviar;

  @NonNull
  public final ImageButton btnVoltar;

  @NonNull
  public final EditText inputMensagem;

  /**
   * An inner LinearLayout, looked up separately from scrollChat, so code can add views to it and
   * scroll the ScrollView on its own.
   */
  @NonNull
  public final LinearLayout layoutMensagens;

  @NonNull
  public final ScrollView scrollChat;

  @NonNull
  public final TextView tvTituloLoja;

  /**
   * Private so that bind, which has already null-checked every view, is the only way to build an
   * instance.
   */
  private ActivityChatThreadBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnAnexo,
      @NonNull ImageButton btnEnviar, @NonNull ImageButton btnVoltar,
      @NonNull EditText inputMensagem, @NonNull LinearLayout layoutMensagens,
      @NonNull ScrollView scrollChat, @NonNull TextView tvTituloLoja) {
    this.rootView = rootView;
    this.btnAnexo = btnAnexo;
    this.btnEnviar = btnEnviar;
    this.btnVoltar = btnVoltar;
    this.inputMensagem = inputMensagem;
    this.layoutMensagens = layoutMensagens;
    this.scrollChat = scrollChat;
    this.tvTituloLoja = tvTituloLoja;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatThreadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the returned root is unattached and its layout_ attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the inflater does not attach the view. If
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_chat_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatThreadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten just before each search. A null result breaks out of the block with id
    // still holding the missing view's ID. Because the search halts at the first miss, a layout
    // missing both btnEnviar and scrollChat reports only btnEnviar.
    missingId: {
      id = R.id.btnAnexo;
      ImageButton btnAnexo = ViewBindings.findChildViewById(rootView, id);
      if (btnAnexo == null) {
        break missingId;
      }

      id = R.id.btnEnviar;
      ImageButton btnEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviar == null) {
        break missingId;
      }

      id = R.id.btnVoltar;
      ImageButton btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      id = R.id.inputMensagem;
      EditText inputMensagem = ViewBindings.findChildViewById(rootView, id);
      if (inputMensagem == null) {
        break missingId;
      }

      id = R.id.layoutMensagens;
      LinearLayout layoutMensagens = ViewBindings.findChildViewById(rootView, id);
      if (layoutMensagens == null) {
        break missingId;
      }

      id = R.id.scrollChat;
      ScrollView scrollChat = ViewBindings.findChildViewById(rootView, id);
      if (scrollChat == null) {
        break missingId;
      }

      // The last lookup. Once it passes, all seven children are known to exist.
      id = R.id.tvTituloLoja;
      TextView tvTituloLoja = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloLoja == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityChatThreadBinding((LinearLayout) rootView, btnAnexo, btnEnviar, btnVoltar,
          inputMensagem, layoutMensagens, scrollChat, tvTituloLoja);
    }
    // Reached only after a break. The int ID is converted to a name such as
    // package:id/tvTituloLoja for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
