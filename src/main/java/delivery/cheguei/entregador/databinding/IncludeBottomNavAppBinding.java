/*
 * Wraps the include_bottom_nav_app layout, whose root is itself a BottomNavigationView, so callers
 * reach the menu without a lookup. Both inflate overloads end in bind, which only null-checks and
 * casts the root. As a result, bottomNav and getRoot return the same object.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import delivery.cheguei.entregador.R;

public final class IncludeBottomNavAppBinding implements ViewBinding {
  @NonNull
  private final BottomNavigationView rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  private IncludeBottomNavAppBinding(@NonNull BottomNavigationView rootView,
      @NonNull BottomNavigationView bottomNav) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
  }

  @Override
  @NonNull
  public BottomNavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBottomNavAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBottomNavAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent only supplies layout params; a true
    // attachToParent then needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.include_bottom_nav_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBottomNavAppBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search happens because the root is the navigation view; a root of another type
    // fails this cast with ClassCastException.
    BottomNavigationView bottomNav = (BottomNavigationView) rootView;

    return new IncludeBottomNavAppBinding((BottomNavigationView) rootView, bottomNav);
  }
}
