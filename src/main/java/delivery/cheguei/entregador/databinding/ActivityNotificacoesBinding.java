/*
 * Keeps typed references to the views of the activity_notificacoes layout, whose root is a
 * LinearLayout. Both inflate overloads build the tree from that layout and pass its root to bind.
 * bind looks up each required view beneath the root and creates the instance through the private
 * constructor. A missing view ends binding with an exception that names it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import delivery.cheguei.entregador.R;

public final class ActivityNotificacoesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnVoltar;

  @NonNull
  public final RecyclerView recyclerNotificacoes;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshNotificacoes;

  @NonNull
  public final TextView tvTitulo;

  @NonNull
  public final TextView tvVazio;

  private ActivityNotificacoesBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnVoltar,
      @NonNull RecyclerView recyclerNotificacoes,
      @NonNull SwipeRefreshLayout swipeRefreshNotificacoes, @NonNull TextView tvTitulo,
      @NonNull TextView tvVazio) {
    this.rootView = rootView;
    this.btnVoltar = btnVoltar;
    this.recyclerNotificacoes = recyclerNotificacoes;
    this.swipeRefreshNotificacoes = swipeRefreshNotificacoes;
    this.tvTitulo = tvTitulo;
    this.tvVazio = tvVazio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificacoesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificacoesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here. Attaching is done by hand, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notificacoes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificacoesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the first missing view in this order. All
    // failures share the one error path after the block.
    missingId: {
      id = R.id.btnVoltar;
      ImageButton btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      id = R.id.recyclerNotificacoes;
      RecyclerView recyclerNotificacoes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNotificacoes == null) {
        break missingId;
      }

      id = R.id.swipeRefreshNotificacoes;
      SwipeRefreshLayout swipeRefreshNotificacoes = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshNotificacoes == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      id = R.id.tvVazio;
      TextView tvVazio = ViewBindings.findChildViewById(rootView, id);
      if (tvVazio == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, and only after every
      // child was found.
      return new ActivityNotificacoesBinding((LinearLayout) rootView, btnVoltar, recyclerNotificacoes,
          swipeRefreshNotificacoes, tvTitulo, tvVazio);
    }
    // Example: with btnVoltar found but recyclerNotificacoes absent, id is
    // R.id.recyclerNotificacoes and the message ends with id/recyclerNotificacoes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
