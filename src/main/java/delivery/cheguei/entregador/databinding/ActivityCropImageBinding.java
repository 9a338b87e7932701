/*
 * Exposes the views of R.layout.activity_crop_image through typed fields: a LinearLayout root, two
 * Buttons, a FrameLayout and an ImageView. inflate builds the tree and hands it to bind. bind
 * finds all four children by ID, stopping with an exception at the first one absent, and
 * constructs the binding only when every lookup succeeds.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import delivery.cheguei.entregador.R;

/**
 * A class used to access the layout resource R.layout.activity_crop_image
 * statically and without using XML IDs.
 */
public final class ActivityCropImageBinding implements ViewBinding {
  /**
   * The outer view that getRoot returns; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two Button fields share a type, so only their IDs in bind keep them apart; swapping
   * constructor arguments would compile silently.
   */
  @NonNull
  public final Button btnCancelarCrop;

  @NonNull
  public final Button btnConfirmarCrop;

  /**
   * The FrameLayout and the ImageView are separate lookups, so imgCrop is reached directly rather
   * than through frameCrop.
   */
  @NonNull
  public final FrameLayout frameCrop;

  @NonNull
  public final ImageView imgCrop;

  /**
   * Only bind calls this, with views already checked for null.
   */
  private ActivityCropImageBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancelarCrop, @NonNull Button btnConfirmarCrop,
      @NonNull FrameLayout frameCrop, @NonNull ImageView imgCrop) {
    this.rootView = rootView;
    this.btnCancelarCrop = btnCancelarCrop;
    this.btnConfirmarCrop = btnConfirmarCrop;
    this.frameCrop = frameCrop;
    this.imgCrop = imgCrop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then attaches by hand when asked. If
    // attachToParent is true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search order is btnCancelarCrop, btnConfirmarCrop, frameCrop, imgCrop. On the first
    // null, id still holds that view's ID when control leaves the block.
    missingId: {
      id = R.id.btnCancelarCrop;
      Button btnCancelarCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelarCrop == null) {
        break missingId;
      }

      id = R.id.btnConfirmarCrop;
      Button btnConfirmarCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmarCrop == null) {
        break missingId;
      }

      id = R.id.frameCrop;
      FrameLayout frameCrop = ViewBindings.findChildViewById(rootView, id);
      if (frameCrop == null) {
        break missingId;
      }

      id = R.id.imgCrop;
      ImageView imgCrop = ViewBindings.findChildViewById(rootView, id);
      if (imgCrop == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityCropImageBinding((LinearLayout) rootView, btnCancelarCrop,
          btnConfirmarCrop, frameCrop, imgCrop);
    }
    // Reached only through a break. It produces a name such as package:id/imgCrop for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
