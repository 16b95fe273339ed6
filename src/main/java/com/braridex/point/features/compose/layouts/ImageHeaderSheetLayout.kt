package com.braridex.point.features.compose.layouts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.chart.extensions.boxSize
import com.braridex.point.features.compose.chart.extensions.pxToDp

/**
 *
 * A composable that displays an image at the top and a customizable header / column content, sticked to the bottom of the page.
 *
 * @param image A painter of the image
 * @param bodyContent A view that the user fill with a title and an optional subtitle
 * @param headerContent A column view that the user fill with optional content
 */
@Composable
fun ImageHeaderSheetLayout(image: Painter,
                           bodyContent: @Composable () -> Unit,
                           headerContent: @Composable () -> Unit) {

    // check whether the screen is as small as SE(1) and SE(2), which is a needed information in order to design
    // header according to the platform.
    val isNotBiggerThanSE = (LocalConfiguration.current.screenHeightDp <= 568)


    // save size of the image when drawn
    val imageSize = remember { mutableStateOf(IntSize(0, 0)) }

    // the corner roundedness radius of the header
    val roundedness = 16.dp

    // Constraints are needed to measure the free space below the image.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {

        // Read once per composition, so it follows size changes only through recomposition.
        val boxSize = boxSize()

        Image(painter = image,
              contentDescription = null,
              modifier = Modifier
                  .fillMaxWidth()
                  .align(Alignment.TopCenter)
                  .background(Color.LightGray)
                  .onGloballyPositioned {
                      // Writing the measured size into state recomposes this layout, so the header
                      // height is recomputed after the first layout pass, when the image size is
                      // first known.
                      imageSize.value = it.size
                  },
              contentScale = ContentScale.Crop)


        // descriptionHeight represents the largest size that the current header may have, in order to
        // display the body without touching the picture.
        val descriptionHeight: Dp = (boxSize.height - imageSize.value.height).pxToDp() + roundedness

        // heightIn caps the header at the space left below the image plus the corner overlap,
        // while fillMaxHeight asks for two thirds of the screen; the cap wins when the image is
        // tall.
        Column(modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = descriptionHeight)
            .fillMaxHeight(0.67f)
            .align(Alignment.BottomCenter)
            .background(Color.White,
                        RoundedCornerShape(topStart = roundedness,
                                           topEnd = roundedness))
            .navigationBarsPadding()
            .padding(vertical = if (isNotBiggerThanSE) 16.dp else 32.dp)
            ,
               verticalArrangement = Arrangement.spacedBy(12.dp)) {

            // Weight gives headerContent all height left after bodyContent, keeping the body
            // pinned to the bottom.
            Box(Modifier.weight(1f)) {
                headerContent()
            }
            bodyContent()
        }
    }
}
