/*
 * Binds the activity_mapa layout, whose ConstraintLayout root holds a Mapbox MapView and the
 * Mapbox maneuver, trip-progress, recenter and route-overview views. It also holds plain text rows
 * and containers, two ImageButtons, an AppCompatButton and a Guideline. inflate produces the tree,
 * and bind collects sixteen child views by id in a fixed order, throwing a NullPointerException
 * that names the first absent id. Only when all sixteen are found does bind build the holder. The
 * holder only stores references: it does not start, stop or configure the map or navigation views,
 * which stay under the control of whatever uses the binding.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.maps.MapView;
import com.mapbox.navigation.ui.maneuver.view.MapboxManeuverView;
import com.mapbox.navigation.ui.maps.camera.view.MapboxRecenterButton;
import com.mapbox.navigation.ui.maps.camera.view.MapboxRouteOverviewButton;
import com.mapbox.navigation.ui.tripprogress.view.MapboxTripProgressView;

import delivery.cheguei.entregador.R;

public final class ActivityMapaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnEntregueMapa;

  @NonNull
  public final ImageButton btnVoltar;

  @NonNull
  public final ImageButton btnVoltarCard;

  @NonNull
  public final TextView firstInstructionText;

  /**
   * A Guideline is a ConstraintLayout helper that positions other children. It is bound like any
   * other view, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineHalf;

  @NonNull
  public final LinearLayout maneuverBannerContainer;

  @NonNull
  public final MapboxManeuverView maneuverView;

  /**
   * The binding makes no calls on this MapView; anything it needs is done by the code that holds
   * the binding.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView nextInstructionText;

  @NonNull
  public final LinearLayout nextManeuverRow;

  @NonNull
  public final MapboxRecenterButton recenter;

  @NonNull
  public final MapboxRouteOverviewButton routeOverview;

  @NonNull
  public final LinearLayout topBarMapa;

  @NonNull
  public final FrameLayout tripProgressCard;

  @NonNull
  public final MapboxTripProgressView tripProgressView;

  @NonNull
  public final TextView tripSummaryText;

  /**
   * Private, so instances exist only after bind has found all sixteen views; the constructor only
   * stores them.
   */
  private ActivityMapaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnEntregueMapa, @NonNull ImageButton btnVoltar,
      @NonNull ImageButton btnVoltarCard, @NonNull TextView firstInstructionText,
      @NonNull Guideline guidelineHalf, @NonNull LinearLayout maneuverBannerContainer,
      @NonNull MapboxManeuverView maneuverView, @NonNull MapView mapView,
      @NonNull TextView nextInstructionText, @NonNull LinearLayout nextManeuverRow,
      @NonNull MapboxRecenterButton recenter, @NonNull MapboxRouteOverviewButton routeOverview,
      @NonNull LinearLayout topBarMapa, @NonNull FrameLayout tripProgressCard,
      @NonNull MapboxTripProgressView tripProgressView, @NonNull TextView tripSummaryText) {
    this.rootView = rootView;
    this.btnEntregueMapa = btnEntregueMapa;
    this.btnVoltar = btnVoltar;
    this.btnVoltarCard = btnVoltarCard;
    this.firstInstructionText = firstInstructionText;
    this.guidelineHalf = guidelineHalf;
    this.maneuverBannerContainer = maneuverBannerContainer;
    this.maneuverView = maneuverView;
    this.mapView = mapView;
    this.nextInstructionText = nextInstructionText;
    this.nextManeuverRow = nextManeuverRow;
    this.recenter = recenter;
    this.routeOverview = routeOverview;
    this.topBarMapa = topBarMapa;
    this.tripProgressCard = tripProgressCard;
    this.tripProgressView = tripProgressView;
    this.tripSummaryText = tripSummaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapaBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument inflate with a null parent and false, so the root is neither
    // attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is requested. With true, the inflater would return parent
    // instead of the layout root, and bind would then search the wrong view and cast it to
    // ConstraintLayout. The manual addView also means parent must not be null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_mapa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapaBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup breaks out, id is the resource id of that view
    // and no other.
    int id;
    missingId: {
      id = R.id.btnEntregueMapa;
      AppCompatButton btnEntregueMapa = ViewBindings.findChildViewById(rootView, id);
      if (btnEntregueMapa == null) {
        break missingId;
      }

      id = R.id.btnVoltar;
      ImageButton btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      id = R.id.btnVoltarCard;
      ImageButton btnVoltarCard = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltarCard == null) {
        break missingId;
      }

      id = R.id.firstInstructionText;
      TextView firstInstructionText = ViewBindings.findChildViewById(rootView, id);
      if (firstInstructionText == null) {
        break missingId;
      }

      id = R.id.guidelineHalf;
      Guideline guidelineHalf = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHalf == null) {
        break missingId;
      }

      id = R.id.maneuverBannerContainer;
      LinearLayout maneuverBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (maneuverBannerContainer == null) {
        break missingId;
      }

      // Mapbox view types are looked up the same way as platform widgets. The assignment to the
      // declared type is unchecked, so a layout element of another class under this id would fail
      // with a ClassCastException instead of the missing-view message.
      id = R.id.maneuverView;
      MapboxManeuverView maneuverView = ViewBindings.findChildViewById(rootView, id);
      if (maneuverView == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.nextInstructionText;
      TextView nextInstructionText = ViewBindings.findChildViewById(rootView, id);
      if (nextInstructionText == null) {
        break missingId;
      }

      id = R.id.nextManeuverRow;
      LinearLayout nextManeuverRow = ViewBindings.findChildViewById(rootView, id);
      if (nextManeuverRow == null) {
        break missingId;
      }

      id = R.id.recenter;
      MapboxRecenterButton recenter = ViewBindings.findChildViewById(rootView, id);
      if (recenter == null) {
        break missingId;
      }

      id = R.id.routeOverview;
      MapboxRouteOverviewButton routeOverview = ViewBindings.findChildViewById(rootView, id);
      if (routeOverview == null) {
        break missingId;
      }

      id = R.id.topBarMapa;
      LinearLayout topBarMapa = ViewBindings.findChildViewById(rootView, id);
      if (topBarMapa == null) {
        break missingId;
      }

      id = R.id.tripProgressCard;
      FrameLayout tripProgressCard = ViewBindings.findChildViewById(rootView, id);
      if (tripProgressCard == null) {
        break missingId;
      }

      id = R.id.tripProgressView;
      MapboxTripProgressView tripProgressView = ViewBindings.findChildViewById(rootView, id);
      if (tripProgressView == null) {
        break missingId;
      }

      id = R.id.tripSummaryText;
      TextView tripSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (tripSummaryText == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root cast requires a ConstraintLayout
      // root.
      return new ActivityMapaBinding((ConstraintLayout) rootView, btnEntregueMapa, btnVoltar,
          btnVoltarCard, firstInstructionText, guidelineHalf, maneuverBannerContainer, maneuverView,
          mapView, nextInstructionText, nextManeuverRow, recenter, routeOverview, topBarMapa,
          tripProgressCard, tripProgressView, tripSummaryText);
    }
    // Example: with maneuverView absent, the block breaks at the seventh lookup and id equals
    // R.id.maneuverView. The exception text then ends in id/maneuverView, and mapView and the
    // later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
