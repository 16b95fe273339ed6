/*
 * Defines an empty composable for the password-reset success screen, which draws nothing.
 */
package com.braridex.point.features.intro

import androidx.compose.runtime.Composable

val ResetPasswordSuccessScreenContent: @Composable () -> Unit = {}
