/*
 * Runs a suspending selection callback while isSubmitting is true, clearing hasError first and
 * setting it when the callback fails; cancellation is rethrown so the coroutine still stops, and
 * the finally resets isSubmitting either way.
 */
package com.braridex.point.features.compose

import androidx.compose.runtime.MutableState

import com.braridex.point.utils.Identifiable
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun handleOptionSelected(
    onSelected: suspend (Identifiable) -> Unit,
    option: Identifiable,
    isSubmitting: MutableState<Boolean>,
    hasError: MutableState<Boolean>
) {
    isSubmitting.value = true
    hasError.value = false
    try {
        onSelected(option)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        hasError.value = true
    } finally {
        isSubmitting.value = false
    }
}
