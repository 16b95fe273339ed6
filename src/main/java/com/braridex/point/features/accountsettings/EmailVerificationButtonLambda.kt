/*
 * Holds one composable lambda, created once, that renders DefaultButton with no arguments.
 */
package com.braridex.point.features.accountsettings

import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.DefaultButton

internal object EmailVerificationButtonLambda {
    val instance: @Composable () -> Unit = {
        DefaultButton()
    }
}
