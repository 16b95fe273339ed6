/*
 * Renders a full-width, centered, link-colored error message row that runs the given callback when
 * tapped; pagedCardItems uses it as its retry row.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R

@Composable
fun listLoadErrorItem(onClick: () -> Unit) {
    val text = stringResource(id = R.string.list_load_error)

    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        color = Colors.linkText,
        textAlign = TextAlign.Center,
        style = TextStyles.body,
    )
}
