/*
 * Holds typed references to the views of a multiline text layout that also has shortcode controls.
 * inflate builds the tree and passes it to bind, which checks thirteen child ids in a fixed order.
 * It stops at the first absent one and throws with that view's resource name; otherwise it builds
 * the binding. Several fields take their values from locals with different names, and the root
 * view fills two fields.
 */
package com.braridex.point.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braridex.point.R;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentEditMultilineTextShortcodeBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button firstButton;

  public final TextInputEditText textInput;

  public final ConstraintLayout containerLayout;

  /**
   * Filled from the RelativeLayout that bind looks up as layoutShortcode.
   */
  public final RelativeLayout progressBar;

  /**
   * The same object as rootView, because bind passes the root view for both.
   */
  public final ConstraintLayout layoutShortcodeContainer;

  public final Button buttonShortcodeInsert;

  public final AppCompatButton buttonShortcodeClear;

  /**
   * Filled from the FlexboxLayout that bind looks up as layoutTags.
   */
  public final FlexboxLayout shortcodeFlexbox;

  /**
   * Filled from the LinearLayout that bind looks up as layoutOptions.
   */
  public final LinearLayout shortcodeContainer;

  public final TextInputLayout lineBreakInput;

  public final Toolbar toolbar;

  /**
   * Parameter names follow bind's locals rather than the fields: inputText goes to textInput,
   * layoutShortcode to progressBar, layoutTags to shortcodeFlexbox and layoutOptions to
   * shortcodeContainer. Arguments are matched by position, so reordering parameters of the same
   * type would swap fields without any compile error.
   */
  public FragmentEditMultilineTextShortcodeBinding(ConstraintLayout rootView,
      Button firstButton, TextInputEditText inputText,
      ConstraintLayout containerLayout, RelativeLayout layoutShortcode,
      ConstraintLayout layoutShortcodeContainer, Button buttonShortcodeInsert,
      AppCompatButton buttonShortcodeClear, FlexboxLayout layoutTags, LinearLayout layoutOptions,
      TextInputLayout lineBreakInput, Toolbar toolbar) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.textInput = inputText;
    this.containerLayout = containerLayout;
    this.progressBar = layoutShortcode;
    this.layoutShortcodeContainer = layoutShortcodeContainer;
    this.buttonShortcodeInsert = buttonShortcodeInsert;
    this.buttonShortcodeClear = buttonShortcodeClear;
    this.shortcodeFlexbox = layoutTags;
    this.shortcodeContainer = layoutOptions;
    this.lineBreakInput = lineBreakInput;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentEditMultilineTextShortcodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true the root is added
    // by hand, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_edit_multiline_text_shortcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEditMultilineTextShortcodeBinding bind(View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id left at that view's id; only the return at
    // the end avoids the throw below.
    missingId: {
      id = 2131296328;
      Button buttonFirst = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = 2131296339;
      // The app bar, the scroll view and the content layout are required to be present but are not
      // kept in the binding.
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = 2131296446;
      TextInputEditText inputText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = 2131296458;
      ScrollView shortcodes = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (shortcodes == null) {
        break missingId;
      }

      id = 2131296550;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131296566;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131296732;
      RelativeLayout layoutShortcode = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutShortcode == null) {
        break missingId;
      }

      // The root view itself is also exposed as a field.
      ConstraintLayout layoutShortcodeContainer = (ConstraintLayout) rootView;

      id = 2131296792;
      Button buttonShortcodeInsert = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonShortcodeInsert == null) {
        break missingId;
      }

      id = 2131296793;
      AppCompatButton buttonShortcodeClear = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonShortcodeClear == null) {
        break missingId;
      }

      id = 2131296794;
      FlexboxLayout layoutTags = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      id = 2131296795;
      LinearLayout layoutOptions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOptions == null) {
        break missingId;
      }

      id = 2131296874;
      TextInputLayout lineBreakInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (lineBreakInput == null) {
        break missingId;
      }

      id = 2131296938;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as layoutShortcodeContainer. It was cast after the
      // layoutShortcode lookup, so a missing earlier view is reported before a root of the wrong
      // type raises ClassCastException.
      return new FragmentEditMultilineTextShortcodeBinding(layoutShortcodeContainer, buttonFirst,
          inputText, container, layoutShortcode, layoutShortcodeContainer, buttonShortcodeInsert,
          buttonShortcodeClear, layoutTags, layoutOptions, lineBreakInput, toolbar);
    }
    // Reached only after a break. For example, if buttonShortcodeClear is absent, id still holds
    // its id, and the message names that resource even though every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
