package com.braridex.point.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * No views are declared in this binding.
 */
public final class TimePickerSpinnerBinding implements ViewBinding {
}
