/*
 * Builds the reusable Compose list rows for this package: tappable titles, rows with a check-mark
 * selection indicator, title/value rows with an optional chevron, a switch, two dropdown pickers,
 * a stepper and a time row. PainterRow and TimeSelectionRow render through DetailedRow instead of
 * laying out their own content. Rows that take suspend callbacks launch them on a scope tied to
 * the composition. They raise a local processing flag for the length of the call, which dims
 * values or disables input and overlays SmallProgressIndicator. Apart from those flags, the
 * dropdown open state and the string dropdown's shown choice, each row displays the values its
 * caller passes and reports taps back.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.utils.Identifiable
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Fixed 48dp tall, full-width row. Because clickable comes before padding, the padded area is part
 * of the tap target too. It differs from ClickableTitleRow only in using Colors.linkText for the
 * title.
 */
@Composable
fun ClickableRow(title: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable { onClick() }
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = title,
            color = Colors.linkText,
            style = TextStyles.body
        )
    }
}

@Composable
fun TextValueRow(
    title: String,
    subtitle: String?,
    isClickable: Boolean,
    onClick: (() -> Unit)?
) {
    // The tap handler is attached through withOptionalClick. A null subtitle is shown as an empty
    // caption, so the row keeps the same two-line layout either way.
    Column(
        modifier = Modifier
            .withOptionalClick(onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // The title is limited to one line at full width, so a long title is cut off rather than
        // wrapping.
        Text(title, modifier = Modifier.fillMaxWidth(), maxLines = 1, style = TextStyles.heading)
        Text(subtitle.orEmpty(), color = Colors.accent, style = TextStyles.caption)
    }
}

@Composable
fun PainterRow(
    title: String,
    isClickable: Boolean = false,
    icon: Painter? = null,
    isDescriptionBlocked: Boolean = true,
    onClick: (() -> Unit)? = null
) {
    // Maps the flags onto DetailedRow. isClickable makes the title accent-colored via isBold.
    // isDescriptionBlocked becomes isTrailingSpaceAllowed, which adds 4dp end padding and a
    // trailing chevron. No trailing text or leading effect is passed.
    DetailedRow(
        title = title,
        isBold = isClickable,
        leadingIcon = icon,
        leadingEffect = null,
        isTrailingSpaceAllowed = isDescriptionBlocked,
        onTap = onClick
    )
}

/**
 * Same layout as ClickableRow, but the title uses Colors.accent.
 */
@Composable
fun ClickableTitleRow(title: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable { onClick() }
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = title,
            color = Colors.accent,
            style = TextStyles.body
        )
    }
}

