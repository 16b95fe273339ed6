package com.braridex.point.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Binding with no fields or methods.
 */
public final class DialogFragmentPinCodeEditTextBinding implements ViewBinding {}
