/*
 * Wraps the upcoming maneuvers item layout, whose root is a ConstraintLayout with no children that
 * need typed references. inflate creates the root and optionally adds it to parent. bind only
 * checks and casts the root, so no id lookups can fail.
 */
package com.mapbox.navigation.ui.maneuver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mapbox.navigation.ui.maneuver.R;

public final class MapboxItemUpcomingManeuversLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MapboxItemUpcomingManeuversLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapboxItemUpcomingManeuversLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapboxItemUpcomingManeuversLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // As with the other item layouts, parent is passed only for layout params and attaching
    // happens in the next step, so bind always receives the newly inflated root.
    View root = inflater.inflate(R.layout.mapbox_item_upcoming_maneuvers_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapboxItemUpcomingManeuversLayoutBinding bind(@NonNull View rootView) {
    // With no child ids to look up, this check is the only null handling, and it gives a named
    // exception before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MapboxItemUpcomingManeuversLayoutBinding((ConstraintLayout) rootView);
  }
}
