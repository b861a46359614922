/*
 * Keeps a mutable LinearLayout root and returns it from getRoot; the field is null until a caller
 * assigns it.
 */
package com.norrotro.castscreen.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogExitBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
