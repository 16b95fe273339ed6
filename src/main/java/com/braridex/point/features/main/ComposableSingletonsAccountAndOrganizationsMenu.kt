/*
 * Keeps two composable lambdas as shared single instances, so callers reuse the same objects
 * rather than building new ones: one shows the app name as a large title text, and the other shows
 * the app bar image icon.
 */
package com.braridex.point.features.main

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.AppBarImageIcon
import com.braridex.point.features.compose.TextStyles

@Suppress("ClassName")
object ComposableSingletonsAccountAndOrganizationsMenuKt {
    @JvmField
    val `lambda-1` = composableLambdaInstance(
        261463876,
        false,
        @Composable {
            Text(
                text = stringResource(id = R.string.app_name),
                style = TextStyles.titleLarge,
            )
        }
    )

    @JvmField
    val `lambda-2` = composableLambdaInstance(
        412533606,
        false,
        @Composable {
            AppBarImageIcon()
        }
    )
}
