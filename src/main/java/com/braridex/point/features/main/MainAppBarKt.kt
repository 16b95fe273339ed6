/*
 * Holds an empty composable row-scope lambda, passed as the app bar's actions.
 */
package com.braridex.point.features.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val mainAppBarLambda: @Composable RowScope.() -> Unit = {}
