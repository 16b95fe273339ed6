/*
 * Draws a horizontal row of equal-width segments, one for each list item, on a rounded background.
 * The segment whose item equals the shared state's value gets a white fill, and tapping a segment
 * writes its item into that state. The selection lives in the caller's MutableState, so the caller
 * reads the choice from it and the row redraws when it changes.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun <T> SegmentedControl(
  list: List<T>,
  selectedItem: MutableState<T?>,
  titleFormatter: (T) -> String,
){
  Row(
    modifier = Modifier
      .height(34.dp)
      .fillMaxWidth()
      .padding(horizontal = 16.dp)
      .background(
        color = Colors.segmentedControlBackground,
        shape = RoundedCornerShape(8.dp)
      ),
    horizontalArrangement = Arrangement.SpaceEvenly,
    verticalAlignment = Alignment.CenterVertically,
  ){
    // Each segment has weight 1f, so with three items each takes a third of the row. Matching uses
    // ==, so equal items all show as selected, and a null value highlights none unless the list
    // holds a null.
    list.forEach { item ->
      Box(
        modifier = Modifier
          .weight(1f)
          .fillMaxHeight()
          .padding(2.dp)
          .background(
            color = if(item == selectedItem.value) Color.White else Color.Transparent,
            shape = RoundedCornerShape(6.dp)
          )
          .clip(RoundedCornerShape(6.dp))
          .withOptionalClick {
            selectedItem.value = item
          },
        contentAlignment = Alignment.Center,
      ){
        Text(
          text = titleFormatter(item),
          style = TextStyles.labelLarge.copy(
            color = Colors.checkedBackground,
          )
        )
      }
    }
  }
}
