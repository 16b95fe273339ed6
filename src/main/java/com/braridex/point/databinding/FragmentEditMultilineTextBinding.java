/*
 * Holds typed references to the views of a multiline text editing layout. inflate builds the view
 * tree and hands it to bind. bind looks up each required child by id in a fixed order and returns
 * a binding holding them, or throws naming the first one not found. Two of the looked-up views are
 * only checked for presence and are not kept as fields.
 */
package com.braridex.point.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braridex.point.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentEditMultilineTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextInputEditText textInput;

  public final ConstraintLayout container;

  public final TextInputLayout textInputLayout;

  public final AppCompatTextView titleText;

  public final Toolbar toolbar;

  /** The progress cover shown while the text is being saved. */
  public final View layoutLoading;

  public FragmentEditMultilineTextBinding(ConstraintLayout rootView, TextInputEditText textInput,
      ConstraintLayout container, TextInputLayout textInputLayout, AppCompatTextView titleText,
      Toolbar toolbar, View layoutLoading) {
    this.rootView = rootView;
    this.textInput = textInput;
    this.container = container;
    this.textInputLayout = textInputLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.layoutLoading = layoutLoading;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentEditMultilineTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is done by hand
    // below, so addView throws NullPointerException when attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_edit_multiline_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEditMultilineTextBinding bind(View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id; only the
    // return at the end of the block avoids the throw below.
    missingId: {
      id = 2131296339;
      // The app bar and the content layout below are required to be present but are not stored in
      // the binding.
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = 2131296446;
      TextInputEditText textInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = 2131296556;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131296566;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131296874;
      TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = 2131296893;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296938;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout ends in
      // ClassCastException.
      return new FragmentEditMultilineTextBinding((ConstraintLayout) rootView, textInput,
          container, textInputLayout, titleText, toolbar, layoutLoading);
    }
    // Reached only after a break. For example, if the toolbar is absent, id still holds the
    // toolbar's id, every earlier lookup has succeeded, and the toolbar's resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
