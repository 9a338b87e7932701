/*
 * Holds typed references to the text view, container layout and image view of the extendable
 * button layout. The views are looked up once by id, so callers avoid repeated searches. inflate
 * adds the layout's views straight into a caller-supplied parent, which then serves as the root.
 * bind searches that root for each required id in a fixed order and fails on the first one absent,
 * so a binding is only built when all three views were found.
 */
package com.mapbox.navigation.ui.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.navigation.ui.base.R;

public final class MapboxExtendableButtonLayoutBinding implements ViewBinding {
  /**
   * This is the view the three children were found under; after inflate it is the caller's parent,
   * since the layout's views are added directly into it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView buttonText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView iconImage;

  private MapboxExtendableButtonLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatTextView buttonText, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView iconImage) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.container = container;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapboxExtendableButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs despite the annotation because the layout needs a parent to inflate into and
    // bind then searches that same parent. A null here gives a named NullPointerException rather
    // than a failure deeper in the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so its return value is not
    // needed and parent becomes the binding root.
    inflater.inflate(R.layout.mapbox_extendable_button_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MapboxExtendableButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so when a break leaves the block it still names the
    // missing view. For example, if buttonText and container are found but iconImage is not, the
    // message names iconImage.
    missingId: {
      id = R.id.buttonText;
      AppCompatTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new MapboxExtendableButtonLayoutBinding(rootView, buttonText, container, iconImage);
    }
    // This is reached only by a break, and the resource name makes the failure readable instead of
    // a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
