/*
 * Wraps the lane guidance item layout, whose root is a LinearLayout holding one required lane
 * guidance view. Either inflate overload builds a fresh root from the layout and passes it to
 * bind. bind finds the child by id and then casts the root, so any binding returned has both
 * references set.
 */
package com.mapbox.navigation.ui.maneuver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.navigation.ui.maneuver.R;
import com.mapbox.navigation.ui.maneuver.view.MapboxLaneGuidance;

public final class MapboxItemLaneGuidanceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapboxLaneGuidance itemLaneGuidance;

  private MapboxItemLaneGuidanceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MapboxLaneGuidance itemLaneGuidance) {
    this.rootView = rootView;
    this.itemLaneGuidance = itemLaneGuidance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapboxItemLaneGuidanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and the caller
    // must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapboxItemLaneGuidanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params for the root.
    // Attaching is done separately below so that the new root, not parent, is returned and bound;
    // with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.mapbox_item_lane_guidance_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapboxItemLaneGuidanceLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemLaneGuidance;
      MapboxLaneGuidance itemLaneGuidance = ViewBindings.findChildViewById(rootView, id);
      if (itemLaneGuidance == null) {
        break missingId;
      }

      // The cast runs only after the child was found; a rootView that is not a LinearLayout throws
      // ClassCastException here.
      return new MapboxItemLaneGuidanceLayoutBinding((LinearLayout) rootView, itemLaneGuidance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
