/*
 * Binds the activity_main layout: a LinearLayout root holding a TabLayout, three content areas,
 * two RecyclerViews, a SwipeRefreshLayout, a search field, buttons and two empty-state texts.
 * inflate creates the view tree and passes it to bind, which resolves fifteen ids one after
 * another. bind builds the holder only when all fifteen are present; otherwise it throws a
 * NullPointerException naming the first absent id. Each public field is final and refers to a view
 * inside the tree returned by getRoot, so the holder is only meaningful as long as that tree is.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import delivery.cheguei.entregador.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRenovarConta;

  @NonNull
  public final Button btnSair;

  @NonNull
  public final TextView btnVerTodos;

  @NonNull
  public final ImageButton btnVoltarDashboard;

  /**
   * Field names are camelCase forms of the layout ids, so contentConta, contentEntregas and
   * contentHistorico come from content_conta, content_entregas and content_historico.
   */
  @NonNull
  public final ScrollView contentConta;

  @NonNull
  public final LinearLayout contentEntregas;

  @NonNull
  public final LinearLayout contentHistorico;

  @NonNull
  public final FrameLayout frameList;

  @NonNull
  public final EditText inputBusca;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerHistorico;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyHistorico;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnRenovarConta,
      @NonNull Button btnSair, @NonNull TextView btnVerTodos,
      @NonNull ImageButton btnVoltarDashboard, @NonNull ScrollView contentConta,
      @NonNull LinearLayout contentEntregas, @NonNull LinearLayout contentHistorico,
      @NonNull FrameLayout frameList, @NonNull EditText inputBusca, @NonNull RecyclerView recycler,
      @NonNull RecyclerView recyclerHistorico, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TabLayout tabs, @NonNull TextView tvEmpty, @NonNull TextView tvEmptyHistorico) {
    this.rootView = rootView;
    this.btnRenovarConta = btnRenovarConta;
    this.btnSair = btnSair;
    this.btnVerTodos = btnVerTodos;
    this.btnVoltarDashboard = btnVoltarDashboard;
    this.contentConta = contentConta;
    this.contentEntregas = contentEntregas;
    this.contentHistorico = contentHistorico;
    this.frameList = frameList;
    this.inputBusca = inputBusca;
    this.recycler = recycler;
    this.recyclerHistorico = recyclerHistorico;
    this.swipeRefresh = swipeRefresh;
    this.tabs = tabs;
    this.tvEmpty = tvEmpty;
    this.tvEmptyHistorico = tvEmptyHistorico;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attaching; the returned root has no container
    // layout parameters until it is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done by addView below. This way bind always
    // receives the layout's own root rather than the parent, which is what inflate would return if
    // it attached. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; it is reassigned before each lookup so the code after the
    // labelled block can report which one failed.
    int id;
    // Leaving this block with break skips the constructor and falls through to the single error
    // path, instead of needing one throw statement per view.
    missingId: {
      id = R.id.btnRenovarConta;
      Button btnRenovarConta = ViewBindings.findChildViewById(rootView, id);
      if (btnRenovarConta == null) {
        break missingId;
      }

      id = R.id.btnSair;
      Button btnSair = ViewBindings.findChildViewById(rootView, id);
      if (btnSair == null) {
        break missingId;
      }

      id = R.id.btnVerTodos;
      TextView btnVerTodos = ViewBindings.findChildViewById(rootView, id);
      if (btnVerTodos == null) {
        break missingId;
      }

      id = R.id.btnVoltarDashboard;
      ImageButton btnVoltarDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltarDashboard == null) {
        break missingId;
      }

      id = R.id.content_conta;
      ScrollView contentConta = ViewBindings.findChildViewById(rootView, id);
      if (contentConta == null) {
        break missingId;
      }

      id = R.id.content_entregas;
      LinearLayout contentEntregas = ViewBindings.findChildViewById(rootView, id);
      if (contentEntregas == null) {
        break missingId;
      }

      id = R.id.content_historico;
      LinearLayout contentHistorico = ViewBindings.findChildViewById(rootView, id);
      if (contentHistorico == null) {
        break missingId;
      }

      id = R.id.frameList;
      FrameLayout frameList = ViewBindings.findChildViewById(rootView, id);
      if (frameList == null) {
        break missingId;
      }

      id = R.id.inputBusca;
      EditText inputBusca = ViewBindings.findChildViewById(rootView, id);
      if (inputBusca == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recyclerHistorico;
      RecyclerView recyclerHistorico = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistorico == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyHistorico;
      TextView tvEmptyHistorico = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHistorico == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. It runs only after all fifteen
      // lookups succeed, so a wrong root type surfaces as a ClassCastException, not as the
      // missing-view message.
      return new ActivityMainBinding((LinearLayout) rootView, btnRenovarConta, btnSair,
          btnVerTodos, btnVoltarDashboard, contentConta, contentEntregas, contentHistorico,
          frameList, inputBusca, recycler, recyclerHistorico, swipeRefresh, tabs, tvEmpty,
          tvEmptyHistorico);
    }
    // Example: if every view but tvEmpty is found, id still holds R.id.tvEmpty, so the message
    // ends with id/tvEmpty and tvEmptyHistorico is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
