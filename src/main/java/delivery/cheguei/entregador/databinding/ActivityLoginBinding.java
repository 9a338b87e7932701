/*
 * Wraps the activity_login layout, whose root is a CoordinatorLayout, in an object with one final
 * field per required view: two buttons, two images, two text inputs with a TextInputLayout, two
 * switches and a text view. inflate builds the tree and hands it to bind. bind checks the ten
 * views in a fixed order and either returns the filled holder or throws a NullPointerException
 * naming the first id it failed to find. The fields are set once in the constructor and never
 * change, so a holder stays tied to the tree it was built from.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import delivery.cheguei.entregador.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnEntrar;

  @NonNull
  public final Button btnIrCadastro;

  @NonNull
  public final ImageView iconBiometria;

  @NonNull
  public final EditText inputLogin;

  @NonNull
  public final TextInputEditText inputSenha;

  @NonNull
  public final TextInputLayout layoutSenha;

  @NonNull
  public final ImageView logoTop;

  @NonNull
  public final Switch switchBiometria;

  @NonNull
  public final Switch switchGuardarUsuario;

  @NonNull
  public final TextView tvErro;

  /**
   * Private: holders are made only by bind once each of the ten views is found, which is why every
   * field can be marked NonNull.
   */
  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnEntrar,
      @NonNull Button btnIrCadastro, @NonNull ImageView iconBiometria,
      @NonNull EditText inputLogin, @NonNull TextInputEditText inputSenha,
      @NonNull TextInputLayout layoutSenha, @NonNull ImageView logoTop,
      @NonNull Switch switchBiometria, @NonNull Switch switchGuardarUsuario,
      @NonNull TextView tvErro) {
    this.rootView = rootView;
    this.btnEntrar = btnEntrar;
    this.btnIrCadastro = btnIrCadastro;
    this.iconBiometria = iconBiometria;
    this.inputLogin = inputLogin;
    this.inputSenha = inputSenha;
    this.layoutSenha = layoutSenha;
    this.logoTop = logoTop;
    this.switchBiometria = switchBiometria;
    this.switchGuardarUsuario = switchGuardarUsuario;
    this.tvErro = tvErro;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a container and is not
    // attached; the caller has to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was absent. For example, if only switchBiometria is missing, the first seven lookups
    // succeed and the message ends in id/switchBiometria.
    int id;
    missingId: {
      id = R.id.btnEntrar;
      Button btnEntrar = ViewBindings.findChildViewById(rootView, id);
      if (btnEntrar == null) {
        break missingId;
      }

      id = R.id.btnIrCadastro;
      Button btnIrCadastro = ViewBindings.findChildViewById(rootView, id);
      if (btnIrCadastro == null) {
        break missingId;
      }

      id = R.id.iconBiometria;
      ImageView iconBiometria = ViewBindings.findChildViewById(rootView, id);
      if (iconBiometria == null) {
        break missingId;
      }

      id = R.id.inputLogin;
      EditText inputLogin = ViewBindings.findChildViewById(rootView, id);
      if (inputLogin == null) {
        break missingId;
      }

      id = R.id.inputSenha;
      TextInputEditText inputSenha = ViewBindings.findChildViewById(rootView, id);
      if (inputSenha == null) {
        break missingId;
      }

      id = R.id.layoutSenha;
      TextInputLayout layoutSenha = ViewBindings.findChildViewById(rootView, id);
      if (layoutSenha == null) {
        break missingId;
      }

      id = R.id.logoTop;
      ImageView logoTop = ViewBindings.findChildViewById(rootView, id);
      if (logoTop == null) {
        break missingId;
      }

      id = R.id.switchBiometria;
      Switch switchBiometria = ViewBindings.findChildViewById(rootView, id);
      if (switchBiometria == null) {
        break missingId;
      }

      id = R.id.switchGuardarUsuario;
      Switch switchGuardarUsuario = ViewBindings.findChildViewById(rootView, id);
      if (switchGuardarUsuario == null) {
        break missingId;
      }

      id = R.id.tvErro;
      TextView tvErro = ViewBindings.findChildViewById(rootView, id);
      if (tvErro == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; a different root type would
      // fail here with a ClassCastException after all ten lookups have passed.
      return new ActivityLoginBinding((CoordinatorLayout) rootView, btnEntrar, btnIrCadastro,
          iconBiometria, inputLogin, inputSenha, layoutSenha, logoTop, switchBiometria,
          switchGuardarUsuario, tvErro);
    }
    // Reached only through a break; getResourceName turns the numeric id into the readable
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
