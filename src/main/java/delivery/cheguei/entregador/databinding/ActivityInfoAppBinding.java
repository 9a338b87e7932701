/*
 * Turns the activity_info_app layout into a typed holder. inflate builds the view tree and passes
 * it to bind, which looks up one ImageButton and two TextViews by id. If any of them cannot be
 * found, bind throws a NullPointerException naming the first id it could not find. The root must
 * be a LinearLayout; it is kept privately and returned through getRoot.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import delivery.cheguei.entregador.R;

public final class ActivityInfoAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnVoltar;

  @NonNull
  public final TextView tvDataAtualizacao;

  @NonNull
  public final TextView tvVersao;

  /**
   * Private, so every instance comes from bind, which has already checked that each view is
   * present.
   */
  private ActivityInfoAppBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnVoltar,
      @NonNull TextView tvDataAtualizacao, @NonNull TextView tvVersao) {
    this.rootView = rootView;
    this.btnVoltar = btnVoltar;
    this.tvDataAtualizacao = tvDataAtualizacao;
    this.tvVersao = tvVersao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach, so parent only
    // supplies layout parameters. The root is added by hand on the next line, which means parent
    // must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_info_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnVoltar;
      ImageButton btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      id = R.id.tvDataAtualizacao;
      TextView tvDataAtualizacao = ViewBindings.findChildViewById(rootView, id);
      if (tvDataAtualizacao == null) {
        break missingId;
      }

      id = R.id.tvVersao;
      TextView tvVersao = ViewBindings.findChildViewById(rootView, id);
      if (tvVersao == null) {
        break missingId;
      }

      return new ActivityInfoAppBinding((LinearLayout) rootView, btnVoltar, tvDataAtualizacao,
          tvVersao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
