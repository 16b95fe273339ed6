/*
 * Holds typed references to a time selection screen: start and end time areas, their texts, a
 * duration text and a toolbar. bind is the only factory. It checks nine child ids in order and
 * throws with the first absent one's resource name; otherwise it builds the binding from the root
 * cast to ConstraintLayout.
 */
package com.braridex.point.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class FragmentGuestCommunicationTimeSelectionBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout startTimeLayout;

  public final ConstraintLayout endTimeLayout;

  public final AppCompatTextView startTimeText;

  public final AppCompatTextView endTimeText;

  public final AppCompatTextView durationText;

  public final Toolbar toolbar;

  public FragmentGuestCommunicationTimeSelectionBinding(ConstraintLayout rootView,
      ConstraintLayout startTimeLayout, ConstraintLayout endTimeLayout,
      AppCompatTextView startTimeText, AppCompatTextView endTimeText,
      AppCompatTextView durationText, Toolbar toolbar) {
    this.rootView = rootView;
    this.startTimeLayout = startTimeLayout;
    this.endTimeLayout = endTimeLayout;
    this.startTimeText = startTimeText;
    this.endTimeText = endTimeText;
    this.durationText = durationText;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentGuestCommunicationTimeSelectionBinding bind(View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id left at that view's id; falling through to
    // the return is the only way to avoid the throw.
    missingId: {
      id = 2131296339;
      // The app bar and the two label texts are required to exist but are not fields of the
      // binding.
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = 2131296567;
      ConstraintLayout startTimeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (startTimeLayout == null) {
        break missingId;
      }

      id = 2131296568;
      ConstraintLayout endTimeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (endTimeLayout == null) {
        break missingId;
      }

      id = 2131296893;
      AppCompatTextView startTimeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = 2131296914;
      AppCompatTextView startTimeTextLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextLabel == null) {
        break missingId;
      }

      id = 2131296915;
      AppCompatTextView endTimeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = 2131296917;
      AppCompatTextView durationTextLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (durationTextLabel == null) {
        break missingId;
      }

      id = 2131296918;
      AppCompatTextView durationText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = 2131296938;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is unchecked and throws ClassCastException for any other root
      // type.
      return new FragmentGuestCommunicationTimeSelectionBinding((ConstraintLayout) rootView,
          startTimeLayout, endTimeLayout, startTimeText, endTimeText, durationText, toolbar);
    }
    // Reached only by a break. For example, with the end time text absent, id stays at that view's
    // id and the message carries its resource name, while later views such as the toolbar are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
