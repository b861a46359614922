/*
 * Keeps a mutable LinearLayout root and returns it from getRoot; rootView is null until something
 * assigns it.
 */
package com.norrotro.castscreen.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
