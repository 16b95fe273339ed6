/*
 * Defines the app's colour palette as an object of Compose Color values. A set of base colours is
 * built from Long literals, and every later property is an alias pointing at one of them. Many
 * role names therefore share one value: primary, accent, link, highlight and chartLine all equal
 * checkedBackground. Changing a base colour retints every alias that refers to it. Properties
 * initialise in declaration order, so each alias must sit below the colour it copies.
 */
package com.braridex.point.features.compose

import androidx.compose.ui.graphics.Color

object Colors {
    /**
     * Each literal goes through the Color(Long) overload, which reads it as a packed ARGB value.
     */
    val lightBlueGray = Color(4291350496)
    val blueGray = Color(4287799232)
    val navy = Color(4279971681)
    val steelGray = Color(4288917173)
    val slateGray = Color(4289443775)
    val rose = Color(4292111217)
    /**
     * This colour fills the checked Checkbox and backs the primary, link, highlight and chart-line
     * roles.
     */
    val checkedBackground = Color(4280565377)
    val paleBlueGray = Color(4293520626)
    val cardBackground = Color(4293718002)
    val sageGray = Color(4290891979)
    val offWhite = Color(4293981170)
    val lightestGray = Color(4294440951)
    /**
     * White is Card's default fill, so ContentCard surfaces are white.
     */
    val white: Color = Color.White
    val lightGray = Color(4293322470)
    val mediumGray = Color(4292269782)
    val textSecondary: Color = Color(4285558896)
    /**
     * This is the border of an enabled Card, and it also backs the divider, border and paletteA
     * roles.
     */
    val selectedBorder: Color = Color(4292863466)
    val paleSteelGray = Color(4291548637)
    val titleText: Color = Color(4279841862)
    val textPrimary: Color = Color(4284045657)
    /**
     * Card uses this colour for titles shown without an onClick. It has the same value as
     * textSecondary.
     */
    val captionText = textSecondary
    /**
     * darkSlate, darkSlateVariant, primaryText and headerText all resolve to titleText.
     */
    val darkSlate: Color = titleText
    val green = Color(4283210832)
    val lightGreen = Color(4293785070)
    val darkGreen = Color(4281955644)
    val orange = Color(4292246784)
    val lightOrange = Color(4294766031)
    val brown = Color(4286205216)
    /**
     * Besides the Checkbox's 2dp outline, this colour backs the error, destructive, unread,
     * emergency and alert accents, so changing it affects all of them.
     */
    val checkboxBorder = Color(4291115586)
    val lightRed = Color(4294568940)
    val darkRed = Color(4287900722)
    val darkSlateVariant: Color = titleText

