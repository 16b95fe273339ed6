package com.braridex.point.features.reports

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.TextStyles

/**
 * RowScope receiver lets this label be placed directly in a row slot; shows the dismiss ("Cancel") text.
 */
internal object TimeSelectionScreenLambda2 {
    val instance: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.cancel
            ),
            style = TextStyles.titleMedium
        )
    }
}
