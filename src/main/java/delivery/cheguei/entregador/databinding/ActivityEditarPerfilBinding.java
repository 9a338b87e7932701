/*
 * Inflates or wraps the R.layout.activity_editar_perfil hierarchy and exposes nine of its
 * descendants as typed final fields beside the LinearLayout root. Both inflate overloads lead into
 * bind, the only place that calls the private constructor, so every instance comes from a
 * successful bind. bind looks each view up by id in a fixed sequence. It either returns a binding
 * whose fields are all non-null or throws, leaving no half-filled object behind.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import delivery.cheguei.entregador.R;

public final class ActivityEditarPerfilBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEscolherFoto;

  @NonNull
  public final Button btnSalvar;

  @NonNull
  public final ImageButton btnVoltarDashboard;

  @NonNull
  public final ImageView imgFotoPerfil;

  @NonNull
  public final EditText inputCelular;

  @NonNull
  public final EditText inputEmail;

  @NonNull
  public final EditText inputNome;

  @NonNull
  public final EditText inputPixChave;

  @NonNull
  public final EditText inputPlaca;

  private ActivityEditarPerfilBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEscolherFoto, @NonNull Button btnSalvar,
      @NonNull ImageButton btnVoltarDashboard, @NonNull ImageView imgFotoPerfil,
      @NonNull EditText inputCelular, @NonNull EditText inputEmail, @NonNull EditText inputNome,
      @NonNull EditText inputPixChave, @NonNull EditText inputPlaca) {
    this.rootView = rootView;
    this.btnEscolherFoto = btnEscolherFoto;
    this.btnSalvar = btnSalvar;
    this.btnVoltarDashboard = btnVoltarDashboard;
    this.imgFotoPerfil = imgFotoPerfil;
    this.inputCelular = inputCelular;
    this.inputEmail = inputEmail;
    this.inputNome = inputNome;
    this.inputPixChave = inputPixChave;
    this.inputPlaca = inputPlaca;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditarPerfilBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching give a detached hierarchy, and the caller attaches getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditarPerfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false even when attaching, so parent only supplies layout params and the
    // returned root stays the inflated view rather than the parent. The addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_editar_perfil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditarPerfilBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. With btnEscolherFoto present and
      // btnSalvar absent, id still holds R.id.btnSalvar when the break exits the block, and the
      // later views are never searched.
      id = R.id.btnEscolherFoto;
      Button btnEscolherFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnEscolherFoto == null) {
        break missingId;
      }

      id = R.id.btnSalvar;
      Button btnSalvar = ViewBindings.findChildViewById(rootView, id);
      if (btnSalvar == null) {
        break missingId;
      }

      id = R.id.btnVoltarDashboard;
      ImageButton btnVoltarDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltarDashboard == null) {
        break missingId;
      }

      id = R.id.imgFotoPerfil;
      ImageView imgFotoPerfil = ViewBindings.findChildViewById(rootView, id);
      if (imgFotoPerfil == null) {
        break missingId;
      }

      id = R.id.inputCelular;
      EditText inputCelular = ViewBindings.findChildViewById(rootView, id);
      if (inputCelular == null) {
        break missingId;
      }

      id = R.id.inputEmail;
      EditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.inputNome;
      EditText inputNome = ViewBindings.findChildViewById(rootView, id);
      if (inputNome == null) {
        break missingId;
      }

      id = R.id.inputPixChave;
      EditText inputPixChave = ViewBindings.findChildViewById(rootView, id);
      if (inputPixChave == null) {
        break missingId;
      }

      id = R.id.inputPlaca;
      EditText inputPlaca = ViewBindings.findChildViewById(rootView, id);
      if (inputPlaca == null) {
        break missingId;
      }

      return new ActivityEditarPerfilBinding((LinearLayout) rootView, btnEscolherFoto, btnSalvar,
          btnVoltarDashboard, imgFotoPerfil, inputCelular, inputEmail, inputNome, inputPixChave,
          inputPlaca);
    }
    // getResourceName expands the int id into its package:type/entry name, so the message names
    // the absent view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
