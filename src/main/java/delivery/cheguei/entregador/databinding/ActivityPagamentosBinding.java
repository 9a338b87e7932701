/*
 * Keeps typed references to the views of the activity_pagamentos layout, whose root is itself the
 * SwipeRefreshLayout. The inflate overloads build that tree and pass its root to bind. bind finds
 * the button, the image button and the title beneath the root and reuses the root as swipeRefresh.
 * It throws an exception naming the first missing view.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import delivery.cheguei.entregador.R;

public final class ActivityPagamentosBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnRenovarPlano;

  @NonNull
  public final ImageButton btnVoltarDashboard;

  /**
   * Same object as rootView, so swipeRefresh and getRoot() return one instance.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvTitulo;

  private ActivityPagamentosBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button btnRenovarPlano, @NonNull ImageButton btnVoltarDashboard,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnRenovarPlano = btnRenovarPlano;
    this.btnVoltarDashboard = btnVoltarDashboard;
    this.swipeRefresh = swipeRefresh;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPagamentosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPagamentosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only shapes the root's layout params. The root is added to the parent by
    // hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pagamentos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPagamentosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnRenovarPlano;
      Button btnRenovarPlano = ViewBindings.findChildViewById(rootView, id);
      if (btnRenovarPlano == null) {
        break missingId;
      }

      id = R.id.btnVoltarDashboard;
      ImageButton btnVoltarDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltarDashboard == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup. A root of another type throws
      // ClassCastException here, before tvTitulo is checked.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      return new ActivityPagamentosBinding((SwipeRefreshLayout) rootView, btnRenovarPlano,
          btnVoltarDashboard, swipeRefresh, tvTitulo);
    }
    // id still holds the ID whose lookup failed, so getResourceName yields its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
