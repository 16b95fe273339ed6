/*
 * Wraps the noise presets screen as a suspend call that ignores its scope and loads page 0.
 */
package com.braridex.point.features.settings.monitoringpresets

import kotlinx.coroutines.CoroutineScope

internal class PresetsNoiseScreenLoadItemsLambda(
    private val screen: PresetsNoiseScreen
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        screen.onLoadItems(0)
    }
}
