/*
 * Holds an empty suspending block on a coroutine scope, visible module-wide.
 */
package com.braridex.point.features.main

import kotlinx.coroutines.CoroutineScope

internal val mainAppBarIconCoroutine: suspend CoroutineScope.() -> Unit = {}
