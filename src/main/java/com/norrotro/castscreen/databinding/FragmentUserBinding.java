/*
 * Inflates the user fragment layout and checks seven children by id: a FrameLayout, four
 * LinearLayouts and two TextViews. It stops at the first absent one with a NullPointerException
 * naming it. The binding keeps the RelativeLayout root and three of the LinearLayouts; the
 * FrameLayout, both TextViews and userItemTwo are checked but not stored.
 */
package com.norrotro.castscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the userItemFour view; userItemTwo is checked in bind but not kept.
   */
  @NonNull
  public final LinearLayout itemTwo;

  /**
   * Holds userItemOne.
   */
  @NonNull
  public final LinearLayout itemOne;

  /**
   * Holds userItemThere.
   */
  @NonNull
  public final LinearLayout itemThree;

  public FragmentUserBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout userFrameLayout, @NonNull LinearLayout userItemFour,
      @NonNull LinearLayout userItemOne, @NonNull LinearLayout userItemThere,
      @NonNull TextView itemText, @NonNull LinearLayout userItemTwo,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.itemTwo = userItemFour;
    this.itemOne = userItemOne;
    this.itemThree = userItemThere;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout root itself, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(2131427386, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131230728;
      FrameLayout userFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userFrameLayout == null) {
        break missingId;
      }

      id = 2131230730;
      LinearLayout userItemFour = ViewBindings.findChildViewById(rootView, id);
      if (userItemFour == null) {
        break missingId;
      }

      id = 2131230731;
      LinearLayout userItemOne = ViewBindings.findChildViewById(rootView, id);
      if (userItemOne == null) {
        break missingId;
      }

      id = 2131230732;
      LinearLayout userItemThere = ViewBindings.findChildViewById(rootView, id);
      if (userItemThere == null) {
        break missingId;
      }

      id = 2131230973;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = 2131230977;
      // Looked up after itemText, so a layout missing both itemText and userItemTwo reports
      // itemText's resource.
      LinearLayout userItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (userItemTwo == null) {
        break missingId;
      }

      id = 2131231313;
      // With every earlier view present and this TextView absent, id is 2131231313 at the break
      // and that name is reported.
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // ClassCastException results if the layout root is not a RelativeLayout.
      return new FragmentUserBinding((RelativeLayout) rootView, userFrameLayout, userItemFour,
          userItemOne, userItemThere, itemText, userItemTwo, versionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
