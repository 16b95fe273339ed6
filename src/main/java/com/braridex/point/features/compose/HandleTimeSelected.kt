package com.braridex.point.features.compose

import androidx.compose.runtime.MutableState

import java.util.Date

internal suspend fun handleTimeSelected(
    onSelected: suspend (Date) -> Unit,
    date: Date,
    isSubmitting: MutableState<Boolean>,
) {
    // The submitting flag stays true until the suspending onSelected returns or throws.
    isSubmitting.value = true
    try {
        onSelected(date)
    } finally {
        isSubmitting.value = false
    }
}
