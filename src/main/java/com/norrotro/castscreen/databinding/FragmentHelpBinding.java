/*
 * Inflates the help fragment layout and checks by id that two children exist, a FrameLayout and a
 * TextView, before wrapping the root. The binding keeps only the RelativeLayout root, so the
 * lookups in bind serve purely as a presence check that fails with NullPointerException naming the
 * first absent id.
 */
package com.norrotro.castscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public FragmentHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout helpFrameLayout, @NonNull TextView issueText) {
    // helpFrameLayout and issueText are accepted but not stored; only getRoot exposes a view.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout root rather than parent, and bind
    // casts that root to RelativeLayout.
    View root = inflater.inflate(2131427383, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131230727;
      FrameLayout helpFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpFrameLayout == null) {
        break missingId;
      }

      id = 2131230956;
      // If helpFrameLayout exists but this TextView does not, id is 2131230956 at the break and
      // its resource name is reported.
      TextView issueText = ViewBindings.findChildViewById(rootView, id);
      if (issueText == null) {
        break missingId;
      }

      return new FragmentHelpBinding((RelativeLayout) rootView, helpFrameLayout, issueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
