/*
 * Holds typed references to the guideline, turn icon and text view of the sub maneuver layout.
 * inflate adds the layout's views directly into a required parent and then binds that parent, so
 * the parent is the root; bind alone suits a view that already holds these children. bind finds
 * the three ids in a fixed order and stops at the first one missing, so a binding is only built
 * with all three present.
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
import com.mapbox.navigation.ui.maneuver.view.MapboxSubManeuver;
import com.mapbox.navigation.ui.maneuver.view.MapboxTurnIconManeuver;

public final class MapboxSubManeuverLayoutBinding implements ViewBinding {
  /**
   * Kept as a plain View, since after inflate it is the caller's ViewGroup rather than a root
   * taken from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline subManeuverGuideline;

  @NonNull
  public final MapboxTurnIconManeuver subManeuverIcon;

  @NonNull
  public final MapboxSubManeuver subManeuverText;

  private MapboxSubManeuverLayoutBinding(@NonNull View rootView,
      @NonNull Guideline subManeuverGuideline, @NonNull MapboxTurnIconManeuver subManeuverIcon,
      @NonNull MapboxSubManeuver subManeuverText) {
    this.rootView = rootView;
    this.subManeuverGuideline = subManeuverGuideline;
    this.subManeuverIcon = subManeuverIcon;
    this.subManeuverText = subManeuverText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapboxSubManeuverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs despite the annotation because the views have nowhere to go without a parent,
    // and bind searches that same parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which is why parent rather than the inflater's
    // result is passed to bind.
    inflater.inflate(R.layout.mapbox_sub_maneuver_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MapboxSubManeuverLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks each lookup so the shared error path below names the right view. With the
    // guideline found but subManeuverIcon missing, the message names subManeuverIcon and
    // subManeuverText is not searched.
    missingId: {
      id = R.id.subManeuverGuideline;
      Guideline subManeuverGuideline = ViewBindings.findChildViewById(rootView, id);
      if (subManeuverGuideline == null) {
        break missingId;
      }

      id = R.id.subManeuverIcon;
      MapboxTurnIconManeuver subManeuverIcon = ViewBindings.findChildViewById(rootView, id);
      if (subManeuverIcon == null) {
        break missingId;
      }

      id = R.id.subManeuverText;
      MapboxSubManeuver subManeuverText = ViewBindings.findChildViewById(rootView, id);
      if (subManeuverText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed, so every public field is set.
      return new MapboxSubManeuverLayoutBinding(rootView, subManeuverGuideline, subManeuverIcon,
          subManeuverText);
    }
    // Resolves the integer id to its resource name for the message; this line is reached only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
