/*
 * Binds R.layout.activity_crash_report, a LinearLayout root holding one Button and one TextView,
 * to typed fields. inflate creates the tree and calls bind, which looks up both children by ID
 * before it constructs the binding, so both public fields are non-null.
 */
package delivery.cheguei.entregador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import delivery.cheguei.entregador.R;

/**
 * A class used to access the layout resource R.layout.activity_crash_report
 * statically and without using XML IDs.
 */
public final class ActivityCrashReportBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFechar;

  @NonNull
  public final TextView crashMessage;

  /**
   * Reached only from bind once both lookups have succeeded.
   */
  private ActivityCrashReportBinding(@NonNull LinearLayout rootView, @NonNull Button btnFechar,
      @NonNull TextView crashMessage) {
    this.rootView = rootView;
    this.btnFechar = btnFechar;
    this.crashMessage = crashMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrashReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrashReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. When attachToParent is true, addView below attaches
    // the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_crash_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrashReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // btnFechar is checked first, so if both views are missing, the error names btnFechar.
    missingId: {
      id = R.id.btnFechar;
      Button btnFechar = ViewBindings.findChildViewById(rootView, id);
      if (btnFechar == null) {
        break missingId;
      }

      id = R.id.crashMessage;
      TextView crashMessage = ViewBindings.findChildViewById(rootView, id);
      if (crashMessage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout causes ClassCastException here.
      return new ActivityCrashReportBinding((LinearLayout) rootView, btnFechar, crashMessage);
    }
    // Converts the missing int ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
