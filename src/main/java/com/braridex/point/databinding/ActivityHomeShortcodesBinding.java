package com.braridex.point.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no observed fields; it only holds references to views.
 */
public abstract class ActivityHomeShortcodesBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  public final AppCompatTextView titleText;

  public final ConstraintLayout firstRow;

  public final ConstraintLayout secondRow;

  public final AppCompatTextView codeText;

  public final ToolbarBinding toolbar;

  static {
    // Zero, matching the count passed to super below.
    LOCAL_FIELD_COUNT = 0;
  }

  public ActivityHomeShortcodesBinding(DataBindingComponent _bindingComponent, View _root,
      AppCompatTextView titleText, ConstraintLayout firstRow, ConstraintLayout secondRow,
      AppCompatTextView codeText, ToolbarBinding toolbar) {
    // 0 observed local fields, so nothing ever calls onFieldChange.
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.codeText = codeText;
    this.toolbar = toolbar;
  }
}
