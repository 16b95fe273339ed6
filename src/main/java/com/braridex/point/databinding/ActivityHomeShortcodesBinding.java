/*
 * Holds typed references to the shortcode screen's views: a title, two row layouts, code, info and
 * learn-more texts, and an included toolbar. It observes no fields and has no variables. inflate
 * builds the concrete ActivityHomeShortcodesBindingImpl directly by looking up each view by id.
 */
package com.braridex.point.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braridex.point.R;

public abstract class ActivityHomeShortcodesBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  public final AppCompatTextView titleText;

  public final ConstraintLayout firstRow;

  public final ConstraintLayout secondRow;

  public final AppCompatTextView codeText;

  public final ToolbarBinding toolbar;

  public final AppCompatTextView layoutOnboardingLearnMore;

  public final AppCompatTextView infoText;

  static {
    // There are no observed LiveData or observable fields, so the constructor below tells the base
    // class 0 local fields.
    LOCAL_FIELD_COUNT = 0;
  }

  public ActivityHomeShortcodesBinding(DataBindingComponent _bindingComponent, View _root,
      AppCompatTextView titleText, ConstraintLayout firstRow, ConstraintLayout secondRow,
      AppCompatTextView codeText, ToolbarBinding toolbar, AppCompatTextView layoutOnboardingLearnMore,
      AppCompatTextView infoText) {
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.codeText = codeText;
    this.toolbar = toolbar;
    this.layoutOnboardingLearnMore = layoutOnboardingLearnMore;
    this.infoText = infoText;
  }

  public static ActivityHomeShortcodesBinding inflate(LayoutInflater inflater) {
    // Inflated without a parent, so the caller must attach the root itself.
    View root = inflater.inflate(R.layout.activity_home_shortcodes, null, false);
    // Each view is found by id on the new root, and the toolbar's view is wrapped by
    // ToolbarBinding.bind; the binding component passed is null.
    return new ActivityHomeShortcodesBindingImpl(null, root, root.findViewById(R.id.shortcodes_title_text),
        root.findViewById(R.id.shortcodes_first_row), root.findViewById(R.id.shortcodes_second_row),
        root.findViewById(R.id.shortcodes_code_text),
        ToolbarBinding.bind(root.findViewById(R.id.shortcodes_toolbar)),
        root.findViewById(R.id.shortcodes_learn_more), root.findViewById(R.id.shortcodes_info_text));
  }
}