@Composable
fun SelectableRowWithIndicator(
    title: String,
    subtitle: String?,
    icon: (@Composable () -> Unit)? = null,
    background: Color = Colors.cardBackground,
    labelColor: Color = Colors.primaryText,
    subtitleColor: Color = Colors.secondaryText,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // One shape is shared by clip, background and border, so the ripple, fill and 1dp outline all
    // follow the same 12dp corners. The outline is transparent when not selected, so selecting
    // changes only its color.
    val shape = RoundedCornerShape(12.dp)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .withOptionalClick(onClick)
            .background(background, shape = shape)
            .border(
                width = 1.dp,
                color = if (isSelected) Colors.accent else Color.Transparent,
                shape = shape
            )
    ) {
        // Lays out the optional icon, a weighted text column that takes the leftover width, then
        // the fixed indicator box, with 16dp gaps between them.
        Row(
            modifier = Modifier
                .clickable { onClick() }
                .indication(remember { MutableInteractionSource() }, null)
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            icon?.invoke()
            Column(modifier = Modifier.weight(1f)) {
                Text(title, color = labelColor, style = TextStyles.title)
                if (subtitle != null) {
                    Text(subtitle, color = subtitleColor, style = TextStyles.caption)
                }
            }
            // The 16dp box is present even when unselected, so titles in a list line up and do not
            // shift when the check mark appears.
            Box(
                modifier = Modifier.size(size = 16.dp)
            ) {
                if (isSelected) {
                    Image(
                        painter = painterResource(id = R.drawable.check),
                        contentDescription = "Selection indicator",
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}

@Composable
fun TextRowWithSelection(title: String, subtitle: String? = null, isSelected: Boolean, onClick: () -> Unit) {
    // Tapping anywhere in the padded row calls onClick. Whether the row shows as selected is
    // decided only by the caller through isSelected.
    Row(
        modifier = Modifier
          .fillMaxWidth()
          .clickable { onClick() }
          .indication(remember { MutableInteractionSource() }, null)
          .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // Without a subtitle the title uses the smaller caption style. With a subtitle it uses
            // the title style above a secondary-colored caption. For example, subtitle=null gives
            // a single caption-styled line.
            Text(text = title, style = if (subtitle == null) TextStyles.caption else TextStyles.title)
            if (subtitle != null) {
                Text(subtitle, color = Colors.secondaryText, style = TextStyles.caption)
            }
        }
        // Guarantees at least 8dp between the text and the indicator. SpaceBetween adds nothing
        // here because the weighted column already fills the leftover width.
        Spacer(modifier = Modifier.width(8.dp))
        Box(
            modifier = Modifier.size(size = 16.dp)
        ) {
            if (isSelected) {
                Image(
                    painter = painterResource(id = R.drawable.check),
                    contentDescription = "Selection indicator",
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * spacing is a plain Float turned into dp for the gap between title and subtitle, so the default
 * 8f gives 8dp. onTap is attached through withOptionalClick.
 */
@Composable
fun StyledTextRow(
    title: String,
    titleStyle: TextStyle = TextStyles.body,
    spacing: Float = 8f,
    subtitle: String? = null,
    isBlocked: Boolean = true,
    chevronEnabled: Boolean = true,
    onTap: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .withOptionalClick(onTap)
            .indication(remember { MutableInteractionSource() }, null)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, fill = false) caps the text column at the width left after the spacing and
        // chevron. Long text therefore wraps or ellipsizes instead of pushing the chevron out of
        // the row.
        Column(
            modifier = Modifier.weight(1f, fill = false),
            verticalArrangement = Arrangement.spacedBy(spacing.dp)
        ) {
            Text(
                text = title,
                color = Colors.primaryText,
                textAlign = TextAlign.Start,
                modifier = Modifier.fillMaxWidth(),
                style = titleStyle,
            )
            if (subtitle != null) {
                // isBlocked picks the subtitle color: accent when true (the default), secondary
                // text otherwise. Long subtitles are cut with an ellipsis.
                Text(
                    text = subtitle,
                    color = if (isBlocked) Colors.accent else Colors.secondaryText,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyles.caption,
                )
            }
        }
        if (chevronEnabled) {
            Image(
                painter = painterResource(id = R.drawable.chevron),
                contentDescription = null,
                modifier = Modifier.height(24.dp)
            )
        }
    }
}

@Composable
fun SwitchRow(title: String, isChecked: Boolean, onCheckedChange: suspend (Boolean) -> Unit) {
    // The scope belongs to this composable, so a pending onCheckedChange call is cancelled if the
    // row leaves composition.
    val scope = rememberCoroutineScope()
    var isProcessing by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = title, style = TextStyles.body)
            Spacer(modifier = Modifier.width(8.dp))
        }
        Box(
            contentAlignment = Alignment.Center
        ) {
            // The switch is controlled and shows only isChecked. A tap moves it only after the
            // caller recomposes the row with the new value.
            Switch(
                checked = isChecked,
                onCheckedChange = {
                    // The switch stays disabled while the change is being applied
                    scope.launch {
                        // The flag is set inside the coroutine, so it rises before the suspend
                        // call and falls only after the call returns.
                        isProcessing = true
                        onCheckedChange(it)
                        isProcessing = false
                    }
                },
                enabled = !isProcessing,
                modifier = Modifier.height(48.dp),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Colors.accent,
                    checkedTrackColor = Colors.accentTrack,
                    uncheckedThumbColor = Colors.inactive,
                    uncheckedTrackColor = Colors.inactive
                )
            )
            // The progress indicator is drawn on top of the switch in the same centered Box while
            // the call runs.
            if (isProcessing) {
                SmallProgressIndicator(modifier = Modifier.size(32.dp))
            }
        }
    }
}

/**
 * General row used by PainterRow and TimeSelectionRow. Several flags act differently from what
 * their names suggest, so read the expressions. trailingIsGreenColor only moves the leading
 * effect. isRedTextColor switches both title and trailing text to the secondary color.
 * isTrailingSpaceAllowed adds end padding and a chevron.
 */
@Composable
fun DetailedRow(
    title: String,
    isBold: Boolean = false,
    leadingIcon: Painter? = null,
    leadingEffect: (@Composable () -> Unit)? = null,
    trailingIsGreenColor: Boolean = false,
    trailingText: String? = null,
    trailingIsBlocked: Boolean = true,
    isRedTextColor: Boolean = false,
    trailingTextProcessing: Boolean = false,
    isTrailingSpaceAllowed: Boolean = false,
    onTap: (() -> Unit)? = null
) {

    // defaultMinSize keeps the row at least 48dp tall. The 16dp vertical padding sits inside that
    // minimum, so taller content grows the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
            .withOptionalClick(onTap)
            .indication(remember { MutableInteractionSource() }, null)
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (leadingIcon != null) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.size(24.dp)
            ) {
                Image(leadingIcon, "", colorFilter = ColorFilter.tint(Colors.iconTint))
            }
        }
        // This middle Row takes all the space left beside the icon and chevron. Its weighted
        // spacer pushes the trailing Box to the right edge.
        Row(
            modifier = Modifier
                .weight(1f, fill = true)
                .padding(end = if (isTrailingSpaceAllowed) 4.dp else 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Title color precedence: isRedTextColor gives secondary, else isBold gives accent,
            // else primary. Width is clamped to 48–160dp over two lines, so a long title wraps and
            // leaves room for the trailing value.
            Text(
                text = title,
                color = if (isRedTextColor) Colors.secondaryText else if (isBold) Colors.accent else Colors.primaryText,
                textAlign = TextAlign.Start,
                maxLines = 2,
                modifier = Modifier
                    .widthIn(min = 48.dp, max = 160.dp)
                    .padding(end = 8.dp),
                style = TextStyles.body,
            )
            // Decides whether the leading effect sits at the end or right after the title
            if (trailingIsGreenColor) {
                Spacer(modifier = Modifier.weight(1f))
            }
            // With trailingIsGreenColor=true the spacer comes first, pushing the effect next to
            // the trailing value. With false the effect sits right after the title and the spacer
            // follows it.
            leadingEffect?.invoke()
            if (!trailingIsGreenColor) {
                Spacer(modifier = Modifier.weight(1f))
            }
            // The Box stacks its children, so when trailingTextProcessing is true the spinner is
            // drawn centered over the trailing text.
            Box(
                contentAlignment = Alignment.Center
            ) {
                if (trailingText != null) {
                    // Trailing color is secondary when isRedTextColor or processing is set,
                    // otherwise accent if trailingIsBlocked (default true), else secondary. For
                    // example, the defaults with processing=false give accent.
                    Text(
                        text = trailingText,
                        color = if (isRedTextColor || trailingTextProcessing) Colors.secondaryText else if (trailingIsBlocked) Colors.accent else Colors.secondaryText,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyles.caption
                    )
                }
                if (trailingTextProcessing) {
                    SmallProgressIndicator(modifier = Modifier.size(32.dp))
                }
            }
        }
        // The chevron appears together with the 4dp end padding above, and both depend on
        // isTrailingSpaceAllowed.
        if (isTrailingSpaceAllowed) {
            Image(
                painter = painterResource(id = R.drawable.chevron),
                contentDescription = null,
                modifier = Modifier.height(24.dp)
            )
        }
    }
}

