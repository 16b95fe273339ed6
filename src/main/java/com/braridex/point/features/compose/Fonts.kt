/*
 * Compose font families built from bundled font resources, each holding one face, so other weights
 * and styles are synthesized from it.
 */
package com.braridex.point.features.compose

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.braridex.point.R

// The families TextStyles draws with: wide display, standard display and the body text face.
val GTExtraWide = FontFamily(Font(R.font.gt_extra_wide))
val GTExtraStandard = FontFamily(Font(R.font.gt_extra_standard))
val GTStandard = FontFamily(Font(R.font.gt_standard))
