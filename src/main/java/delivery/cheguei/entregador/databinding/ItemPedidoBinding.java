/*
 * Binds the item_pedido card, holding its three buttons, the LinearLayout layoutProgresso and
 * seven TextViews as final public fields. inflate creates the view tree and delegates to bind,
 * which looks up each of the eleven children by ID in a fixed order. bind calls the private
 * constructor only when none is missing. The resulting object just keeps references and sets no
 * text, listeners or visibility, leaving all of that to the code that holds it.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import delivery.cheguei.entregador.R;

public final class ItemPedidoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button btnAceitar;

  @NonNull
  public final Button btnMaps;

  @NonNull
  public final Button btnRecusar;

  @NonNull
  public final LinearLayout layoutProgresso;

  @NonNull
  public final TextView tvDistancia;

  @NonNull
  public final TextView tvEnderecoCliente;

  @NonNull
  public final TextView tvEnderecoEstabelecimento;

  @NonNull
  public final TextView tvEstabelecimento;

  @NonNull
  public final TextView tvHora;

  @NonNull
  public final TextView tvPedido;

  @NonNull
  public final TextView tvStatusTag;

  /**
   * Private so every instance comes from bind, which guarantees each argument was found; the
   * parameter order must match the call at the end of bind.
   */
  private ItemPedidoBinding(@NonNull MaterialCardView rootView, @NonNull Button btnAceitar,
      @NonNull Button btnMaps, @NonNull Button btnRecusar, @NonNull LinearLayout layoutProgresso,
      @NonNull TextView tvDistancia, @NonNull TextView tvEnderecoCliente,
      @NonNull TextView tvEnderecoEstabelecimento, @NonNull TextView tvEstabelecimento,
      @NonNull TextView tvHora, @NonNull TextView tvPedido, @NonNull TextView tvStatusTag) {
    this.rootView = rootView;
    this.btnAceitar = btnAceitar;
    this.btnMaps = btnMaps;
    this.btnRecusar = btnRecusar;
    this.layoutProgresso = layoutProgresso;
    this.tvDistancia = tvDistancia;
    this.tvEnderecoCliente = tvEnderecoCliente;
    this.tvEnderecoEstabelecimento = tvEnderecoEstabelecimento;
    this.tvEstabelecimento = tvEstabelecimento;
    this.tvHora = tvHora;
    this.tvPedido = tvPedido;
    this.tvStatusTag = tvStatusTag;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPedidoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPedidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only provides layout params. addView runs only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_pedido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPedidoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Checks start with the buttons and end with tvStatusTag. For example, a layout lacking
      // btnMaps and tvHora stops at btnMaps, and tvHora is never looked up.
      id = R.id.btnAceitar;
      Button btnAceitar = ViewBindings.findChildViewById(rootView, id);
      if (btnAceitar == null) {
        break missingId;
      }

      id = R.id.btnMaps;
      Button btnMaps = ViewBindings.findChildViewById(rootView, id);
      if (btnMaps == null) {
        break missingId;
      }

      id = R.id.btnRecusar;
      Button btnRecusar = ViewBindings.findChildViewById(rootView, id);
      if (btnRecusar == null) {
        break missingId;
      }

      id = R.id.layoutProgresso;
      // The generic return takes the LinearLayout type of this variable, so a view of another
      // class under this ID throws ClassCastException here rather than a missing-view error.
      LinearLayout layoutProgresso = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgresso == null) {
        break missingId;
      }

      id = R.id.tvDistancia;
      TextView tvDistancia = ViewBindings.findChildViewById(rootView, id);
      if (tvDistancia == null) {
        break missingId;
      }

      id = R.id.tvEnderecoCliente;
      TextView tvEnderecoCliente = ViewBindings.findChildViewById(rootView, id);
      if (tvEnderecoCliente == null) {
        break missingId;
      }

      id = R.id.tvEnderecoEstabelecimento;
      TextView tvEnderecoEstabelecimento = ViewBindings.findChildViewById(rootView, id);
      if (tvEnderecoEstabelecimento == null) {
        break missingId;
      }

      id = R.id.tvEstabelecimento;
      TextView tvEstabelecimento = ViewBindings.findChildViewById(rootView, id);
      if (tvEstabelecimento == null) {
        break missingId;
      }

      id = R.id.tvHora;
      TextView tvHora = ViewBindings.findChildViewById(rootView, id);
      if (tvHora == null) {
        break missingId;
      }

      id = R.id.tvPedido;
      TextView tvPedido = ViewBindings.findChildViewById(rootView, id);
      if (tvPedido == null) {
        break missingId;
      }

      id = R.id.tvStatusTag;
      TextView tvStatusTag = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTag == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root itself must be a MaterialCardView
      // or this cast throws.
      return new ItemPedidoBinding((MaterialCardView) rootView, btnAceitar, btnMaps, btnRecusar,
          layoutProgresso, tvDistancia, tvEnderecoCliente, tvEnderecoEstabelecimento,
          tvEstabelecimento, tvHora, tvPedido, tvStatusTag);
    }
    // The numeric ID from the failing step becomes a resource name of the form package:id/name,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
