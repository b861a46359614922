/*
 * Turns the cast activity layout into a typed holder: inflate builds the view tree and passes its
 * root to bind, which checks that the required FrameLayout child exists before wrapping the root.
 * Only the LinearLayout root is kept, so getRoot is the one view this binding exposes.
 */
package com.norrotro.castscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCastBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ActivityCastBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout castFrameLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind needs, while
    // parent still supplies layout params.
    View root = inflater.inflate(2131427356, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCastBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131230743;
      FrameLayout castFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (castFrameLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityCastBinding((LinearLayout) rootView, castFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
