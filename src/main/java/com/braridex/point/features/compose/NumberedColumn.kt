/*
 * Lays out a vertical list of text entries in one caller-supplied colour, each prefixed with its
 * 1-based position. NumberedColumn walks the items and wraps each in NumberedRow, which draws the
 * number and then the given content. An item with a link first shows an underlined clickable text
 * that opens urlval through the platform URI handler.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

@Composable
fun NumberedColumn(
    vararg args: NumberedColumnItem,
    color: Color
) {
    // Read here so the click lambdas can capture it, because composition locals cannot be read
    // inside onClick.
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ){
        args.forEachIndexed { i, item ->
            val index = "${i+1}."
            NumberedRow(index = index, color = color) {
                // When link is null, the row shows only the title.
                item.link?.let {
                    Text(
                        text = stringResource(id = it.title),
                        modifier = Modifier.clickable { uriHandler.openUri(it.urlval ?: "") },
                        style = TextStyles.bodyLarge.copy(
                            color = color, textDecoration = TextDecoration.Underline
                        )
                    )
                }
                Text(text = stringResource(item.title),
                    style = TextStyles.bodyLarge.copy(color = color)
                )
            }
        }
    }
}

@Composable
fun NumberedRow(index : String, color : Color, content : @Composable () -> Unit) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(text = index,
            style = TextStyles.bodyLarge.copy(color = color)
        )
        content()
    }
}
