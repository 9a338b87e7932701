/*
 * Binds the R.layout.activity_graficos hierarchy, rooted at a SwipeRefreshLayout, to an image
 * button, four text views and the root itself. inflate creates the views and calls bind. bind
 * resolves the five descendants by id and reuses the root for swipeRefresh. It returns a fully set
 * binding or throws on the first id it cannot find.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import delivery.cheguei.entregador.R;

public final class ActivityGraficosBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageButton btnVoltarDashboard;

  /**
   * The same object as rootView, reached by cast in bind rather than by id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAceitos;

  @NonNull
  public final TextView tvMesGraficos;

  @NonNull
  public final TextView tvRecusados;

  @NonNull
  public final TextView tvTitulo;

  private ActivityGraficosBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageButton btnVoltarDashboard, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvAceitos, @NonNull TextView tvMesGraficos, @NonNull TextView tvRecusados,
      @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnVoltarDashboard = btnVoltarDashboard;
    this.swipeRefresh = swipeRefresh;
    this.tvAceitos = tvAceitos;
    this.tvMesGraficos = tvMesGraficos;
    this.tvRecusados = tvRecusados;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGraficosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGraficosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflated root as the return value. Attaching, when asked, is done
    // afterwards by addView.
    View root = inflater.inflate(R.layout.activity_graficos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGraficosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnVoltarDashboard;
      ImageButton btnVoltarDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltarDashboard == null) {
        break missingId;
      }

      // No lookup and no break: the root is the refresh layout itself. The cast fails with
      // ClassCastException if bind gets a root of another class.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      // The four text views are checked in sequence. If tvAceitos and tvTitulo are both absent,
      // only tvAceitos is reported, because the first break ends the block.
      id = R.id.tvAceitos;
      TextView tvAceitos = ViewBindings.findChildViewById(rootView, id);
      if (tvAceitos == null) {
        break missingId;
      }

      id = R.id.tvMesGraficos;
      TextView tvMesGraficos = ViewBindings.findChildViewById(rootView, id);
      if (tvMesGraficos == null) {
        break missingId;
      }

      id = R.id.tvRecusados;
      TextView tvRecusados = ViewBindings.findChildViewById(rootView, id);
      if (tvRecusados == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      return new ActivityGraficosBinding((SwipeRefreshLayout) rootView, btnVoltarDashboard,
          swipeRefresh, tvAceitos, tvMesGraficos, tvRecusados, tvTitulo);
    }
    // Reached only via a break, with id set to the view that was not found. getResourceName turns
    // it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
