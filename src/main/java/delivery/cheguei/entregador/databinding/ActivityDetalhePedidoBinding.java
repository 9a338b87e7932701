/*
 * Holds typed references to the views of the activity_detalhe_pedido layout, whose root is a
 * LinearLayout. Either inflate overload inflates that layout and passes it to bind, and bind can
 * also wrap a view tree inflated elsewhere. bind looks up every required child by id, in the same
 * order as the constructor parameters. It stops at the first miss with a NullPointerException that
 * names that id, so a binding exists only when all views were found. Unlike the lookups, the root
 * is not searched for: it is cast and stored, and getRoot hands it back.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import delivery.cheguei.entregador.R;

public final class ActivityDetalhePedidoBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which is how a caller gets the view to pass to
   * setContentView or to add to a container.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, it is set once in the constructor and is never null,
   * because bind refuses to build a binding with a missing view.
   */
  @NonNull
  public final Button btnChatLoja;

  @NonNull
  public final Button btnEntregue;

  /**
   * Distinct from btnEntregue: each is looked up by its own id, so the layout must define both,
   * and a missing one fails bind even if the other exists.
   */
  @NonNull
  public final Button btnEntregueHeader;

  @NonNull
  public final Button btnIniciarEntrega;

  @NonNull
  public final ImageButton btnVoltar;

  @NonNull
  public final LinearLayout layoutBarraInferior;

  @NonNull
  public final LinearLayout layoutBotoes;

  @NonNull
  public final LinearLayout layoutEntregaMin;

  @NonNull
  public final LinearLayout layoutEntregaRealizada;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutInfoDistancia;

  @NonNull
  public final LinearLayout layoutInfoEstabelecimento;

  @NonNull
  public final LinearLayout layoutInfoTopo;

  @NonNull
  public final TextView tvChegada;

  @NonNull
  public final TextView tvCliente;

  @NonNull
  public final TextView tvDistancia;

  @NonNull
  public final TextView tvDistanciaKm;

  @NonNull
  public final TextView tvEnderecoEntrega;

  @NonNull
  public final TextView tvEnderecoPartida;

  @NonNull
  public final TextView tvEntregaMin;

  @NonNull
  public final TextView tvEstabelecimento;

  @NonNull
  public final TextView tvHeaderTitulo;

  @NonNull
  public final TextView tvHorarioFim;

  @NonNull
  public final TextView tvHorarioInicio;

  @NonNull
  public final TextView tvTempoEntrega;

  @NonNull
  public final TextView tvTempoEstimado;

  @NonNull
  public final TextView tvTempoMin;

  @NonNull
  public final TextView tvTrackingNumber;

  @NonNull
  public final TextView tvValorPedido;

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the call
   * in bind exactly; swapping two views of the same type would still compile but bind the wrong
   * widgets.
   */
  private ActivityDetalhePedidoBinding(@NonNull LinearLayout rootView, @NonNull Button btnChatLoja,
      @NonNull Button btnEntregue, @NonNull Button btnEntregueHeader,
      @NonNull Button btnIniciarEntrega, @NonNull ImageButton btnVoltar,
      @NonNull LinearLayout layoutBarraInferior, @NonNull LinearLayout layoutBotoes,
      @NonNull LinearLayout layoutEntregaMin, @NonNull LinearLayout layoutEntregaRealizada,
      @NonNull LinearLayout layoutHeader, @NonNull LinearLayout layoutInfoDistancia,
      @NonNull LinearLayout layoutInfoEstabelecimento, @NonNull LinearLayout layoutInfoTopo,
      @NonNull TextView tvChegada, @NonNull TextView tvCliente, @NonNull TextView tvDistancia,
      @NonNull TextView tvDistanciaKm, @NonNull TextView tvEnderecoEntrega,
      @NonNull TextView tvEnderecoPartida, @NonNull TextView tvEntregaMin,
      @NonNull TextView tvEstabelecimento, @NonNull TextView tvHeaderTitulo,
      @NonNull TextView tvHorarioFim, @NonNull TextView tvHorarioInicio,
      @NonNull TextView tvTempoEntrega, @NonNull TextView tvTempoEstimado,
      @NonNull TextView tvTempoMin, @NonNull TextView tvTrackingNumber,
      @NonNull TextView tvValorPedido) {
    this.rootView = rootView;
    this.btnChatLoja = btnChatLoja;
    this.btnEntregue = btnEntregue;
    this.btnEntregueHeader = btnEntregueHeader;
    this.btnIniciarEntrega = btnIniciarEntrega;
    this.btnVoltar = btnVoltar;
    this.layoutBarraInferior = layoutBarraInferior;
    this.layoutBotoes = layoutBotoes;
    this.layoutEntregaMin = layoutEntregaMin;
    this.layoutEntregaRealizada = layoutEntregaRealizada;
    this.layoutHeader = layoutHeader;
    this.layoutInfoDistancia = layoutInfoDistancia;
    this.layoutInfoEstabelecimento = layoutInfoEstabelecimento;
    this.layoutInfoTopo = layoutInfoTopo;
    this.tvChegada = tvChegada;
    this.tvCliente = tvCliente;
    this.tvDistancia = tvDistancia;
    this.tvDistanciaKm = tvDistanciaKm;
    this.tvEnderecoEntrega = tvEnderecoEntrega;
    this.tvEnderecoPartida = tvEnderecoPartida;
    this.tvEntregaMin = tvEntregaMin;
    this.tvEstabelecimento = tvEstabelecimento;
    this.tvHeaderTitulo = tvHeaderTitulo;
    this.tvHorarioFim = tvHorarioFim;
    this.tvHorarioInicio = tvHorarioInicio;
    this.tvTempoEntrega = tvTempoEntrega;
    this.tvTempoEstimado = tvTempoEstimado;
    this.tvTempoMin = tvTempoMin;
    this.tvTrackingNumber = tvTrackingNumber;
    this.tvValorPedido = tvValorPedido;
  }

  /**
   * Returns the stored LinearLayout, narrowing the View type that the ViewBinding interface
   * declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetalhePedidoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that passes no parent and no attachment, leaving the returned root detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetalhePedidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated layout itself;
    // attaching is done by hand below. Passing parent still lets the XML layout parameters be
    // built for that container type.
    View root = inflater.inflate(R.layout.activity_detalhe_pedido, parent, false);
    if (attachToParent) {
      // Runs only for a true attachToParent, and then needs a non-null parent, since
      // parent.addView on null throws NullPointerException.
      parent.addView(root);
    }
    // The view is attached before bind checks it, so a bind failure leaves the inflated layout
    // already added to parent.
    return bind(root);
  }

  /**
   * The lookup searches only the root's descendants, so a required id placed on the root itself
   * would count as missing. With duplicate ids, the match found first in the search order wins.
   */
  @NonNull
  public static ActivityDetalhePedidoBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // id is assigned before each search so that, when the block exits early, it still holds the
      // id that failed. If btnChatLoja and btnEntregue exist but btnEntregueHeader does not, the
      // block exits at the third check with id equal to R.id.btnEntregueHeader.
      id = R.id.btnChatLoja;
      Button btnChatLoja = ViewBindings.findChildViewById(rootView, id);
      if (btnChatLoja == null) {
        break missingId;
      }

      id = R.id.btnEntregue;
      Button btnEntregue = ViewBindings.findChildViewById(rootView, id);
      if (btnEntregue == null) {
        break missingId;
      }

      id = R.id.btnEntregueHeader;
      Button btnEntregueHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnEntregueHeader == null) {
        break missingId;
      }

      id = R.id.btnIniciarEntrega;
      Button btnIniciarEntrega = ViewBindings.findChildViewById(rootView, id);
      if (btnIniciarEntrega == null) {
        break missingId;
      }

      id = R.id.btnVoltar;
      // The lookup's return type follows the variable it is assigned to, so if the view with this
      // id is not an ImageButton, the assignment throws ClassCastException rather than reaching
      // the null check.
      ImageButton btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      id = R.id.layoutBarraInferior;
      LinearLayout layoutBarraInferior = ViewBindings.findChildViewById(rootView, id);
      if (layoutBarraInferior == null) {
        break missingId;
      }

      id = R.id.layoutBotoes;
      LinearLayout layoutBotoes = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotoes == null) {
        break missingId;
      }

      id = R.id.layoutEntregaMin;
      LinearLayout layoutEntregaMin = ViewBindings.findChildViewById(rootView, id);
      if (layoutEntregaMin == null) {
        break missingId;
      }

      id = R.id.layoutEntregaRealizada;
      LinearLayout layoutEntregaRealizada = ViewBindings.findChildViewById(rootView, id);
      if (layoutEntregaRealizada == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutInfoDistancia;
      LinearLayout layoutInfoDistancia = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoDistancia == null) {
        break missingId;
      }

      id = R.id.layoutInfoEstabelecimento;
      LinearLayout layoutInfoEstabelecimento = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoEstabelecimento == null) {
        break missingId;
      }

      id = R.id.layoutInfoTopo;
      LinearLayout layoutInfoTopo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoTopo == null) {
        break missingId;
      }

      // The TextView lookups follow the same pattern; their order decides which id is reported
      // when several are missing, because only the first miss is reported.
      id = R.id.tvChegada;
      TextView tvChegada = ViewBindings.findChildViewById(rootView, id);
      if (tvChegada == null) {
        break missingId;
      }

      id = R.id.tvCliente;
      TextView tvCliente = ViewBindings.findChildViewById(rootView, id);
      if (tvCliente == null) {
        break missingId;
      }

      id = R.id.tvDistancia;
      TextView tvDistancia = ViewBindings.findChildViewById(rootView, id);
      if (tvDistancia == null) {
        break missingId;
      }

      id = R.id.tvDistanciaKm;
      TextView tvDistanciaKm = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanciaKm == null) {
        break missingId;
      }

      id = R.id.tvEnderecoEntrega;
      TextView tvEnderecoEntrega = ViewBindings.findChildViewById(rootView, id);
      if (tvEnderecoEntrega == null) {
        break missingId;
      }

      id = R.id.tvEnderecoPartida;
      TextView tvEnderecoPartida = ViewBindings.findChildViewById(rootView, id);
      if (tvEnderecoPartida == null) {
        break missingId;
      }

      id = R.id.tvEntregaMin;
      TextView tvEntregaMin = ViewBindings.findChildViewById(rootView, id);
      if (tvEntregaMin == null) {
        break missingId;
      }

      id = R.id.tvEstabelecimento;
      TextView tvEstabelecimento = ViewBindings.findChildViewById(rootView, id);
      if (tvEstabelecimento == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitulo;
      TextView tvHeaderTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitulo == null) {
        break missingId;
      }

      id = R.id.tvHorarioFim;
      TextView tvHorarioFim = ViewBindings.findChildViewById(rootView, id);
      if (tvHorarioFim == null) {
        break missingId;
      }

      id = R.id.tvHorarioInicio;
      TextView tvHorarioInicio = ViewBindings.findChildViewById(rootView, id);
      if (tvHorarioInicio == null) {
        break missingId;
      }

      id = R.id.tvTempoEntrega;
      TextView tvTempoEntrega = ViewBindings.findChildViewById(rootView, id);
      if (tvTempoEntrega == null) {
        break missingId;
      }

      id = R.id.tvTempoEstimado;
      TextView tvTempoEstimado = ViewBindings.findChildViewById(rootView, id);
      if (tvTempoEstimado == null) {
        break missingId;
      }

      id = R.id.tvTempoMin;
      TextView tvTempoMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTempoMin == null) {
        break missingId;
      }

      id = R.id.tvTrackingNumber;
      TextView tvTrackingNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackingNumber == null) {
        break missingId;
      }

      id = R.id.tvValorPedido;
      TextView tvValorPedido = ViewBindings.findChildViewById(rootView, id);
      if (tvValorPedido == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root is cast to LinearLayout here, so a
      // root of another type fails with ClassCastException even when all the children exist.
      return new ActivityDetalhePedidoBinding((LinearLayout) rootView, btnChatLoja, btnEntregue,
          btnEntregueHeader, btnIniciarEntrega, btnVoltar, layoutBarraInferior, layoutBotoes,
          layoutEntregaMin, layoutEntregaRealizada, layoutHeader, layoutInfoDistancia,
          layoutInfoEstabelecimento, layoutInfoTopo, tvChegada, tvCliente, tvDistancia,
          tvDistanciaKm, tvEnderecoEntrega, tvEnderecoPartida, tvEntregaMin, tvEstabelecimento,
          tvHeaderTitulo, tvHorarioFim, tvHorarioInicio, tvTempoEntrega, tvTempoEstimado,
          tvTempoMin, tvTrackingNumber, tvValorPedido);
    }
    // Runs only after a break, so id holds the first missing view's id. getResourceName returns
    // its package:type/entry name for the message, and it throws Resources.NotFoundException if
    // the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than returning null, so callers never receive a
    // partially built binding and need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
