/*
 * Wraps R.layout.activity_chat_lojas, a LinearLayout root with a back ImageButton, an inner
 * LinearLayout and a TextView, in typed fields. inflate creates the tree and delegates to bind,
 * which finds all three children by ID before it constructs the binding, so the fields are never
 * null.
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

/**
 * A class used to access the layout resource R.layout.activity_chat_lojas
 * statically and without using XML IDs.
 */
public final class ActivityChatLojasBinding implements ViewBinding {
  /**
   * Outer container returned by getRoot. It is a separate object from layoutListaLojas, even
   * though both are LinearLayouts.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnVoltar;

  /**
   * A LinearLayout nested inside the root and found by its own ID, so views can be added to it
   * apart from the root's other children.
   */
  @NonNull
  public final LinearLayout layoutListaLojas;

  @NonNull
  public final TextView tvVazio;

  private ActivityChatLojasBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnVoltar,
      @NonNull LinearLayout layoutListaLojas, @NonNull TextView tvVazio) {
    this.rootView = rootView;
    this.btnVoltar = btnVoltar;
    this.layoutListaLojas = layoutListaLojas;
    this.tvVazio = tvVazio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatLojasBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that uses a null parent and leaves the new tree unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatLojasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Attaching happens below with addView, which
    // needs a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.activity_chat_lojas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatLojasBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go btnVoltar, layoutListaLojas, tvVazio. The first null stops the search with id set
    // to that view's ID.
    missingId: {
      id = R.id.btnVoltar;
      ImageButton btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      id = R.id.layoutListaLojas;
      LinearLayout layoutListaLojas = ViewBindings.findChildViewById(rootView, id);
      if (layoutListaLojas == null) {
        break missingId;
      }

      id = R.id.tvVazio;
      TextView tvVazio = ViewBindings.findChildViewById(rootView, id);
      if (tvVazio == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityChatLojasBinding((LinearLayout) rootView, btnVoltar, layoutListaLojas,
          tvVazio);
    }
    // Builds the exception text from the resource name of the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
