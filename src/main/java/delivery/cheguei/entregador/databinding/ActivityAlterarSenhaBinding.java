/*
 * Gives callers typed references to the views of R.layout.activity_alterar_senha: a root
 * LinearLayout, two buttons and three text fields. An instance comes from inflate, which builds
 * the view tree and passes it to bind, or from bind on a tree that already exists. bind looks up
 * every view by ID before the private constructor runs, so each public field is set once and is
 * never null afterwards.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import delivery.cheguei.entregador.R;

/**
 * A class used to access the layout resource R.layout.activity_alterar_senha
 * statically and without using XML IDs.
 */
public final class ActivityAlterarSenhaBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts it to LinearLayout, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAlterarSenha;

  @NonNull
  public final ImageButton btnVoltarDashboard;

  @NonNull
  public final EditText inputConfirmarSenha;

  @NonNull
  public final EditText inputNovaSenha;

  @NonNull
  public final EditText inputSenhaAtual;

  private ActivityAlterarSenhaBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAlterarSenha, @NonNull ImageButton btnVoltarDashboard,
      @NonNull EditText inputConfirmarSenha, @NonNull EditText inputNovaSenha,
      @NonNull EditText inputSenhaAtual) {
    this.rootView = rootView;
    this.btnAlterarSenha = btnAlterarSenha;
    this.btnVoltarDashboard = btnVoltarDashboard;
    this.inputConfirmarSenha = inputConfirmarSenha;
    this.inputNovaSenha = inputNovaSenha;
    this.inputSenhaAtual = inputSenhaAtual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlterarSenhaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root's layout_ attributes then have no parent to resolve
    // against, and the tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlterarSenhaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params that suit that parent, but false keeps the
    // inflater from attaching it; the next lines attach it by hand. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_alterar_senha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlterarSenhaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before searching. When a view is missing, the break leaves
    // id naming that view. Lookups run in the order written and stop at the first miss, so if both
    // inputNovaSenha and inputSenhaAtual are absent, only inputNovaSenha is reported.
    missingId: {
      id = R.id.btnAlterarSenha;
      Button btnAlterarSenha = ViewBindings.findChildViewById(rootView, id);
      if (btnAlterarSenha == null) {
        break missingId;
      }

      id = R.id.btnVoltarDashboard;
      ImageButton btnVoltarDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltarDashboard == null) {
        break missingId;
      }

      id = R.id.inputConfirmarSenha;
      EditText inputConfirmarSenha = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirmarSenha == null) {
        break missingId;
      }

      id = R.id.inputNovaSenha;
      EditText inputNovaSenha = ViewBindings.findChildViewById(rootView, id);
      if (inputNovaSenha == null) {
        break missingId;
      }

      id = R.id.inputSenhaAtual;
      EditText inputSenhaAtual = ViewBindings.findChildViewById(rootView, id);
      if (inputSenhaAtual == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a LinearLayout.
      return new ActivityAlterarSenhaBinding((LinearLayout) rootView, btnAlterarSenha,
          btnVoltarDashboard, inputConfirmarSenha, inputNovaSenha, inputSenhaAtual);
    }
    // Reached only through a break. getResourceName turns the int ID into a readable name such as
    // package:id/btnVoltarDashboard for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
