/*
 * Defines the shared Compose text styles for the feature's screens. Eleven base styles each pair a
 * size with one of three font families, all in Colors.titleText. The role names below them either
 * reuse a base style as is or copy one with only the color changed, so a size or family edited in
 * a base style carries through to every role built on it.
 */
package com.braridex.point.features.compose

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * The object's vals are set in declaration order on first access, so the role names must stay
 * below the base styles they read.
 */
object TextStyles {

  /**
   * Headlines use GTExtraWide at 24 and 20 sp, and the title styles switch to GTExtraStandard.
   */
  val headlineLarge: TextStyle = TextStyle(
      color = Colors.titleText,
      fontSize = 24.sp,
      fontFamily = GTExtraWide
  )
  val headlineSmall: TextStyle = TextStyle(
      color = Colors.titleText,
      fontSize = 20.sp,
      fontFamily = GTExtraWide
  )
  val titleLarge: TextStyle = TextStyle(
      color = Colors.titleText,
      fontSize = 18.sp,
      fontFamily = GTExtraStandard
  )
  val titleMedium: TextStyle = TextStyle(
      color = Colors.titleText,
      fontSize = 16.sp,
      fontFamily = GTExtraStandard
  )
  val bodyLarge: TextStyle = TextStyle(
      color = Colors.titleText,
      fontSize = 16.sp,
      fontFamily = GTStandard
  )
  val bodyMedium: TextStyle = TextStyle(
      color = Colors.titleText,
      fontSize = 14.sp,
      fontFamily = GTStandard
  )
  val labelLarge: TextStyle = TextStyle(
      color = Colors.titleText,
      fontSize = 14.sp,
      fontFamily = GTExtraWide
  )
  val labelMedium: TextStyle = TextStyle(
      color = Colors.titleText,
      fontSize = 12.sp,
      fontFamily = GTStandard
  )
  val labelSmall: TextStyle = TextStyle(
      color = Colors.titleText,
      fontSize = 11.sp,
      fontFamily = GTStandard
  )
  val captionSmall: TextStyle = TextStyle(
      color = Colors.titleText,
      fontSize = 11.sp,
      fontFamily = GTExtraStandard
  )
  val bodyLargeAccent: TextStyle = TextStyle(
      color = Colors.titleText,
      fontSize = 14.sp,
      fontFamily = GTExtraStandard
  )

  // Role names the toolkit's composables use, on the sizes and families above.
  val heading: TextStyle = headlineSmall
  val title: TextStyle = titleLarge
  val cardTitle: TextStyle = titleMedium
  val sectionTitle: TextStyle = titleMedium
  val body: TextStyle = bodyLarge
  val inputText: TextStyle = bodyLarge
  val cardDescription: TextStyle = bodyMedium
  /**
   * copy keeps bodyMedium's 14 sp and GTStandard and swaps only the color, giving a separate
   * style.
   */
  val caption: TextStyle = bodyMedium.copy(color = Colors.captionText)
  val helperText: TextStyle = labelMedium.copy(color = Colors.captionText)
  val error: TextStyle = labelMedium.copy(color = Colors.error)
  val label: TextStyle = labelMedium
  val counterText: TextStyle = titleLarge
  val button: TextStyle = labelLarge
  val headline: TextStyle = headlineLarge
  val toolbarTitle: TextStyle = titleLarge
  val sectionHeader: TextStyle = labelLarge
  val cardBody: TextStyle = bodyMedium
  val bodyBold: TextStyle = bodyLargeAccent
  val emphasis: TextStyle = bodyLargeAccent
  val bodySmall: TextStyle = labelMedium
  val bodySmallLight: TextStyle = labelMedium.copy(color = Colors.captionText)
  val info: TextStyle = bodyMedium.copy(color = Colors.captionText)
  val chartLabel: TextStyle = labelSmall.copy(color = Colors.captionText)
  /**
   * The link color comes from Colors.checkedBackground, on bodyLarge's 16 sp GTStandard.
   */
  val link: TextStyle = bodyLarge.copy(color = Colors.checkedBackground)

}
