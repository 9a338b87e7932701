/*
 * Binds the R.layout.activity_ganhos hierarchy to typed fields under a LinearLayout root: three
 * chips with their group, a list, a refresh layout and two text views. inflate builds the views
 * and hands them to bind. bind resolves all nine by id in a fixed order and either returns a
 * binding with every field set or throws, naming the first view it could not find. Unlike the
 * bindings rooted at a SwipeRefreshLayout, the refresh layout here is an ordinary descendant.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import delivery.cheguei.entregador.R;

public final class ActivityGanhosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnVoltar;

  @NonNull
  public final Chip chipDia;

  /**
   * Looked up on its own id, independently of the chip fields; the chips are not read through this
   * group.
   */
  @NonNull
  public final ChipGroup chipGroupPeriodo;

  @NonNull
  public final Chip chipMes;

  @NonNull
  public final Chip chipSemana;

  @NonNull
  public final RecyclerView recyclerGanhos;

  /**
   * A descendant of the root found by id, so it and getRoot are different objects.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshGanhos;

  @NonNull
  public final TextView tvTotalGanhos;

  @NonNull
  public final TextView tvVazioGanhos;

  private ActivityGanhosBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnVoltar,
      @NonNull Chip chipDia, @NonNull ChipGroup chipGroupPeriodo, @NonNull Chip chipMes,
      @NonNull Chip chipSemana, @NonNull RecyclerView recyclerGanhos,
      @NonNull SwipeRefreshLayout swipeRefreshGanhos, @NonNull TextView tvTotalGanhos,
      @NonNull TextView tvVazioGanhos) {
    this.rootView = rootView;
    this.btnVoltar = btnVoltar;
    this.chipDia = chipDia;
    this.chipGroupPeriodo = chipGroupPeriodo;
    this.chipMes = chipMes;
    this.chipSemana = chipSemana;
    this.recyclerGanhos = recyclerGanhos;
    this.swipeRefreshGanhos = swipeRefreshGanhos;
    this.tvTotalGanhos = tvTotalGanhos;
    this.tvVazioGanhos = tvVazioGanhos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGanhosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGanhosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the inflated root. With
    // attachToParent true, the addView below attaches it afterwards.
    View root = inflater.inflate(R.layout.activity_ganhos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGanhosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so whichever check breaks leaves id on the
      // view that was not found. For example, a layout lacking chipMes stops after
      // chipGroupPeriodo, and chipSemana onward is never searched.
      id = R.id.btnVoltar;
      ImageButton btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      id = R.id.chipDia;
      // findChildViewById is generic, so the result is cast to Chip on assignment. A view with
      // this id but another class throws ClassCastException here instead of reaching the
      // missing-view error.
      Chip chipDia = ViewBindings.findChildViewById(rootView, id);
      if (chipDia == null) {
        break missingId;
      }

      id = R.id.chipGroupPeriodo;
      ChipGroup chipGroupPeriodo = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupPeriodo == null) {
        break missingId;
      }

      id = R.id.chipMes;
      Chip chipMes = ViewBindings.findChildViewById(rootView, id);
      if (chipMes == null) {
        break missingId;
      }

      id = R.id.chipSemana;
      Chip chipSemana = ViewBindings.findChildViewById(rootView, id);
      if (chipSemana == null) {
        break missingId;
      }

      id = R.id.recyclerGanhos;
      RecyclerView recyclerGanhos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGanhos == null) {
        break missingId;
      }

      id = R.id.swipeRefreshGanhos;
      SwipeRefreshLayout swipeRefreshGanhos = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshGanhos == null) {
        break missingId;
      }

      id = R.id.tvTotalGanhos;
      TextView tvTotalGanhos = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalGanhos == null) {
        break missingId;
      }

      id = R.id.tvVazioGanhos;
      TextView tvVazioGanhos = ViewBindings.findChildViewById(rootView, id);
      if (tvVazioGanhos == null) {
        break missingId;
      }

      return new ActivityGanhosBinding((LinearLayout) rootView, btnVoltar, chipDia, chipGroupPeriodo,
          chipMes, chipSemana, recyclerGanhos, swipeRefreshGanhos, tvTotalGanhos, tvVazioGanhos);
    }
    // This line runs only after a break. It converts the int id to its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
