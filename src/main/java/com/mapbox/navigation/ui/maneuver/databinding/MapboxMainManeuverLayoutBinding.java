/*
 * Holds typed references to the guideline, turn icon, primary and secondary maneuver text and step
 * distance views of the main maneuver layout. inflate adds the layout's views directly into a
 * required parent and binds that parent, so the parent becomes the root. bind can also be called
 * on any view that already holds those children. It looks the five ids up in a fixed order and
 * stops at the first one absent, so a binding exists only when all five are present.
 */
package com.mapbox.navigation.ui.maneuver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.navigation.ui.maneuver.R;
import com.mapbox.navigation.ui.maneuver.view.MapboxPrimaryManeuver;
import com.mapbox.navigation.ui.maneuver.view.MapboxSecondaryManeuver;
import com.mapbox.navigation.ui.maneuver.view.MapboxStepDistance;
import com.mapbox.navigation.ui.maneuver.view.MapboxTurnIconManeuver;

public final class MapboxMainManeuverLayoutBinding implements ViewBinding {
  /**
   * The root is not cast to a specific layout type, since after inflate it is whatever ViewGroup
   * the caller passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline mainManeuverGuideline;

  @NonNull
  public final MapboxTurnIconManeuver maneuverIcon;

  @NonNull
  public final MapboxPrimaryManeuver primaryManeuverText;

  @NonNull
  public final MapboxSecondaryManeuver secondaryManeuverText;

  @NonNull
  public final MapboxStepDistance stepDistance;

  private MapboxMainManeuverLayoutBinding(@NonNull View rootView,
      @NonNull Guideline mainManeuverGuideline, @NonNull MapboxTurnIconManeuver maneuverIcon,
      @NonNull MapboxPrimaryManeuver primaryManeuverText,
      @NonNull MapboxSecondaryManeuver secondaryManeuverText,
      @NonNull MapboxStepDistance stepDistance) {
    this.rootView = rootView;
    this.mainManeuverGuideline = mainManeuverGuideline;
    this.maneuverIcon = maneuverIcon;
    this.primaryManeuverText = primaryManeuverText;
    this.secondaryManeuverText = secondaryManeuverText;
    this.stepDistance = stepDistance;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapboxMainManeuverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views cannot be attached without a parent, so a null one is rejected with a named
    // exception before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; the root returned by the inflater is ignored because
    // bind searches parent itself.
    inflater.inflate(R.layout.mapbox_main_maneuver_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MapboxMainManeuverLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets each failed lookup jump to one shared error path, and id keeps the last
    // id tried. With the guideline and icon found but primaryManeuverText missing, the exception
    // names primaryManeuverText and the later two ids are never looked up.
    missingId: {
      id = R.id.mainManeuverGuideline;
      Guideline mainManeuverGuideline = ViewBindings.findChildViewById(rootView, id);
      if (mainManeuverGuideline == null) {
        break missingId;
      }

      id = R.id.maneuverIcon;
      MapboxTurnIconManeuver maneuverIcon = ViewBindings.findChildViewById(rootView, id);
      if (maneuverIcon == null) {
        break missingId;
      }

      id = R.id.primaryManeuverText;
      MapboxPrimaryManeuver primaryManeuverText = ViewBindings.findChildViewById(rootView, id);
      if (primaryManeuverText == null) {
        break missingId;
      }

      id = R.id.secondaryManeuverText;
      MapboxSecondaryManeuver secondaryManeuverText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryManeuverText == null) {
        break missingId;
      }

      id = R.id.stepDistance;
      MapboxStepDistance stepDistance = ViewBindings.findChildViewById(rootView, id);
      if (stepDistance == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed, so no field of the binding is null.
      return new MapboxMainManeuverLayoutBinding(rootView, mainManeuverGuideline, maneuverIcon,
          primaryManeuverText, secondaryManeuverText, stepDistance);
    }
    // Converts the integer id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
