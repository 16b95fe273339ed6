/*
 * Holds typed references to an install intro screen: a ComposeView, content and footer containers,
 * a start button and a loading view. bind checks eight child ids in order and throws with the
 * first absent one's resource name. The loading view is instead found by the constructor, outside
 * that check.
 */
package com.braridex.point.databinding;

import android.view.View;
import com.braridex.point.R;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentInstallIntroBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ComposeView composeView;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout footerLayout;

  public final AppCompatButton startButton;

  // Shown while the enroll token is requested
  public final View layoutLoading;

  public FragmentInstallIntroBinding(ConstraintLayout rootView,
      ComposeView composeView, ConstraintLayout contentLayout,
      ConstraintLayout footerLayout, AppCompatButton startButton) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.startButton = startButton;
    // Unlike every other field, this one is not a constructor argument. It is looked up with
    // findViewById under the root and is not checked, so it holds null when no view with that id
    // exists.
    this.layoutLoading = rootView.findViewById(R.id.install_loading);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentInstallIntroBinding bind(View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id left at that view's id, and the code after
    // the block reports it.
    missingId: {
      id = 2131296509;
      // The guidelines, the top image and the welcome text are required to exist but are not
      // stored.
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = 2131296511;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = 2131296533;
      AppCompatImageView imageTopView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTopView == null) {
        break missingId;
      }

      id = 2131296541;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = 2131296542;
      ConstraintLayout containerContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = 2131296556;
      ConstraintLayout containerFooter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerFooter == null) {
        break missingId;
      }

      id = 2131296832;
      AppCompatButton startButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = 2131296935;
      AppCompatTextView welcomeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // containerContent and containerFooter become contentLayout and footerLayout. The root cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentInstallIntroBinding((ConstraintLayout) rootView, composeView,
          containerContent, containerFooter, startButton);
    }
    // Reached only after a break. For example, with the start button absent, id holds that
    // button's id, its name goes into the message, and the welcome text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
