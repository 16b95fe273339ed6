package com.braridex.point.features.compose

import androidx.compose.runtime.MutableState

import com.braridex.point.utils.Identifiable

internal suspend fun handleOptionSelected(
    onSelected: suspend (Identifiable) -> Unit,
    option: Identifiable,
    isSubmitting: MutableState<Boolean>,
    hasError: MutableState<Boolean>
) {
    // The submitting flag stays true for the whole suspended call, so the UI can show progress
    // until onSelected returns.
    isSubmitting.value = true
    hasError.value = false
    // Clearing the error before the call means a failure from an earlier attempt is not shown
    // while this one is in flight.
    onSelected(option)
    isSubmitting.value = false
}
