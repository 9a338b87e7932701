/*
 * Binds the R.layout.activity_home_dashboard hierarchy under a ScrollView root to typed
 * references: three image views, three text views and a Material card. Instances come only from
 * bind, reached through inflate or called on an existing view. bind resolves all seven descendants
 * by id in a fixed order. It either returns a binding with every field set or throws, naming the
 * first id it could not find.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import delivery.cheguei.entregador.R;

public final class ActivityHomeDashboardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnBuscar;

  @NonNull
  public final ImageView btnNotificacoes;

  /**
   * Typed as TextView, just as btnBuscar and btnNotificacoes are typed as ImageView rather than
   * Button. bind casts each lookup to the declared type, so changing a view's class in the layout
   * means changing its field too.
   */
  @NonNull
  public final TextView btnVerTodasCategorias;

  @NonNull
  public final MaterialCardView cardVerificarSaldo;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView tvCargoUsuario;

  @NonNull
  public final TextView tvNomeUsuario;

  private ActivityHomeDashboardBinding(@NonNull ScrollView rootView, @NonNull ImageView btnBuscar,
      @NonNull ImageView btnNotificacoes, @NonNull TextView btnVerTodasCategorias,
      @NonNull MaterialCardView cardVerificarSaldo, @NonNull ImageView imgAvatar,
      @NonNull TextView tvCargoUsuario, @NonNull TextView tvNomeUsuario) {
    this.rootView = rootView;
    this.btnBuscar = btnBuscar;
    this.btnNotificacoes = btnNotificacoes;
    this.btnVerTodasCategorias = btnVerTodasCategorias;
    this.cardVerificarSaldo = cardVerificarSaldo;
    this.imgAvatar = imgAvatar;
    this.tvCargoUsuario = tvCargoUsuario;
    this.tvNomeUsuario = tvNomeUsuario;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. When parent is non-null, it only
    // supplies layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.activity_home_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeDashboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step sets id before searching, so whichever check breaks leaves id on the absent
      // view. For example, a layout lacking imgAvatar stops after cardVerificarSaldo and never
      // searches tvCargoUsuario or tvNomeUsuario.
      id = R.id.btnBuscar;
      ImageView btnBuscar = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscar == null) {
        break missingId;
      }

      id = R.id.btnNotificacoes;
      ImageView btnNotificacoes = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificacoes == null) {
        break missingId;
      }

      id = R.id.btnVerTodasCategorias;
      TextView btnVerTodasCategorias = ViewBindings.findChildViewById(rootView, id);
      if (btnVerTodasCategorias == null) {
        break missingId;
      }

      id = R.id.cardVerificarSaldo;
      // The generic lookup casts its result to MaterialCardView on assignment. A view with this id
      // but another class throws ClassCastException here rather than the missing-view error.
      MaterialCardView cardVerificarSaldo = ViewBindings.findChildViewById(rootView, id);
      if (cardVerificarSaldo == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.tvCargoUsuario;
      TextView tvCargoUsuario = ViewBindings.findChildViewById(rootView, id);
      if (tvCargoUsuario == null) {
        break missingId;
      }

      id = R.id.tvNomeUsuario;
      TextView tvNomeUsuario = ViewBindings.findChildViewById(rootView, id);
      if (tvNomeUsuario == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every lookup has passed, so a wrong root class
      // surfaces only once all ids were found.
      return new ActivityHomeDashboardBinding((ScrollView) rootView, btnBuscar, btnNotificacoes,
          btnVerTodasCategorias, cardVerificarSaldo, imgAvatar, tvCargoUsuario, tvNomeUsuario);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
