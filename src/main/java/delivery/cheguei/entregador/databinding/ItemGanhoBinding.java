/*
 * Holds typed references to the five TextViews of the item_ganho card so code filling a row can
 * set them without repeated lookups. Callers get an instance from inflate, which builds the layout
 * and hands it to bind, or call bind directly on a view they already have. bind resolves every
 * field before the private constructor runs, so a built object never holds a null reference.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import delivery.cheguei.entregador.R;

public final class ItemGanhoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvBairroGanho;

  @NonNull
  public final TextView tvDataGanho;

  @NonNull
  public final TextView tvEstabelecimentoGanho;

  @NonNull
  public final TextView tvPedidoGanho;

  @NonNull
  public final TextView tvValorGanho;

  private ItemGanhoBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvBairroGanho,
      @NonNull TextView tvDataGanho, @NonNull TextView tvEstabelecimentoGanho,
      @NonNull TextView tvPedidoGanho, @NonNull TextView tvValorGanho) {
    this.rootView = rootView;
    this.tvBairroGanho = tvBairroGanho;
    this.tvDataGanho = tvDataGanho;
    this.tvEstabelecimentoGanho = tvEstabelecimentoGanho;
    this.tvPedidoGanho = tvPedidoGanho;
    this.tvValorGanho = tvValorGanho;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGanhoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGanhoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards lets parent supply layout params while
    // attachment stays optional; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_ganho, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGanhoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // IDs are checked in a fixed order, so the error names the earliest absent one: if both
      // tvDataGanho and tvValorGanho are missing, the message cites tvDataGanho.
      id = R.id.tvBairroGanho;
      TextView tvBairroGanho = ViewBindings.findChildViewById(rootView, id);
      if (tvBairroGanho == null) {
        break missingId;
      }

      id = R.id.tvDataGanho;
      TextView tvDataGanho = ViewBindings.findChildViewById(rootView, id);
      if (tvDataGanho == null) {
        break missingId;
      }

      id = R.id.tvEstabelecimentoGanho;
      TextView tvEstabelecimentoGanho = ViewBindings.findChildViewById(rootView, id);
      if (tvEstabelecimentoGanho == null) {
        break missingId;
      }

      id = R.id.tvPedidoGanho;
      TextView tvPedidoGanho = ViewBindings.findChildViewById(rootView, id);
      if (tvPedidoGanho == null) {
        break missingId;
      }

      id = R.id.tvValorGanho;
      TextView tvValorGanho = ViewBindings.findChildViewById(rootView, id);
      if (tvValorGanho == null) {
        break missingId;
      }

      // The cast assumes the layout root is a MaterialCardView; another root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ItemGanhoBinding((MaterialCardView) rootView, tvBairroGanho, tvDataGanho,
          tvEstabelecimentoGanho, tvPedidoGanho, tvValorGanho);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
