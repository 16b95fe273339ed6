/*
 * Holds an empty suspending block on a coroutine scope, private to this file.
 */
package com.braridex.point.features.main

import kotlinx.coroutines.CoroutineScope

private val mainAppBarCoroutine: suspend CoroutineScope.() -> Unit = {}
