/*
 * Keeps typed references to the views of the activity_perfil layout, whose root is the
 * SwipeRefreshLayout. The inflate overloads build that tree and pass its root to bind, which
 * checks twelve views in a fixed order. Eleven of them are looked up beneath the root, and
 * swipeRefresh is the root itself. The first view not found stops binding with an exception naming
 * it; otherwise the private constructor stores all references once.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import delivery.cheguei.entregador.R;

public final class ActivityPerfilBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnSair;

  @NonNull
  public final ImageButton btnVoltar;

  @NonNull
  public final ImageView imgAvatarPerfil;

  @NonNull
  public final LinearLayout itemChatLojas;

  @NonNull
  public final LinearLayout itemEditarPerfil;

  @NonNull
  public final LinearLayout itemInfoColeta;

  @NonNull
  public final LinearLayout itemNotificacoes;

  @NonNull
  public final LinearLayout itemPagamentos;

  @NonNull
  public final LinearLayout itemPrivacidadeSeguranca;

  /**
   * Holds the same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvCargoPerfil;

  @NonNull
  public final TextView tvNomePerfil;

  /**
   * Reached only from bind, after every view was found, so each argument is non-null.
   */
  private ActivityPerfilBinding(@NonNull SwipeRefreshLayout rootView, @NonNull Button btnSair,
      @NonNull ImageButton btnVoltar, @NonNull ImageView imgAvatarPerfil,
      @NonNull LinearLayout itemChatLojas, @NonNull LinearLayout itemEditarPerfil,
      @NonNull LinearLayout itemInfoColeta, @NonNull LinearLayout itemNotificacoes,
      @NonNull LinearLayout itemPagamentos, @NonNull LinearLayout itemPrivacidadeSeguranca,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvCargoPerfil,
      @NonNull TextView tvNomePerfil) {
    this.rootView = rootView;
    this.btnSair = btnSair;
    this.btnVoltar = btnVoltar;
    this.imgAvatarPerfil = imgAvatarPerfil;
    this.itemChatLojas = itemChatLojas;
    this.itemEditarPerfil = itemEditarPerfil;
    this.itemInfoColeta = itemInfoColeta;
    this.itemNotificacoes = itemNotificacoes;
    this.itemPagamentos = itemPagamentos;
    this.itemPrivacidadeSeguranca = itemPrivacidadeSeguranca;
    this.swipeRefresh = swipeRefresh;
    this.tvCargoPerfil = tvCargoPerfil;
    this.tvNomePerfil = tvNomePerfil;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerfilBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for the root's layout params. Attaching happens by hand below when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_perfil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerfilBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that failed. The order
    // below decides which view is reported when several are missing.
    missingId: {
      id = R.id.btnSair;
      Button btnSair = ViewBindings.findChildViewById(rootView, id);
      if (btnSair == null) {
        break missingId;
      }

      id = R.id.btnVoltar;
      ImageButton btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      id = R.id.imgAvatarPerfil;
      ImageView imgAvatarPerfil = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarPerfil == null) {
        break missingId;
      }

      id = R.id.itemChatLojas;
      // The generic lookup result is cast to LinearLayout on assignment. If the view with this ID
      // is another class, this throws ClassCastException instead of breaking to the missing-view
      // path.
      LinearLayout itemChatLojas = ViewBindings.findChildViewById(rootView, id);
      if (itemChatLojas == null) {
        break missingId;
      }

      id = R.id.itemEditarPerfil;
      LinearLayout itemEditarPerfil = ViewBindings.findChildViewById(rootView, id);
      if (itemEditarPerfil == null) {
        break missingId;
      }

      id = R.id.itemInfoColeta;
      LinearLayout itemInfoColeta = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoColeta == null) {
        break missingId;
      }

      id = R.id.itemNotificacoes;
      LinearLayout itemNotificacoes = ViewBindings.findChildViewById(rootView, id);
      if (itemNotificacoes == null) {
        break missingId;
      }

      id = R.id.itemPagamentos;
      LinearLayout itemPagamentos = ViewBindings.findChildViewById(rootView, id);
      if (itemPagamentos == null) {
        break missingId;
      }

      id = R.id.itemPrivacidadeSeguranca;
      LinearLayout itemPrivacidadeSeguranca = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacidadeSeguranca == null) {
        break missingId;
      }

      // Taken by cast from the root rather than looked up. A root of another type throws
      // ClassCastException here, before tvCargoPerfil and tvNomePerfil are checked.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvCargoPerfil;
      TextView tvCargoPerfil = ViewBindings.findChildViewById(rootView, id);
      if (tvCargoPerfil == null) {
        break missingId;
      }

      id = R.id.tvNomePerfil;
      TextView tvNomePerfil = ViewBindings.findChildViewById(rootView, id);
      if (tvNomePerfil == null) {
        break missingId;
      }

      return new ActivityPerfilBinding((SwipeRefreshLayout) rootView, btnSair, btnVoltar,
          imgAvatarPerfil, itemChatLojas, itemEditarPerfil, itemInfoColeta, itemNotificacoes,
          itemPagamentos, itemPrivacidadeSeguranca, swipeRefresh, tvCargoPerfil, tvNomePerfil);
    }
    // Example: if only tvNomePerfil is absent, every earlier step passes, id is R.id.tvNomePerfil,
    // and the message ends with id/tvNomePerfil.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
