/*
 * Inflates the media fragment layout and binds its playback controls: a ShadowLayout, seven
 * ImageViews, two TextViews, a SeekBar and a ListView under a RelativeLayout root. inflate hands
 * the layout root to bind, which looks up thirteen children in a fixed order and stops at the
 * first absent one, throwing NullPointerException with that view's resource name. When all are
 * present, the constructor stores them under positional or generic field names, so a maintainer
 * must follow the constructor's mapping to know which control each field holds.
 */
package com.norrotro.castscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

public final class FragmentMediaBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShadowLayout shadowLayout;

  /**
   * Receives the playBackImage view found by bind.
   */
  @NonNull
  public final ImageView imageTwo;

  /**
   * Receives playEndImage; the number in the field name does not follow the order of the lookups
   * in bind.
   */
  @NonNull
  public final ImageView imageSix;

  /**
   * Receives playForwardImage.
   */
  @NonNull
  public final ImageView imageThree;

  /**
   * Receives playStartImage.
   */
  @NonNull
  public final ImageView imageFive;

  /**
   * Receives playStopImage.
   */
  @NonNull
  public final ImageView imageFour;

  /**
   * Receives playTimeText, not timeText; the separate timeText field holds the other TextView.
   */
  @NonNull
  public final TextView durationText;

  /**
   * Receives playWayImage, which bind looks up after playTimeText.
   */
  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final TextView timeText;

  /**
   * Receives timeSeekBar.
   */
  @NonNull
  public final SeekBar seekBar;

  /**
   * Receives videoListView.
   */
  @NonNull
  public final ListView mediaList;

  /**
   * Receives videoListload, the last view bind looks up.
   */
  @NonNull
  public final ImageView imageSeven;

  /**
   * mediaFrameLayout is required by bind but not kept. Every other argument is kept in the field
   * that the fragment reads it by, assigned below.
   */
  public FragmentMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout mediaFrameLayout, @NonNull ShadowLayout mediaShadowLayout,
      @NonNull ImageView playBackImage, @NonNull ImageView playEndImage,
      @NonNull ImageView playForwardImage, @NonNull ImageView playStartImage,
      @NonNull ImageView playStopImage, @NonNull TextView playTimeText,
      @NonNull ImageView playWayImage, @NonNull TextView timeText, @NonNull SeekBar timeSeekBar,
      @NonNull ListView videoListView, @NonNull ImageView videoListload) {
    this.rootView = rootView;
    this.shadowLayout = mediaShadowLayout;
    this.imageTwo = playBackImage;
    this.imageSix = playEndImage;
    this.imageThree = playForwardImage;
    this.imageFive = playStartImage;
    this.imageFour = playStopImage;
    this.durationText = playTimeText;
    this.imageOne = playWayImage;
    this.timeText = timeText;
    this.seekBar = timeSeekBar;
    this.mediaList = videoListView;
    this.imageSeven = videoListload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout root itself, which bind casts to
    // RelativeLayout; parent only supplies layout params.
    View root = inflater.inflate(2131427385, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131230727;
      FrameLayout mediaFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaFrameLayout == null) {
        break missingId;
      }

      id = 2131230960;
      ShadowLayout mediaShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaShadowLayout == null) {
        break missingId;
      }

      id = 2131230961;
      ImageView playBackImage = ViewBindings.findChildViewById(rootView, id);
      if (playBackImage == null) {
        break missingId;
      }

      id = 2131230962;
      ImageView playEndImage = ViewBindings.findChildViewById(rootView, id);
      if (playEndImage == null) {
        break missingId;
      }

      id = 2131230963;
      ImageView playForwardImage = ViewBindings.findChildViewById(rootView, id);
      if (playForwardImage == null) {
        break missingId;
      }

      id = 2131230964;
      ImageView playStartImage = ViewBindings.findChildViewById(rootView, id);
      if (playStartImage == null) {
        break missingId;
      }

      id = 2131230965;
      ImageView playStopImage = ViewBindings.findChildViewById(rootView, id);
      if (playStopImage == null) {
        break missingId;
      }

      id = 2131230966;
      TextView playTimeText = ViewBindings.findChildViewById(rootView, id);
      if (playTimeText == null) {
        break missingId;
      }

      id = 2131230967;
      ImageView playWayImage = ViewBindings.findChildViewById(rootView, id);
      if (playWayImage == null) {
        break missingId;
      }

      id = 2131230968;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131230969;
      // A view under this id that is not a SeekBar throws ClassCastException at this assignment
      // rather than the NullPointerException below.
      SeekBar timeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (timeSeekBar == null) {
        break missingId;
      }

      id = 2131230970;
      ListView videoListView = ViewBindings.findChildViewById(rootView, id);
      if (videoListView == null) {
        break missingId;
      }

      id = 2131230971;
      // Final lookup: with the twelve earlier views present and this one absent, id is 2131230971
      // at the break, so the message names that resource.
      ImageView videoListload = ViewBindings.findChildViewById(rootView, id);
      if (videoListload == null) {
        break missingId;
      }

      // Arguments pass in lookup order, which the constructor's parameter list mirrors.
      return new FragmentMediaBinding((RelativeLayout) rootView, mediaFrameLayout,
          mediaShadowLayout, playBackImage, playEndImage, playForwardImage, playStartImage,
          playStopImage, playTimeText, playWayImage, timeText, timeSeekBar, videoListView,
          videoListload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
