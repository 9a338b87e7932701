/*
 * Binds view_marker_origin, a layout made of a single ImageView root, so the class keeps only that
 * view and exposes it through getRoot. Both inflate overloads end in bind, which checks for null
 * and casts.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import delivery.cheguei.entregador.R;

public final class ViewMarkerOriginBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ViewMarkerOriginBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarkerOriginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarkerOriginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent shapes the layout params, but the view joins it only through the addView
    // below; a true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.view_marker_origin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkerOriginBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be an ImageView.
    return new ViewMarkerOriginBinding((ImageView) rootView);
  }
}
