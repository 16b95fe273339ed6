/*
 * Holds the root and the enable button of a Wi-Fi enabling screen. bind requires five children in
 * order (two guidelines, an image, a text and the button) and throws with the first absent one's
 * resource name. Only the button is kept.
 */
package com.braridex.point.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentInstallEnableWifiBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatButton enableButton;

  public FragmentInstallEnableWifiBinding(ConstraintLayout rootView,
      AppCompatButton enableButton) {
    this.rootView = rootView;
    this.enableButton = enableButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentInstallEnableWifiBinding bind(View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id left at the absent view's id.
    missingId: {
      id = 2131296509;
      // The guidelines, the image and the text are checked only so that a layout lacking them
      // fails at bind time; none of them is stored.
      Guideline guidelineWifiEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineWifiEnd == null) {
        break missingId;
      }

      id = 2131296511;
      Guideline guidelineWifiStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineWifiStart == null) {
        break missingId;
      }

      id = 2131296533;
      AppCompatImageView imageDescriptionText = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDescriptionText == null) {
        break missingId;
      }

      id = 2131296935;
      AppCompatTextView enableText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (enableText == null) {
        break missingId;
      }

      id = 2131296980;
      AppCompatButton enableButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (enableButton == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentInstallEnableWifiBinding((ConstraintLayout) rootView, enableButton);
    }
    // Reached only after a break. For example, if only the button is missing, all four earlier
    // checks pass and the message names the button's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
