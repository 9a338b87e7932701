/*
 * Binds R.layout.activity_cadastro, whose root is a CoordinatorLayout, to eleven typed fields: one
 * Button, eight EditTexts, one ImageView and one TextView. inflate builds the tree and hands it to
 * bind; bind can also be called on a tree inflated elsewhere. bind resolves every ID before it
 * constructs the object, so a binding either has all eleven references or is never created.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import delivery.cheguei.entregador.R;

/**
 * A class used to access the layout resource R.layout.activity_cadastro
 * statically and without using XML IDs.
 */
public final class ActivityCadastroBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type is CoordinatorLayout, not
   * LinearLayout, so bind casts to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnCadastrar;

  @NonNull
  public final EditText inputCEP;

  @NonNull
  public final EditText inputCelular;

  @NonNull
  public final EditText inputEmail;

  @NonNull
  public final EditText inputEndereco;

  @NonNull
  public final EditText inputNome;

  @NonNull
  public final EditText inputPixChave;

  @NonNull
  public final EditText inputPlaca;

  @NonNull
  public final EditText inputSenha;

  @NonNull
  public final ImageView logoCadastro;

  @NonNull
  public final TextView tvErro;

  /**
   * Called only from bind, with views it has already checked for null. The argument order must
   * match the field assignments below, because every EditText parameter has the same type and a
   * swap would still compile.
   */
  private ActivityCadastroBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnCadastrar,
      @NonNull EditText inputCEP, @NonNull EditText inputCelular, @NonNull EditText inputEmail,
      @NonNull EditText inputEndereco, @NonNull EditText inputNome, @NonNull EditText inputPixChave,
      @NonNull EditText inputPlaca, @NonNull EditText inputSenha, @NonNull ImageView logoCadastro,
      @NonNull TextView tvErro) {
    this.rootView = rootView;
    this.btnCadastrar = btnCadastrar;
    this.inputCEP = inputCEP;
    this.inputCelular = inputCelular;
    this.inputEmail = inputEmail;
    this.inputEndereco = inputEndereco;
    this.inputNome = inputNome;
    this.inputPixChave = inputPixChave;
    this.inputPlaca = inputPlaca;
    this.inputSenha = inputSenha;
    this.logoCadastro = logoCadastro;
    this.tvErro = tvErro;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCadastroBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent, so its layout_ attributes are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCadastroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout params; attaching is left to the
    // following lines. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_cadastro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCadastroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every one of the eleven lookups follows the same pattern: store the ID in id, search beneath
    // rootView, and break out on null. The first miss ends the block, and id still holds the
    // missing view's ID for the error message.
    missingId: {
      id = R.id.btnCadastrar;
      Button btnCadastrar = ViewBindings.findChildViewById(rootView, id);
      if (btnCadastrar == null) {
        break missingId;
      }

      // The eight EditText lookups run in the same order as the constructor's EditText parameters,
      // from inputCEP to inputSenha.
      id = R.id.inputCEP;
      EditText inputCEP = ViewBindings.findChildViewById(rootView, id);
      if (inputCEP == null) {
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

      id = R.id.inputEndereco;
      EditText inputEndereco = ViewBindings.findChildViewById(rootView, id);
      if (inputEndereco == null) {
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

      id = R.id.inputSenha;
      EditText inputSenha = ViewBindings.findChildViewById(rootView, id);
      if (inputSenha == null) {
        break missingId;
      }

      // The last two lookups fetch the only ImageView and TextView. A layout that lacks
      // logoCadastro fails here even if every input was found.
      id = R.id.logoCadastro;
      ImageView logoCadastro = ViewBindings.findChildViewById(rootView, id);
      if (logoCadastro == null) {
        break missingId;
      }

      id = R.id.tvErro;
      TextView tvErro = ViewBindings.findChildViewById(rootView, id);
      if (tvErro == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CoordinatorLayout, for example when bind is
      // handed a different layout's root.
      return new ActivityCadastroBinding((CoordinatorLayout) rootView, btnCadastrar, inputCEP,
          inputCelular, inputEmail, inputEndereco, inputNome, inputPixChave, inputPlaca, inputSenha,
          logoCadastro, tvErro);
    }
    // Only a break reaches this point. If tvErro were the one absent, the message would end with a
    // name of the form package:id/tvErro.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
