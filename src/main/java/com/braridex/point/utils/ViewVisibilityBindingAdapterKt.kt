/*
 * Data-binding adapter for android:visibility taking a nullable Boolean: null and false both give
 * GONE, and only true gives VISIBLE.
 */
@file:JvmName("ViewVisibilityBindingAdapterKt")
package com.braridex.point.utils

import android.view.View
import androidx.databinding.BindingAdapter

@BindingAdapter("android:visibility")
fun bindVisibility(view: View, visible: Boolean?) {
    view.visibility = if (visible == null) {
        View.GONE
    } else {
        if (visible) View.VISIBLE else View.GONE
    }
}
