/*
 * Keeps composable content lambdas as @JvmField properties of a singleton object. Each lambda is
 * built once when the object initializes, and every caller gets the same instance; Java code reads
 * them as plain static fields. The four icon lambdas draw a white circle with a centred image
 * tinted Colors.checkedBackground. The two text lambdas have a RowScope receiver, so they fit a
 * Row content slot, and each shows an uppercased string resource in a 14sp titleLarge style.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

object ComposableSingletonsButtonsKt {

    /**
     * Takes no arguments and only forwards to AppBarImageIcon, so it holds no state of its own.
     */
    @JvmField
    val buttonsPreviewLambda: @Composable () -> Unit = {
        AppBarImageIcon()
    }

    /**
     * The icon sits centered in a 38dp circle filled with white and is tinted with
     * Colors.checkedBackground, so its drawable colours are replaced.
     */
    @JvmField
    val iconButtonLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(38.dp)
                .background(Color.White, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(2131166023),
                contentDescription = stringResource(2131886139),
                colorFilter = ColorFilter.tint(Colors.checkedBackground)
            )
        }
    }

    /**
     * Uses the same 38dp white circle and tint as iconButtonLambda and shares its content
     * description; only the drawable differs.
     */
    @JvmField
    val secondIconButtonLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(38.dp)
                .background(Color.White, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(2131166049),
                contentDescription = stringResource(2131886139),
                colorFilter = ColorFilter.tint(Colors.checkedBackground)
            )
        }
    }

    /**
     * This one is 40dp rather than 38dp. The 1dp Colors.paletteA ring comes after the white fill
     * in the modifier chain, so it draws over the fill's edge. Its content description reuses the
     * string shown by uppercaseTextButtonLambda.
     */
    @JvmField
    val borderedIconButtonLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(Color.White, CircleShape)
                .border(1.dp, Colors.paletteA, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(2131165904),
                contentDescription = stringResource(2131886272),
                colorFilter = ColorFilter.tint(Colors.checkedBackground)
            )
        }
    }

    /**
     * Uppercasing uses the device's default locale, so the shown text can vary by locale, as with
     * dotted and dotless i in Turkish.
     */
    @JvmField
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(2131886250).uppercase(Locale.getDefault()),
            style = TextStyles.titleLarge.copy(color = Colors.checkedBackground, fontSize = 14.sp)
        )
    }

    @JvmField
    val uppercaseTextButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(2131886272).uppercase(Locale.getDefault()),
            style = TextStyles.titleLarge.copy(color = Colors.checkedBackground, fontSize = 14.sp)
        )
    }

    /**
     * The null contentDescription marks the image as decorative, so accessibility services
     * announce nothing for it.
     */
    @JvmField
    val iconOnlyButtonLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(38.dp)
                .background(Color.White, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(2131165960),
                contentDescription = null,
                colorFilter = ColorFilter.tint(Colors.checkedBackground)
            )
        }
    }
}
