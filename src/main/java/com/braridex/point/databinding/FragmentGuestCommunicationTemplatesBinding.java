package com.braridex.point.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holder with no bind() here; toolbar is a nested binding rather than a view, so callers reach its
 * views through it.
 */
public final class FragmentGuestCommunicationTemplatesBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LinearLayout templatesList;

  public final ProgressBar progressBar;

  public final ToolbarBinding toolbar;

  public FragmentGuestCommunicationTemplatesBinding(ConstraintLayout rootView,
      LinearLayout templatesList, ProgressBar progressBar, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.templatesList = templatesList;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }
}
