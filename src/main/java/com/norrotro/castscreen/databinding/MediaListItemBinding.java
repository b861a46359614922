/*
 * Holds typed references to the nine views of the media_list_item layout, including two
 * ExtShadowLayout wrappers and three images. inflate builds the layout from the resource and hands
 * its root to bind. bind resolves every child by id in a fixed order and either returns a complete
 * binding or throws for the first view it could not find.
 */
package com.norrotro.castscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrotro.castscreen.R;
import com.norrotro.castscreen.widget.ExtShadowLayout;

/**
 * Instances are immutable holders: the constructor only stores the views, and getRoot returns the
 * FrameLayout root.
 */
public final class MediaListItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ExtShadowLayout shadowLayout;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ExtShadowLayout actionShadowLayout;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ImageView statusIcon;

  public MediaListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ExtShadowLayout shadowLayout, @NonNull ImageView thumbnail,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ExtShadowLayout actionShadowLayout, @NonNull ImageView actionIcon,
      @NonNull LinearLayout infoContainer, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.shadowLayout = shadowLayout;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionShadowLayout = actionShadowLayout;
    this.actionIcon = actionIcon;
    this.infoContainer = infoContainer;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params; the view is added
    // to the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.media_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaListItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block and is reported by its id.
    int id;
    // The eight lookups run in declaration order, and the first null result stops the rest; later
    // views are never searched once an earlier one is missing.
    missingId: {
      id = R.id.shadow_layout;
      // findChildViewById is generic, so the assignment target sets the expected type; a view with
      // this id but a different class would fail at this assignment, not at the null check.
      ExtShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.action_shadow_layout;
      ExtShadowLayout actionShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionShadowLayout == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // The root itself is cast to FrameLayout, so the layout's top element must be a FrameLayout
      // or a subclass of it.
      return new MediaListItemBinding((FrameLayout) rootView, shadowLayout, thumbnail, titleText,
          subtitleText, actionShadowLayout, actionIcon, infoContainer, statusIcon);
    }
    // Because id was set just before the failed lookup, the message names exactly that view, for
    // example a name ending in id/status_icon when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
