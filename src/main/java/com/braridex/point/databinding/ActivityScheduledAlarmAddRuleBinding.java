/*
 * Declares the data-binding holder for the scheduled-alarm add-rule screen. It holds save and
 * cancel buttons, a progress bar, three included selection rows and a toolbar, plus the
 * ScheduledAlarmAddRuleViewModel that the bindings read. A concrete subclass supplies the views
 * and implements setViewModel.
 */
package com.braridex.point.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braridex.point.features.home.scheduledalarm.ScheduledAlarmAddRuleViewModel;

public abstract class ActivityScheduledAlarmAddRuleBinding extends ViewDataBinding {
  /**
   * Null until setViewModel is called on the concrete binding.
   */
  public ScheduledAlarmAddRuleViewModel mViewModel;

  public final AppCompatButton saveButton;

  public final ProgressBar progressBar;

  public final AppCompatButton cancelButton;

  public final SelectionRowBinding firstRow;

  public final SelectionRowBinding secondRow;

  public final SelectionRowBinding thirdRow;

  public final ToolbarBinding toolbar;

  public ActivityScheduledAlarmAddRuleBinding(DataBindingComponent _bindingComponent, View _root,
      AppCompatButton saveButton, ProgressBar progressBar, AppCompatButton cancelButton,
      SelectionRowBinding firstRow, SelectionRowBinding secondRow, SelectionRowBinding thirdRow,
      ToolbarBinding toolbar) {
    // Tells the base class there are five observed local fields.
    super(_bindingComponent, _root, 5);
    this.saveButton = saveButton;
    this.progressBar = progressBar;
    this.cancelButton = cancelButton;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.toolbar = toolbar;
  }

  /**
   * Left to the concrete binding, which receives the model through this call.
   */
  public abstract void setViewModel(ScheduledAlarmAddRuleViewModel viewModel);
}
