/*
 * Renders the summary screen's continue button. It is disabled and shows a spinner while
 * isLoading(screen) reports loading or screen.isCreatingHome is true, so the action cannot start
 * again while one is in progress.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.ContainedButton

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun AddHomeSummaryActionButton(
    screen: AddHomeSummaryScreen,
    scope: CoroutineScope,
) {

    ContainedButton(
        text = stringResource(R.string.home_continue),
        enabled = !isLoading(screen) && !screen.isCreatingHome.value,
        showLoading = isLoading(screen) || screen.isCreatingHome.value,
        modifier = Modifier.padding(horizontal = 16.dp),
        onClick = remember(screen, scope) {
            AddHomeStepAction(0, screen, scope)
        },
    )
}
