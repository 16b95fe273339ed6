/*
 * Holds composable lambdas for a guests list. The title and progress lambdas take a LazyItemScope
 * receiver, so they can only run as lazy-list item content, while the add-guest icon lambda has no
 * receiver and can run in any composable.
 */
package com.braridex.point.features.home.guests

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextStyles

/**
 * The two chained padding calls add up to 8dp above the title and 32dp on each side.
 */
val titleLambda: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .padding(top = 8.dp)
            .padding(horizontal = 32.dp),
            contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = stringResource(id = R.string.guests),
            style = TextStyles.bodyMedium,
            )
    }
}

/**
 * Passing null as contentDescription makes accessibility services treat the image as decorative.
 */
val iconLambda: @Composable () -> Unit = {
    Image(painter = painterResource(id = R.drawable.ic_add_guest ),
    contentDescription = null)
}

/**
 * The fixed 32dp height keeps the loading row the same size whatever the indicator draws.
 */
val progressIndicatorLambda: @Composable LazyItemScope.() -> Unit = {
    SmallProgressIndicator(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
    )
}
