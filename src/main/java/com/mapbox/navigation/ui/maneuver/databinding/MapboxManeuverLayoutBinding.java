/*
 * Holds typed references to the maneuver card and its parts under a ConstraintLayout root: the
 * main and sub maneuver containers, the lane guidance recycler and the upcoming maneuvers list.
 * Both inflate overloads create a new root from the layout and hand it to bind; the one-argument
 * form uses no parent. bind finds the five children by id in a fixed order, reporting the first
 * missing one by resource name, and only then casts the root.
 */
package com.mapbox.navigation.ui.maneuver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.navigation.ui.maneuver.R;
import com.mapbox.navigation.ui.maneuver.view.MapboxManeuversList;

public final class MapboxManeuverLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView laneGuidanceRecycler;

  @NonNull
  public final ConstraintLayout mainManeuverLayout;

  @NonNull
  public final CardView maneuver;

  @NonNull
  public final ConstraintLayout subManeuverLayout;

  @NonNull
  public final MapboxManeuversList upcomingManeuverRecycler;

  private MapboxManeuverLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView laneGuidanceRecycler, @NonNull ConstraintLayout mainManeuverLayout,
      @NonNull CardView maneuver, @NonNull ConstraintLayout subManeuverLayout,
      @NonNull MapboxManeuversList upcomingManeuverRecycler) {
    this.rootView = rootView;
    this.laneGuidanceRecycler = laneGuidanceRecycler;
    this.mainManeuverLayout = mainManeuverLayout;
    this.maneuver = maneuver;
    this.subManeuverLayout = subManeuverLayout;
    this.upcomingManeuverRecycler = upcomingManeuverRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapboxManeuverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a detached root that the caller must
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapboxManeuverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only. Attaching is done by hand below so that bind
    // receives the inflated root rather than parent, and with attachToParent true parent must be
    // non-null.
    View root = inflater.inflate(R.layout.mapbox_maneuver_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapboxManeuverLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order laneGuidanceRecycler, mainManeuverLayout, maneuver,
    // subManeuverLayout, upcomingManeuverRecycler. The first that returns null leaves the block
    // with id still set to it, so a layout lacking both maneuver and subManeuverLayout reports
    // only maneuver.
    missingId: {
      id = R.id.laneGuidanceRecycler;
      RecyclerView laneGuidanceRecycler = ViewBindings.findChildViewById(rootView, id);
      if (laneGuidanceRecycler == null) {
        break missingId;
      }

      id = R.id.mainManeuverLayout;
      ConstraintLayout mainManeuverLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainManeuverLayout == null) {
        break missingId;
      }

      id = R.id.maneuver;
      CardView maneuver = ViewBindings.findChildViewById(rootView, id);
      if (maneuver == null) {
        break missingId;
      }

      id = R.id.subManeuverLayout;
      ConstraintLayout subManeuverLayout = ViewBindings.findChildViewById(rootView, id);
      if (subManeuverLayout == null) {
        break missingId;
      }

      id = R.id.upcomingManeuverRecycler;
      MapboxManeuversList upcomingManeuverRecycler = ViewBindings.findChildViewById(rootView, id);
      if (upcomingManeuverRecycler == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported before a root of the
      // wrong type would throw ClassCastException.
      return new MapboxManeuverLayoutBinding((ConstraintLayout) rootView, laneGuidanceRecycler,
          mainManeuverLayout, maneuver, subManeuverLayout, upcomingManeuverRecycler);
    }
    // Reached only through a break; the resource name of the first missing id goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
