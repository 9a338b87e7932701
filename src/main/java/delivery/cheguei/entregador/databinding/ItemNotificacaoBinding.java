/*
 * Gives typed access to the three TextViews of the item_notificacao card. inflate builds the
 * layout and passes it to bind, which finds each child by ID and refuses to build the object
 * unless all three exist. Once constructed, the public fields are therefore never null.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import delivery.cheguei.entregador.R;

public final class ItemNotificacaoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvDataNotif;

  @NonNull
  public final TextView tvMensagemNotif;

  @NonNull
  public final TextView tvTituloNotif;

  private ItemNotificacaoBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvDataNotif, @NonNull TextView tvMensagemNotif,
      @NonNull TextView tvTituloNotif) {
    this.rootView = rootView;
    this.tvDataNotif = tvDataNotif;
    this.tvMensagemNotif = tvMensagemNotif;
    this.tvTituloNotif = tvTituloNotif;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificacaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added by hand only when asked; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_notificacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificacaoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is tvDataNotif, tvMensagemNotif, tvTituloNotif. The first null ends the
      // search, so later views are not checked and only that ID appears in the error.
      id = R.id.tvDataNotif;
      TextView tvDataNotif = ViewBindings.findChildViewById(rootView, id);
      if (tvDataNotif == null) {
        break missingId;
      }

      id = R.id.tvMensagemNotif;
      TextView tvMensagemNotif = ViewBindings.findChildViewById(rootView, id);
      if (tvMensagemNotif == null) {
        break missingId;
      }

      id = R.id.tvTituloNotif;
      TextView tvTituloNotif = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloNotif == null) {
        break missingId;
      }

      // The root must be a MaterialCardView or this cast throws ClassCastException.
      return new ItemNotificacaoBinding((MaterialCardView) rootView, tvDataNotif, tvMensagemNotif,
          tvTituloNotif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
