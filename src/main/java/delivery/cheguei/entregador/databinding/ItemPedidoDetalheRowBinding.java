/*
 * Binds the item_pedido_detalhe_row layout, a LinearLayout root with the two TextViews tvItemNome
 * and tvItemQtd. inflate builds the view and passes it to bind, which finds both children. bind
 * returns an instance only when both exist; otherwise it throws with the name of the one not
 * found.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import delivery.cheguei.entregador.R;

public final class ItemPedidoDetalheRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemNome;

  @NonNull
  public final TextView tvItemQtd;

  private ItemPedidoDetalheRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemNome, @NonNull TextView tvItemQtd) {
    this.rootView = rootView;
    this.tvItemNome = tvItemNome;
    this.tvItemQtd = tvItemQtd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPedidoDetalheRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPedidoDetalheRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added to parent manually, only when attachToParent is true;
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pedido_detalhe_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPedidoDetalheRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // tvItemNome is looked up first, so when neither child exists the error names tvItemNome.
      id = R.id.tvItemNome;
      TextView tvItemNome = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNome == null) {
        break missingId;
      }

      id = R.id.tvItemQtd;
      TextView tvItemQtd = ViewBindings.findChildViewById(rootView, id);
      if (tvItemQtd == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemPedidoDetalheRowBinding((LinearLayout) rootView, tvItemNome, tvItemQtd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
