/*
 * Binds the R.layout.activity_em_entrega hierarchy, whose root is a SwipeRefreshLayout, to typed
 * fields through an inflate-then-bind path. inflate creates the views, and bind resolves three
 * descendants by id. bind then returns the binding or throws, naming the first absent view.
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

import delivery.cheguei.entregador.R;

public final class ActivityEmEntregaBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageButton btnVoltarDashboard;

  @NonNull
  public final RecyclerView recyclerEmEntrega;

  /**
   * Holds the same object as rootView, not a separate child, so refresh calls on it and on getRoot
   * act on one layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmptyEmEntrega;

  private ActivityEmEntregaBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageButton btnVoltarDashboard, @NonNull RecyclerView recyclerEmEntrega,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvEmptyEmEntrega) {
    this.rootView = rootView;
    this.btnVoltarDashboard = btnVoltarDashboard;
    this.recyclerEmEntrega = recyclerEmEntrega;
    this.swipeRefresh = swipeRefresh;
    this.tvEmptyEmEntrega = tvEmptyEmEntrega;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmEntregaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmEntregaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root. When parent is given, it only shapes
    // the root's layout params until addView attaches it.
    View root = inflater.inflate(R.layout.activity_em_entrega, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmEntregaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnVoltarDashboard;
      ImageButton btnVoltarDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltarDashboard == null) {
        break missingId;
      }

      id = R.id.recyclerEmEntrega;
      RecyclerView recyclerEmEntrega = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmEntrega == null) {
        break missingId;
      }

      // The root itself is the refresh layout, so it is taken by cast instead of by an id lookup
      // that searches below the root. The cast throws ClassCastException for any other root class.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvEmptyEmEntrega;
      TextView tvEmptyEmEntrega = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyEmEntrega == null) {
        break missingId;
      }

      return new ActivityEmEntregaBinding((SwipeRefreshLayout) rootView, btnVoltarDashboard,
          recyclerEmEntrega, swipeRefresh, tvEmptyEmEntrega);
    }
    // Reached only through a break, when id holds the first of the three looked-up ids that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
