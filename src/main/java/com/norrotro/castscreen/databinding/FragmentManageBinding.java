/*
 * Inflates the manage fragment layout and binds a ListView and three ShadowLayouts under a
 * RelativeLayout root. bind looks up children in a fixed order, a FrameLayout first, and stops at
 * the first absent one with a NullPointerException naming its resource. The FrameLayout is
 * required but not stored, and the rest are kept under positional names.
 */
package com.norrotro.castscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

public final class FragmentManageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ShadowLayout shadowOne;

  @NonNull
  public final ShadowLayout shadowTwo;

  @NonNull
  public final ShadowLayout shadowThree;

  public FragmentManageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout manageFrameLayout, @NonNull ListView deviceListView,
      @NonNull ShadowLayout addCountShadowLayout, @NonNull ShadowLayout manageShadowLayout,
      @NonNull ShadowLayout lastShadowLayout) {
    this.rootView = rootView;
    // deviceListView becomes listView, and addCountShadowLayout, manageShadowLayout and
    // lastShadowLayout become shadowOne, shadowTwo and shadowThree, in argument order.
    this.listView = deviceListView;
    this.shadowOne = addCountShadowLayout;
    this.shadowTwo = manageShadowLayout;
    this.shadowThree = lastShadowLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the root itself; parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(2131427384, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131230726;
      FrameLayout manageFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageFrameLayout == null) {
        break missingId;
      }

      id = 2131230956;
      // The view under this id must be a ListView; the generic lookup returns it as the assigned
      // type, so a different view type here throws ClassCastException instead of the
      // NullPointerException below.
      ListView deviceListView = ViewBindings.findChildViewById(rootView, id);
      if (deviceListView == null) {
        break missingId;
      }

      id = 2131230957;
      ShadowLayout addCountShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCountShadowLayout == null) {
        break missingId;
      }

      id = 2131230958;
      ShadowLayout manageShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageShadowLayout == null) {
        break missingId;
      }

      id = 2131230959;
      ShadowLayout lastShadowLayout = ViewBindings.findChildViewById(rootView, id);
      // With every earlier view present and this one absent, id is 2131230959 at the break and
      // that resource name is reported.
      if (lastShadowLayout == null) {
        break missingId;
      }

      return new FragmentManageBinding((RelativeLayout) rootView, manageFrameLayout,
          deviceListView, addCountShadowLayout, manageShadowLayout, lastShadowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
