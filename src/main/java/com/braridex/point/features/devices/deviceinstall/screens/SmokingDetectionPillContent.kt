/*
 * Holds a pill's label string resource and its text and fill colors.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color

data class SmokingDetectionPillContent(@StringRes val title: Int, val foreground: Color,
                                      val background: Color)
