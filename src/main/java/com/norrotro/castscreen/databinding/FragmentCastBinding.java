/*
 * Inflates the cast fragment layout and binds its children by id. bind looks up a FrameLayout,
 * five ShadowLayouts and a TextView in that order, stopping at the first absent one with a
 * NullPointerException carrying its resource name. When all exist it builds the binding, which
 * keeps the five ShadowLayouts and the TextView under positional field names and drops the
 * FrameLayout.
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

import com.lihang.ShadowLayout;

/**
 * Binds the cast fragment layout: five ShadowLayout entries and a status text under a
 * RelativeLayout root.
 */
public final class FragmentCastBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShadowLayout shadowOne;

  @NonNull
  public final ShadowLayout shadowTwo;

  @NonNull
  public final ShadowLayout shadowThree;

  @NonNull
  public final ShadowLayout shadowFour;

  @NonNull
  public final ShadowLayout shadowFive;

  @NonNull
  public final TextView statusText;

  public FragmentCastBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout castFrameLayout, @NonNull ShadowLayout castScreenLayout,
      @NonNull ShadowLayout castSystemLayout, @NonNull ShadowLayout castWebsiteLayout,
      @NonNull ShadowLayout manualLayout, @NonNull ShadowLayout termLayout,
      @NonNull TextView vipStatusText) {
    this.rootView = rootView;
    // Arguments map to fields by position: castScreenLayout to shadowOne, castSystemLayout to
    // shadowTwo, castWebsiteLayout to shadowThree, manualLayout to shadowFour, termLayout to
    // shadowFive, and vipStatusText to statusText; castFrameLayout is checked in bind but not
    // stored.
    this.shadowOne = castScreenLayout;
    this.shadowTwo = castSystemLayout;
    this.shadowThree = castWebsiteLayout;
    this.shadowFour = manualLayout;
    this.shadowFive = termLayout;
    this.statusText = vipStatusText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the fragment root, not parent, so bind receives
    // the RelativeLayout it casts.
    View root = inflater.inflate(2131427382, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCastBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131230725;
      // Required even though the binding keeps no reference to it, so removing it from the layout
      // still makes bind fail.
      FrameLayout castFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (castFrameLayout == null) {
        break missingId;
      }

      id = 2131230938;
      ShadowLayout castScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (castScreenLayout == null) {
        break missingId;
      }

      id = 2131230939;
      ShadowLayout castSystemLayout = ViewBindings.findChildViewById(rootView, id);
      if (castSystemLayout == null) {
        break missingId;
      }

      id = 2131230940;
      ShadowLayout castWebsiteLayout = ViewBindings.findChildViewById(rootView, id);
      if (castWebsiteLayout == null) {
        break missingId;
      }

      id = 2131230941;
      ShadowLayout manualLayout = ViewBindings.findChildViewById(rootView, id);
      if (manualLayout == null) {
        break missingId;
      }

      id = 2131230942;
      ShadowLayout termLayout = ViewBindings.findChildViewById(rootView, id);
      if (termLayout == null) {
        break missingId;
      }

      id = 2131230943;
      // Last check: if all six earlier views exist but this TextView does not, id holds 2131230943
      // at the break and the message names that resource.
      TextView vipStatusText = ViewBindings.findChildViewById(rootView, id);
      if (vipStatusText == null) {
        break missingId;
      }

      // ClassCastException results if the layout root is not a RelativeLayout.
      return new FragmentCastBinding((RelativeLayout) rootView, castFrameLayout, castScreenLayout,
          castSystemLayout, castWebsiteLayout, manualLayout, termLayout, vipStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