    // Role names the toolkit's composables use, on the colours above.
    val primary: Color = checkedBackground
    val accent: Color = checkedBackground
    val link: Color = checkedBackground
    val linkText: Color = checkedBackground
    val accentTrack: Color = blueGray
    val onPrimary: Color = white
    val primaryLight: Color = lightBlueGray
    val accentBackground: Color = paleBlueGray
    val primaryText: Color = titleText
    val headerText: Color = titleText
    val secondaryText: Color = textSecondary
    val hintText: Color = textSecondary
    val disabledText: Color = steelGray
    val textDisabled: Color = steelGray
    val disabledBackground: Color = lightGray
    val inactive: Color = mediumGray
    val outline: Color = paleSteelGray
    val iconTint: Color = textPrimary
    val fieldBackground: Color = cardBackground
    val screenBackground: Color = cardBackground
    val segmentedControlBackground: Color = paleBlueGray
    val progressFill: Color = green
    val avatarBackground: Color = lightBlueGray
    val avatarText: Color = checkedBackground
    /**
     * Error roles are split across three colours: checkboxBorder for accents, darkRed for
     * errorText and lightRed for backgrounds.
     */
    val error: Color = checkboxBorder
    val errorText: Color = darkRed
    val textError: Color = checkboxBorder
    val errorBackground: Color = lightRed
    val destructive: Color = checkboxBorder
    val onDestructive: Color = checkboxBorder
    val destructiveLight: Color = lightRed
    val destructiveDisabled: Color = rose
    val warningText: Color = brown
    // Palette: badge, box and dialog fills and their text.
    val paletteA: Color = selectedBorder
    val paletteB: Color = lightOrange
    val paletteH: Color = lightGreen
    val paletteJ: Color = paleBlueGray
    val paletteL: Color = lightestGray
    val paletteM: Color = cardBackground
    val paletteN: Color = lightGray
    val paletteX: Color = lightRed
    val paletteY: Color = darkRed
    val paletteUpperA: Color = lightOrange
    val paletteUpperB: Color = brown
    val paletteUpperF: Color = textPrimary
    // Role names the screens use, on the same colours.
    val background: Color = cardBackground
    val surface: Color = white
    val surfaceBackground: Color = white
    val sheetBackground: Color = white
    val card: Color = white
    val backgroundCard: Color = cardBackground
    val base: Color = white
    val text: Color = textPrimary
    val bodyText: Color = textPrimary
    val cardText: Color = textPrimary
    val textDark: Color = titleText
    val sectionHeaderText: Color = textSecondary
    val textTertiary: Color = steelGray
    val topBarContent: Color = titleText
    val defaultForeground: Color = titleText
    val disabledContent: Color = steelGray
    val disabledContainer: Color = lightGray
    val divider: Color = selectedBorder
    val border: Color = selectedBorder
    val inputBackground: Color = cardBackground
    val textFieldBackground: Color = cardBackground
    val stepBackground: Color = paleBlueGray
    val highlight: Color = checkedBackground
    val highlightCardBackground: Color = paleBlueGray
    val selectedBackground: Color = paleBlueGray
    val activeAccent: Color = green
    val activeBackground: Color = lightGreen
    val inactiveBackground: Color = lightestGray
    val iconActive: Color = checkedBackground
    val iconInactive: Color = steelGray
    val iconBackground: Color = paleBlueGray
    val unread: Color = checkboxBorder
    val unset: Color = mediumGray
    /**
     * Warning roles pair orange with lightOrange. Alert roles combine checkboxBorder, lightRed and
     * darkRed.
     */
    val warning: Color = orange
    val warningBackground: Color = lightOrange
    val alertAccent: Color = checkboxBorder
    val alertBackground: Color = lightRed
    val alertForeground: Color = darkRed
    val alertText: Color = darkRed
    val alertDialogAccent: Color = checkboxBorder
    val emergency: Color = checkboxBorder
    val snoozedForeground: Color = brown
    /**
     * Status roles put a dark text colour on a light background. Sent and completed use darkGreen
     * on lightGreen, processed uses checkedBackground on paleBlueGray, and not qualified uses
     * darkRed on lightRed.
     */
    val responseBackground: Color = lightGreen
    val completedForeground: Color = darkGreen
    val completedBackground: Color = lightGreen
    val cardSentText: Color = darkGreen
    val cardSentBackground: Color = lightGreen
    val rewardSentText: Color = darkGreen
    val rewardSentBackground: Color = lightGreen
    val rewardProcessedText: Color = checkedBackground
    val rewardProcessedBackground: Color = paleBlueGray
    val rewardNotQualifiedText: Color = darkRed
    val rewardNotQualifiedBackground: Color = lightRed
    val chartAxis: Color = steelGray
    val chartLabel: Color = textSecondary
    /**
     * chartLine and chartLineAlternate differ so that two series can be told apart. Lines above
     * the threshold take the error accent checkboxBorder.
     */
    val chartLine: Color = checkedBackground
    val chartLineAlternate: Color = blueGray
    val chartLineAboveThreshold: Color = checkboxBorder
    val chartBar: Color = blueGray
    val chartBarColor: Color = blueGray
    /**
     * These palette letters follow the role aliases but refer only to base colours, so their
     * position in the object does not change their values.
     */
    val paletteD: Color = lightBlueGray
    val paletteE: Color = blueGray
    val paletteR: Color = rose
    val paletteW: Color = offWhite
    val paletteZ: Color = darkGreen
    val paletteUpperD: Color = navy
    val paletteUpperE: Color = paleBlueGray
}
