/*
 * Builds card-style sections inside a lazy list. cardItems wraps each row so that the first row
 * has rounded top corners, the last row has rounded bottom corners, and the rows in between are
 * square, with dividers separating them. pagedCardItems builds on cardItems by adding one trailing
 * slot while more pages exist. That slot either requests the next page as it appears or, after an
 * error, offers a tap-to-retry row.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.lifecycle.OnAppear

fun LazyListScope.cardItems(
    itemCount: Int,
    modifier: Modifier = Modifier.padding(horizontal = 16.dp),
    color: Color = Color.White,
    content: @Composable LazyItemScope.(index: Int) -> Unit,
) {
    val corner = 8.dp

    items(itemCount) { index ->

        val top = if (index == 0) corner else 0.dp
        // With itemCount 1, index 0 gets both top and bottom corners and forms one fully rounded
        // card. With 3, only indices 0 and 2 are rounded.
        val bottom = if (index == itemCount - 1) corner else 0.dp

        Box(
            modifier = modifier
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = color,
                        shape = RoundedCornerShape(topStart = top, topEnd = top, bottomStart = bottom, bottomEnd = bottom)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                content(index)

                // The last row gets no divider, so dividers only appear between rows.
                if (index != itemCount - 1) {
                    Divider()
                }
            }
        }
    }
}

/**
 * Card list with a trailing item while [hasMore] is set: it calls [onRetry] when it appears
 * and shows a progress indicator, or, once [error] is set, shows an error item that calls
 * [onRetry] when clicked.
 */
fun LazyListScope.pagedCardItems(
    itemCount: Int,
    hasMore: Boolean,
    error: Throwable?,
    onRetry: () -> Unit,
    content: @Composable LazyItemScope.(index: Int) -> Unit,
) {
    // The extra slot counts as a regular card row, so it takes the rounded bottom corners and the
    // last real item gets a divider. For example, 10 items with hasMore gives 11 rows, and index
    // 10 is the trailing slot.
    val totalItems = itemCount + if (hasMore) 1 else 0

    cardItems(itemCount = totalItems) { index ->

        if (hasMore && index == totalItems - 1) {
            if (error != null) {
                listLoadErrorItem(onClick = { onRetry() })
            } else {
                // onRetry also serves as the load-more request: the progress row hands it to
                // OnAppear, so showing this row asks for the next page.
                OnAppear { onRetry() }
                SmallProgressIndicator(
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth()
                )
            }
        } else {
            content(index)
        }
    }
}
