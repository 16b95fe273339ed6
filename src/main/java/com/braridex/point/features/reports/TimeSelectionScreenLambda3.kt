/*
 * Provides a RowScope composable lambda that shows the R.string.from label in titleMedium style.
 * Because it has a RowScope receiver, it can be passed straight into a row-scoped slot.
 */
package com.braridex.point.features.reports

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.TextStyles

internal object TimeSelectionScreenLambda3 {
    val instance: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.from
            ),
            style = TextStyles.titleMedium
        )
    }
}
