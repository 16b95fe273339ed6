/*
 * Declares the data-binding holder for the guest form screen. It holds typed references to the
 * screen's buttons, text inputs, switch, progress bar and containers, the toolbar and two included
 * day-time rows, plus the GuestViewModel that the bindings read. The concrete
 * ActivityGuestBindingImpl fills these fields from its inflated layout and implements
 * setViewModel, which stores the model and schedules a rebind.
 */
package com.braridex.point.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.braridex.point.custom.PhoneNumberTextView;
import com.braridex.point.features.home.guests.GuestViewModel;

public abstract class ActivityGuestBinding extends ViewDataBinding {
  /**
   * Read by the inverse listeners and by executeBindings in the implementation. It stays null
   * until setViewModel runs, and both paths skip their view-model work while it is null.
   */
  public GuestViewModel mViewModel;

  public final AppCompatButton saveButton;

  public final DayTimeRowBinding startTimeRow;

  public final DayTimeRowBinding endTimeRow;

  public final ConstraintLayout formContainer;

  public final TextInputEditText nameInput;

  public final TextInputLayout nameLayout;

  public final TextInputEditText phoneInput;

  public final PhoneNumberTextView phoneNumberView;

  public final ConstraintLayout integrationContainer;

  public final ProgressBar progressBar;

  public final AppCompatButton cancelButton;

  public final ConstraintLayout detailsContainer;

  public final SwitchCompat termsSwitch;

  public final AppCompatTextView titleText;

  public final AppCompatTextView integrationText;

  public final AppCompatTextView integrationHintText;

  public final ToolbarBinding toolbar;

  public ActivityGuestBinding(DataBindingComponent _bindingComponent, View _root,
      AppCompatButton saveButton, DayTimeRowBinding startTimeRow, DayTimeRowBinding endTimeRow,
      ConstraintLayout formContainer, TextInputEditText nameInput, TextInputLayout nameLayout,
      TextInputEditText phoneInput, PhoneNumberTextView phoneNumberView,
      ConstraintLayout integrationContainer, ProgressBar progressBar, AppCompatButton cancelButton,
      ConstraintLayout detailsContainer, SwitchCompat termsSwitch, AppCompatTextView titleText,
      AppCompatTextView integrationText, AppCompatTextView integrationHintText,
      ToolbarBinding toolbar) {
    // Nine observed local fields, matching the ids 0 to 8 that
    // ActivityGuestBindingImpl.onFieldChange switches on.
    super(_bindingComponent, _root, 9);
    this.saveButton = saveButton;
    this.startTimeRow = startTimeRow;
    this.endTimeRow = endTimeRow;
    this.formContainer = formContainer;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.phoneInput = phoneInput;
    this.phoneNumberView = phoneNumberView;
    this.integrationContainer = integrationContainer;
    this.progressBar = progressBar;
    this.cancelButton = cancelButton;
    this.detailsContainer = detailsContainer;
    this.termsSwitch = termsSwitch;
    this.titleText = titleText;
    this.integrationText = integrationText;
    this.integrationHintText = integrationHintText;
    this.toolbar = toolbar;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind, so every view
   * backed by the model is refreshed.
   */
  public abstract void setViewModel(GuestViewModel viewModel);
}
