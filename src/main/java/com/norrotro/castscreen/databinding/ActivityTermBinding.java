/*
 * Holds a LinearLayout root in a mutable field and returns it from getRoot; rootView stays null
 * until assigned.
 */
package com.norrotro.castscreen.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityTermBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
