/*
 * Builds grouped settings layouts. SettingsSection stacks an optional heading, a white rounded
 * card holding the content, and a footer slot. CardSection fills that footer with an optional
 * subtitle. Divider and TitledContent give matching separators and spaced, titled columns. All use
 * a 16 dp horizontal inset so headings, cards and dividers line up.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun SettingsSection(
  title: String? = null,
  footer: @Composable () -> Unit = {},
  content: @Composable () -> Unit,
) {
  Column {
    title?.let {
      Text(
        text = it,
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .padding(top = 24.dp),
        style = TextStyles.headlineSmall,
      )
    }
    val shape = RoundedCornerShape(12.dp)
    Column(modifier = Modifier
      .padding(horizontal = 16.dp)
      .padding(top = if(title != null) 8.dp else 16.dp)
      .fillMaxWidth()
      .clip(shape)
      .background(Colors.white, shape)
    ) {
      content()
    }
    footer()
  }
}

@Composable
fun CardSection(
  title: String? = null,
  subtitle: String? = null,
  content: @Composable () -> Unit,
) {
  SettingsSection(
    title = title,
    content = content,
    footer = {
      subtitle?.let {
        Text(
          text = it,
          modifier = Modifier
            .padding(horizontal = 32.dp)
            .padding(top = 4.dp),
          style = TextStyles.bodyMedium,
        )
      }
    }
  )
}

@Composable
fun Divider(
  modifier: Modifier = Modifier,
  startIndent: Dp = 16.dp,
  endIndent: Dp = 16.dp,
) {
  // This resolves to the Material Divider, since it takes color and thickness. The indents become
  // start and end padding.
  Divider(
    modifier = modifier.padding(start = startIndent, end = endIndent),
    color = Colors.selectedBorder,
    thickness = 1.dp,
  )
}

@Composable
fun TitledContent(
  title: String?,
  content: @Composable () -> Unit,
) {
  Column(
    verticalArrangement = Arrangement.spacedBy(8.dp)
  ){
    title?.let {
      Text(
        text = it,
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .padding(top = 16.dp),
        style = TextStyles.headlineSmall,
      )
    }
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
      content()
    }
  }
}
