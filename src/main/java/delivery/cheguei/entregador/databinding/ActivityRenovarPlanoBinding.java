/*
 * Keeps typed references to the views of the activity_renovar_plano layout, whose root is a
 * ScrollView. The inflate overloads build the tree and pass its root to bind. bind looks up six
 * views beneath the root in a fixed order and throws an exception naming the first one missing.
 * Otherwise it builds the instance through the private constructor.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import delivery.cheguei.entregador.R;

public final class ActivityRenovarPlanoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnEntendi;

  @NonNull
  public final Button btnJaPaguei;

  @NonNull
  public final ImageView imgQrCode;

  @NonNull
  public final TextView tvChavePix;

  @NonNull
  public final TextView tvInstrucoes;

  @NonNull
  public final TextView tvValor;

  /**
   * Reached only from bind after all six lookups succeed, so every argument is non-null.
   */
  private ActivityRenovarPlanoBinding(@NonNull ScrollView rootView, @NonNull Button btnEntendi,
      @NonNull Button btnJaPaguei, @NonNull ImageView imgQrCode, @NonNull TextView tvChavePix,
      @NonNull TextView tvInstrucoes, @NonNull TextView tvValor) {
    this.rootView = rootView;
    this.btnEntendi = btnEntendi;
    this.btnJaPaguei = btnJaPaguei;
    this.imgQrCode = imgQrCode;
    this.tvChavePix = tvChavePix;
    this.tvInstrucoes = tvInstrucoes;
    this.tvValor = tvValor;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRenovarPlanoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRenovarPlanoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for the root's layout params. Attaching happens by hand below when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_renovar_plano, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRenovarPlanoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first view that failed.
    // Views after it in this order are never searched.
    missingId: {
      id = R.id.btnEntendi;
      Button btnEntendi = ViewBindings.findChildViewById(rootView, id);
      if (btnEntendi == null) {
        break missingId;
      }

      id = R.id.btnJaPaguei;
      Button btnJaPaguei = ViewBindings.findChildViewById(rootView, id);
      if (btnJaPaguei == null) {
        break missingId;
      }

      id = R.id.imgQrCode;
      ImageView imgQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrCode == null) {
        break missingId;
      }

      id = R.id.tvChavePix;
      TextView tvChavePix = ViewBindings.findChildViewById(rootView, id);
      if (tvChavePix == null) {
        break missingId;
      }

      id = R.id.tvInstrucoes;
      TextView tvInstrucoes = ViewBindings.findChildViewById(rootView, id);
      if (tvInstrucoes == null) {
        break missingId;
      }

      id = R.id.tvValor;
      TextView tvValor = ViewBindings.findChildViewById(rootView, id);
      if (tvValor == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes. A root that is not a ScrollView throws
      // ClassCastException here.
      return new ActivityRenovarPlanoBinding((ScrollView) rootView, btnEntendi, btnJaPaguei,
          imgQrCode, tvChavePix, tvInstrucoes, tvValor);
    }
    // Example: if btnEntendi and btnJaPaguei are found but imgQrCode is not, id is R.id.imgQrCode
    // and the message ends with id/imgQrCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
