/*
 * Holds typed references to the views of the activity_dashboard layout so callers skip repeated id
 * lookups. Both inflate overloads inflate that layout and pass it to bind, and bind can also be
 * called directly on a view inflated elsewhere. bind resolves each required child by id in a fixed
 * order and calls the private constructor only after every lookup has succeeded, so a returned
 * binding never holds a null view. The root must be a SwipeRefreshLayout, and it is exposed both
 * through getRoot and through swipeRefreshDashboard.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import delivery.cheguei.entregador.R;

public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * Returned by getRoot and set to the same object as swipeRefreshDashboard, because bind passes
   * the cast root for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView badgeChatLojas;

  @NonNull
  public final TextView badgeNotificacoes;

  @NonNull
  public final BottomNavigationView bottomNavDashboard;

  @NonNull
  public final ImageView btnChatLojas;

  @NonNull
  public final ImageView btnNotificacoes;

  @NonNull
  public final MaterialButton btnVerExtrato;

  @NonNull
  public final MaterialCardView cardAvaliacao;

  @NonNull
  public final MaterialCardView cardEntregasRealizadas;

  @NonNull
  public final MaterialCardView cardGanhosSemana;

  @NonNull
  public final FrameLayout layoutChatLojas;

  @NonNull
  public final FrameLayout layoutSininhoNotificacoes;

  /**
   * Not found by an id lookup: bind stores the root view itself here, since the child search it
   * uses only looks beneath the root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshDashboard;

  @NonNull
  public final Switch switchSom;

  @NonNull
  public final TextView tvAvaliacao;

  @NonNull
  public final TextView tvEntregasRealizadas;

  @NonNull
  public final TextView tvGanhos;

  @NonNull
  public final TextView tvSaldoDisponivel;

  @NonNull
  public final TextView tvSaudacaoNome;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores the references.
   */
  private ActivityDashboardBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView badgeChatLojas, @NonNull TextView badgeNotificacoes,
      @NonNull BottomNavigationView bottomNavDashboard, @NonNull ImageView btnChatLojas,
      @NonNull ImageView btnNotificacoes, @NonNull MaterialButton btnVerExtrato,
      @NonNull MaterialCardView cardAvaliacao, @NonNull MaterialCardView cardEntregasRealizadas,
      @NonNull MaterialCardView cardGanhosSemana, @NonNull FrameLayout layoutChatLojas,
      @NonNull FrameLayout layoutSininhoNotificacoes,
      @NonNull SwipeRefreshLayout swipeRefreshDashboard, @NonNull Switch switchSom,
      @NonNull TextView tvAvaliacao, @NonNull TextView tvEntregasRealizadas,
      @NonNull TextView tvGanhos, @NonNull TextView tvSaldoDisponivel,
      @NonNull TextView tvSaudacaoNome) {
    this.rootView = rootView;
    this.badgeChatLojas = badgeChatLojas;
    this.badgeNotificacoes = badgeNotificacoes;
    this.bottomNavDashboard = bottomNavDashboard;
    this.btnChatLojas = btnChatLojas;
    this.btnNotificacoes = btnNotificacoes;
    this.btnVerExtrato = btnVerExtrato;
    this.cardAvaliacao = cardAvaliacao;
    this.cardEntregasRealizadas = cardEntregasRealizadas;
    this.cardGanhosSemana = cardGanhosSemana;
    this.layoutChatLojas = layoutChatLojas;
    this.layoutSininhoNotificacoes = layoutSininhoNotificacoes;
    this.swipeRefreshDashboard = swipeRefreshDashboard;
    this.switchSom = switchSom;
    this.tvAvaliacao = tvAvaliacao;
    this.tvEntregasRealizadas = tvEntregasRealizadas;
    this.tvGanhos = tvGanhos;
    this.tvSaldoDisponivel = tvSaldoDisponivel;
    this.tvSaudacaoNome = tvSaudacaoNome;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is left detached and its XML layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards, so root is the inflated
    // layout rather than the parent the inflater returns when attaching. A true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a layout that lacks a required view is already in the parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a SwipeRefreshLayout containing every required id. A root
   * of another type fails with ClassCastException once the lookups before the cast have succeeded.
   */
  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step stores the id before searching, so on a miss id names the view that failed. With
      // badgeChatLojas present but badgeNotificacoes absent, the block exits with id equal to
      // R.id.badgeNotificacoes.
      id = R.id.badgeChatLojas;
      TextView badgeChatLojas = ViewBindings.findChildViewById(rootView, id);
      if (badgeChatLojas == null) {
        break missingId;
      }

      id = R.id.badgeNotificacoes;
      TextView badgeNotificacoes = ViewBindings.findChildViewById(rootView, id);
      if (badgeNotificacoes == null) {
        break missingId;
      }

      id = R.id.bottomNavDashboard;
      BottomNavigationView bottomNavDashboard = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavDashboard == null) {
        break missingId;
      }

      id = R.id.btnChatLojas;
      ImageView btnChatLojas = ViewBindings.findChildViewById(rootView, id);
      if (btnChatLojas == null) {
        break missingId;
      }

      id = R.id.btnNotificacoes;
      ImageView btnNotificacoes = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificacoes == null) {
        break missingId;
      }

      id = R.id.btnVerExtrato;
      MaterialButton btnVerExtrato = ViewBindings.findChildViewById(rootView, id);
      if (btnVerExtrato == null) {
        break missingId;
      }

      id = R.id.cardAvaliacao;
      MaterialCardView cardAvaliacao = ViewBindings.findChildViewById(rootView, id);
      if (cardAvaliacao == null) {
        break missingId;
      }

      id = R.id.cardEntregasRealizadas;
      MaterialCardView cardEntregasRealizadas = ViewBindings.findChildViewById(rootView, id);
      if (cardEntregasRealizadas == null) {
        break missingId;
      }

      id = R.id.cardGanhosSemana;
      MaterialCardView cardGanhosSemana = ViewBindings.findChildViewById(rootView, id);
      if (cardGanhosSemana == null) {
        break missingId;
      }

      id = R.id.layoutChatLojas;
      FrameLayout layoutChatLojas = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatLojas == null) {
        break missingId;
      }

      id = R.id.layoutSininhoNotificacoes;
      FrameLayout layoutSininhoNotificacoes = ViewBindings.findChildViewById(rootView, id);
      if (layoutSininhoNotificacoes == null) {
        break missingId;
      }

      // The cast sits among the lookups, so a wrong root type shows up here as ClassCastException
      // before switchSom and the later views are checked.
      SwipeRefreshLayout swipeRefreshDashboard = (SwipeRefreshLayout) rootView;

      id = R.id.switchSom;
      Switch switchSom = ViewBindings.findChildViewById(rootView, id);
      if (switchSom == null) {
        break missingId;
      }

      id = R.id.tvAvaliacao;
      TextView tvAvaliacao = ViewBindings.findChildViewById(rootView, id);
      if (tvAvaliacao == null) {
        break missingId;
      }

      id = R.id.tvEntregasRealizadas;
      TextView tvEntregasRealizadas = ViewBindings.findChildViewById(rootView, id);
      if (tvEntregasRealizadas == null) {
        break missingId;
      }

      id = R.id.tvGanhos;
      TextView tvGanhos = ViewBindings.findChildViewById(rootView, id);
      if (tvGanhos == null) {
        break missingId;
      }

      id = R.id.tvSaldoDisponivel;
      TextView tvSaldoDisponivel = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldoDisponivel == null) {
        break missingId;
      }

      id = R.id.tvSaudacaoNome;
      TextView tvSaudacaoNome = ViewBindings.findChildViewById(rootView, id);
      if (tvSaudacaoNome == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast again and passed both
      // as rootView and as swipeRefreshDashboard.
      return new ActivityDashboardBinding((SwipeRefreshLayout) rootView, badgeChatLojas,
          badgeNotificacoes, bottomNavDashboard, btnChatLojas, btnNotificacoes, btnVerExtrato,
          cardAvaliacao, cardEntregasRealizadas, cardGanhosSemana, layoutChatLojas,
          layoutSininhoNotificacoes, swipeRefreshDashboard, switchSom, tvAvaliacao,
          tvEntregasRealizadas, tvGanhos, tvSaldoDisponivel, tvSaudacaoNome);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
