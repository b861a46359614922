/*
 * Holds a FrameLayout root in a mutable field and returns it from getRoot; it is null until
 * assigned.
 */
package com.norrotro.castscreen.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DeviceListDialogBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
