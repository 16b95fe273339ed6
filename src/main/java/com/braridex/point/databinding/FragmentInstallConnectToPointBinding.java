/*
 * Holds typed references to an install step screen with a connect button, a ComposeView, a
 * description text, a content container and a title. bind checks six child ids in order and throws
 * with the first absent one's resource name. It keeps five of them plus the root.
 */
package com.braridex.point.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentInstallConnectToPointBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatButton connectButton;

  /**
   * Host for Jetpack Compose content placed inside this view-based layout.
   */
  public final ComposeView composeView;

  public final AppCompatTextView descriptionText;

  public final ConstraintLayout contentLayout;

  public final AppCompatTextView titleText;

  public FragmentInstallConnectToPointBinding(ConstraintLayout rootView,
      AppCompatButton connectButton, ComposeView composeView,
      AppCompatTextView descriptionText, ConstraintLayout contentLayout,
      AppCompatTextView titleText) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.composeView = composeView;
    this.descriptionText = descriptionText;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentInstallConnectToPointBinding bind(View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id left at that view's id, which the code
    // after the block turns into a resource name.
    missingId: {
      id = 2131296391;
      AppCompatButton connectButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = 2131296392;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = 2131296393;
      AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131296394;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296533;
      // The image is required to exist but is not kept, so callers cannot reach it through the
      // binding.
      AppCompatImageView pointImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (pointImageView == null) {
        break missingId;
      }

      id = 2131296935;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so another root type raises
      // ClassCastException.
      return new FragmentInstallConnectToPointBinding((ConstraintLayout) rootView, connectButton,
          composeView, descriptionText, contentLayout, titleText);
    }
    // Reached only after a break. For example, if the title text is missing, the five earlier
    // checks pass and the message names the title's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