/**
 * Options and selection are Identifiable values shown through optionFormatter. The caller owns the
 * selection and must pass the new one back before the label and highlight change. shouldProcess is
 * forwarded unchanged to onSelectionChange.
 */
@Composable
fun TextValueRowWithDropDown(
    title: String,
    subtitle: String? = null,
    options: List<Identifiable?>,
    selection: Identifiable?,
    onSelectionChange: (item: Identifiable?, shouldProcess: Boolean) -> Unit,
    optionFormatter: (Identifiable) -> String?,
    shouldProcess: Boolean,
    onShouldProcessChange: Boolean = false,
    trailingTextProcessing: String? = null
) {
    var isOpen by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    var isProcessing by remember { mutableStateOf(false) }
    // Tapping anywhere in the padded Box opens the menu. The menu closes on dismissal or as soon
    // as an item is picked.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { isOpen = true }
            .padding(horizontal = 16.dp, vertical = 4.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(title, color = Colors.primaryText, style = TextStyles.body)
            Spacer(modifier = Modifier.weight(1f))
            Box(
                contentAlignment = Alignment.Center
            ) {
                // The label falls back to the subtitle, then to empty text. Both selection=null
                // and optionFormatter returning null show subtitle.orEmpty().
                Text(
                    text = selection?.let { optionFormatter(it) } ?: subtitle.orEmpty(),
                    modifier = Modifier.padding(end = 8.dp),
                    color = if (isProcessing) Colors.secondaryText else Colors.accent,
                    maxLines = 1,
                    style = TextStyles.caption,
                )

                if (isProcessing) {
                    SmallProgressIndicator(modifier = Modifier.size(32.dp))
                }
                // The menu is anchored inside the value Box, so it opens near the value, shifted
                // 10dp left by the offset.
                DropdownMenu(
                    expanded = isOpen,
                    onDismissRequest = { isOpen = false },
                    offset = DpOffset((-10).dp, 0.dp),
                ) {
                    // When trailingTextProcessing is non-null, it is shown as a non-selectable
                    // caption above the options.
                    if (trailingTextProcessing != null) {
                        Text(trailingTextProcessing, color = Colors.secondaryText, style = TextStyles.caption)
                    }
                    // A null entry in options renders as an empty item and is passed as null to
                    // onSelectionChange. The current option is highlighted by equality with
                    // selection.
                    options.forEach { option ->
                        DropdownMenuItem(
                            onClick = {
                                isOpen = false
                                scope.launch {
                                    isProcessing = true
                                    onSelectionChange(option, shouldProcess)
                                    isProcessing = false
                                }
                            }
                        ) {
                            Text(
                                text = option?.let { optionFormatter(it) }.orEmpty(),
                                color = if (option == selection) Colors.accent else Colors.primaryText,
                                style = TextStyles.body
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Overload for plain strings. selected is seeded from selection on first composition. After that
 * it changes only when an item picked here finishes onSelectionChange.
 */
@Composable
fun TextValueRowWithDropDown(
    title: String,
    lstItems: List<String>?,
    selection: String?,
    onSelectionChange: suspend (item: String) -> Unit,
    shouldProcess: Boolean
) {
    var isOpen by remember { mutableStateOf(false) }
    var selected by remember { mutableStateOf(selection) }
    val scope = rememberCoroutineScope()
    var isProcessing by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { isOpen = true }
            .padding(horizontal = 16.dp, vertical = 4.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(title, color = Colors.primaryText, style = TextStyles.body)
            Spacer(modifier = Modifier.weight(1f))
            Box(
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = selected ?: "",
                    modifier = Modifier.padding(end = 8.dp),
                    color = Colors.accent,
                    maxLines = 1,
                    style = TextStyles.caption,
                )
                DropdownMenu(
                    expanded = isOpen,
                    onDismissRequest = { isOpen = false },
                ) {
                    // A null lstItems leaves the menu empty, though tapping still opens it.
                    lstItems?.forEach { item ->
                        DropdownMenuItem(
                            onClick = {
                                isOpen = false
                                scope.launch {
                                    isProcessing = true
                                    onSelectionChange(item)
                                    // selected is assigned only after the suspend call returns, so
                                    // the old value stays visible beside the spinner while the
                                    // call runs.
                                    selected = item
                                    isProcessing = false
                                }
                            }
                        ) {
                            Text(item)
                        }
                    }
                }
                // Drawn after the menu, so the spinner overlays the value text inside the same
                // Box.
                if (isProcessing) {
                    SmallProgressIndicator(modifier = Modifier.size(32.dp))
                }
            }
        }
    }
}

/**
 * The value changes by step per tap, clamped to [min, max]. For example, with count=3 and min=3,
 * minus still calls onValueChange(3).
 */
@Composable
fun CounterRow(
    title: String,
    count: Int,
    onValueChange: (value: Int) -> Unit,
    min: Int,
    max: Int,
    step: Int
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Text(
            text = title,
            color = Colors.primaryText,
            modifier = Modifier
                .padding(bottom = 8.dp)
                .fillMaxWidth(),
            style = TextStyles.body,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(Colors.fieldBackground, RoundedCornerShape(24.dp))
                .padding(horizontal = 2.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clamping happens here, not in the caller. For example, count=7, step=5, min=0 sends
            // 2. Then count=2 sends 0, because 2-5=-3 is raised to min.
            MinusButton {
                onValueChange((count - step).coerceAtLeast(min))
            }
            Text(
                text = count.toString(),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .weight(1f, fill = true),
                color = Colors.accent,
                textAlign = TextAlign.Center,
                style = TextStyles.caption
            )
            // For example, count=8, step=5, max=10 sends 10. The displayed number changes only
            // when the caller passes the new count back.
            PlusButton {
                onValueChange((count + step).coerceAtMost(max))
            }
        }
    }
}

/**
 * Shows the selected time as DetailedRow trailing text with a chevron, or a string resource when
 * no time is selected. Tapping sets the visibility state handed to TimeSelectionField.
 */
@Composable
fun TimeSelectionRow(
    title: String,
    selectedTime: Date?,
    minTime: Date? = null,
    onTimeSelected: suspend (time: Date) -> Unit
) {
    val scope = rememberCoroutineScope()
    // Passed as MutableState rather than a plain value, so TimeSelectionField can also change it.
    val isDatePickedVisible = remember { mutableStateOf(false) }
    // True only while onTimeSelected runs. DetailedRow receives it as trailingTextProcessing,
    // which dims the time and shows a spinner over it.
    val isSelectionValid = remember { mutableStateOf(false) }
    // Formatted in the default locale's short time style on each recomposition, so the same Date
    // can read differently across locales.
    val formattedTime =
        if (selectedTime != null) DateFormat.getTimeInstance(DateFormat.SHORT).format(selectedTime)
        else stringResource(R.string.notfication_time_text)
    DetailedRow(
        title,
        trailingText = formattedTime,
        trailingTextProcessing = isSelectionValid.value,
        isTrailingSpaceAllowed = true,
        onTap = { isDatePickedVisible.value = true })
    // The field starts from selectedTime, or from minTime when nothing is selected yet. If both
    // are null it receives null.
    TimeSelectionField(
        isDatePickedVisible,
        selectedTime ?: minTime,
        { time ->
            scope.launch {
                isSelectionValid.value = true
                onTimeSelected(time)
                isSelectionValid.value = false
            }
        })
}
