/*
 * Binds the R.layout.activity_historicos_pedidos hierarchy, rooted at a SwipeRefreshLayout, to
 * typed fields for an image button, three chips and their group, a list, a text view and the root.
 * Creation goes through inflate into bind, or straight to bind for an existing view. bind resolves
 * seven descendants by id in a fixed order and reuses the root for swipeRefresh. It throws on the
 * first id it cannot find.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import delivery.cheguei.entregador.R;

public final class ActivityHistoricosPedidosBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored in swipeRefresh, so both fields point at one view.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageButton btnVoltarDashboard;

  @NonNull
  public final Chip chipDia;

  /**
   * Resolved separately from the chip fields, which are found by their own ids rather than as
   * children of this group.
   */
  @NonNull
  public final ChipGroup chipGroupHistorico;

  @NonNull
  public final Chip chipMes;

  @NonNull
  public final Chip chipSemana;

  @NonNull
  public final RecyclerView recyclerHistoricos;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmptyHistoricos;

  private ActivityHistoricosPedidosBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageButton btnVoltarDashboard, @NonNull Chip chipDia,
      @NonNull ChipGroup chipGroupHistorico, @NonNull Chip chipMes, @NonNull Chip chipSemana,
      @NonNull RecyclerView recyclerHistoricos, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvEmptyHistoricos) {
    this.rootView = rootView;
    this.btnVoltarDashboard = btnVoltarDashboard;
    this.chipDia = chipDia;
    this.chipGroupHistorico = chipGroupHistorico;
    this.chipMes = chipMes;
    this.chipSemana = chipSemana;
    this.recyclerHistoricos = recyclerHistoricos;
    this.swipeRefresh = swipeRefresh;
    this.tvEmptyHistoricos = tvEmptyHistoricos;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoricosPedidosBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the hierarchy is left detached and its root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoricosPedidosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the inflated root. The addView below
    // attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_historicos_pedidos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoricosPedidosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order, and the first null breaks out. For example, without
      // chipGroupHistorico the error names it even if chipMes and the rest are absent too, since
      // they are never searched.
      id = R.id.btnVoltarDashboard;
      ImageButton btnVoltarDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltarDashboard == null) {
        break missingId;
      }

      id = R.id.chipDia;
      Chip chipDia = ViewBindings.findChildViewById(rootView, id);
      if (chipDia == null) {
        break missingId;
      }

      id = R.id.chipGroupHistorico;
      ChipGroup chipGroupHistorico = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupHistorico == null) {
        break missingId;
      }

      id = R.id.chipMes;
      Chip chipMes = ViewBindings.findChildViewById(rootView, id);
      if (chipMes == null) {
        break missingId;
      }

      id = R.id.chipSemana;
      Chip chipSemana = ViewBindings.findChildViewById(rootView, id);
      if (chipSemana == null) {
        break missingId;
      }

      id = R.id.recyclerHistoricos;
      RecyclerView recyclerHistoricos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistoricos == null) {
        break missingId;
      }

      // Taken by cast rather than lookup because the root is the refresh layout. A root of another
      // class throws ClassCastException here.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvEmptyHistoricos;
      TextView tvEmptyHistoricos = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHistoricos == null) {
        break missingId;
      }

      return new ActivityHistoricosPedidosBinding((SwipeRefreshLayout) rootView,
          btnVoltarDashboard, chipDia, chipGroupHistorico, chipMes, chipSemana, recyclerHistoricos,
          swipeRefresh, tvEmptyHistoricos);
    }
    // Only a break reaches this point, with id naming the absent view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
