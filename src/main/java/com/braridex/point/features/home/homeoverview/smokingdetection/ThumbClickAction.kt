/*
 * Wraps a thumb click as a no-argument callback that launches thumbClickCoroutine in the given
 * scope with the data store, result reference and completion lambda.
 */
package com.braridex.point.features.home.homeoverview.smokingdetection

import com.braridex.point.managers.DefaultDataStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

class ThumbClickAction(
    private val scope: CoroutineScope,
    private val dataStore: DefaultDataStore,
    private val resultRef: Ref.ObjectRef<*>,
    private val onComplete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // invoke returns at once. The work runs in the scope and is cancelled along with it.
        scope.launch {
            thumbClickCoroutine(dataStore, resultRef, onComplete)
        }
    }
}
