/*
 * Binds one device row layout: inflate builds the row and hands its root to bind, which looks up a
 * ShadowLayout and two TextViews in a fixed order and wraps them with the LinearLayout root. All
 * three children are kept as final fields, so each can be read directly once bind succeeds.
 */
package com.norrotro.castscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

public final class DlnaDeviceItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout deviceLayout;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceAddress;

  public DlnaDeviceItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout deviceLayout, @NonNull TextView deviceName,
      @NonNull TextView deviceAddress) {
    this.rootView = rootView;
    this.deviceLayout = deviceLayout;
    this.deviceName = deviceName;
    this.deviceAddress = deviceAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlnaDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; with attachToParent false the returned view is the row
    // root that bind needs.
    View root = inflater.inflate(2131427381, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlnaDeviceItemBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131230883;
      ShadowLayout deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }

      id = 2131230884;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // Lookups run in order and stop at the first absent view. For example, with deviceLayout and
      // deviceName found but deviceAddress absent, id is 2131230885 at the break, so the exception
      // names that resource.
      id = 2131230885;
      TextView deviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (deviceAddress == null) {
        break missingId;
      }

      return new DlnaDeviceItemBinding((LinearLayout) rootView, deviceLayout, deviceName,
          deviceAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
