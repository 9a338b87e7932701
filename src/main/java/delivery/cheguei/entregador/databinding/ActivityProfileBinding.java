/*
 * Keeps typed references to the views of the activity_profile layout, whose root is a
 * LinearLayout, including a BottomNavigationView from the Material Components library. The inflate
 * overloads build that tree and pass its root to bind. bind looks up twelve views beneath the root
 * in a fixed order and stops at the first missing one with an exception naming it. When all are
 * found, the private constructor stores them once as final fields.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import delivery.cheguei.entregador.R;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Not a public field; getRoot() is its only accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ImageButton btnVoltar;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final LinearLayout layoutUsuario;

  @NonNull
  public final LinearLayout optionEditarPerfil;

  @NonNull
  public final LinearLayout optionHistoricoPedidos;

  @NonNull
  public final LinearLayout optionInfoColeta;

  @NonNull
  public final LinearLayout optionNotificacoes;

  @NonNull
  public final LinearLayout optionPrivacidade;

  @NonNull
  public final TextView tvCargoUsuario;

  @NonNull
  public final TextView tvNomeUsuario;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Called only by bind once all twelve lookups succeed, so no argument is null.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull ImageButton btnVoltar,
      @NonNull ImageView imgAvatar, @NonNull LinearLayout layoutUsuario,
      @NonNull LinearLayout optionEditarPerfil, @NonNull LinearLayout optionHistoricoPedidos,
      @NonNull LinearLayout optionInfoColeta, @NonNull LinearLayout optionNotificacoes,
      @NonNull LinearLayout optionPrivacidade, @NonNull TextView tvCargoUsuario,
      @NonNull TextView tvNomeUsuario, @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.btnVoltar = btnVoltar;
    this.imgAvatar = imgAvatar;
    this.layoutUsuario = layoutUsuario;
    this.optionEditarPerfil = optionEditarPerfil;
    this.optionHistoricoPedidos = optionHistoricoPedidos;
    this.optionInfoColeta = optionInfoColeta;
    this.optionNotificacoes = optionNotificacoes;
    this.optionPrivacidade = optionPrivacidade;
    this.tvCargoUsuario = tvCargoUsuario;
    this.tvNomeUsuario = tvNomeUsuario;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for the root's layout params. Attaching happens by hand below when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that failed. The order
    // below decides which view is reported when several are missing.
    missingId: {
      id = R.id.bottomNav;
      // The lookup result is cast to the declared type on assignment. A view with this ID of
      // another class throws ClassCastException instead of taking the missing-view path.
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.btnVoltar;
      ImageButton btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layoutUsuario;
      LinearLayout layoutUsuario = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsuario == null) {
        break missingId;
      }

      id = R.id.optionEditarPerfil;
      LinearLayout optionEditarPerfil = ViewBindings.findChildViewById(rootView, id);
      if (optionEditarPerfil == null) {
        break missingId;
      }

      id = R.id.optionHistoricoPedidos;
      LinearLayout optionHistoricoPedidos = ViewBindings.findChildViewById(rootView, id);
      if (optionHistoricoPedidos == null) {
        break missingId;
      }

      id = R.id.optionInfoColeta;
      LinearLayout optionInfoColeta = ViewBindings.findChildViewById(rootView, id);
      if (optionInfoColeta == null) {
        break missingId;
      }

      id = R.id.optionNotificacoes;
      LinearLayout optionNotificacoes = ViewBindings.findChildViewById(rootView, id);
      if (optionNotificacoes == null) {
        break missingId;
      }

      id = R.id.optionPrivacidade;
      LinearLayout optionPrivacidade = ViewBindings.findChildViewById(rootView, id);
      if (optionPrivacidade == null) {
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

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a LinearLayout throws
      // ClassCastException even though every child was found.
      return new ActivityProfileBinding((LinearLayout) rootView, bottomNav, btnVoltar, imgAvatar,
          layoutUsuario, optionEditarPerfil, optionHistoricoPedidos, optionInfoColeta,
          optionNotificacoes, optionPrivacidade, tvCargoUsuario, tvNomeUsuario, tvTitulo);
    }
    // Example: with bottomNav missing, the very first break fires and later views are never
    // searched. id is R.id.bottomNav, and the message ends with id/bottomNav.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
