/*
 * Shared Compose buttons for app bars, dialogs, forms and counters, all drawn with the Colors and
 * TextStyles palettes. Most form buttons are thin wrappers that call the general Button with a
 * fixed ButtonStyle and preset wrapWidth and small flags, and Button turns that style into border,
 * colors and spinner tint. App bar icons sit in a 38dp white circle. The two menu buttons differ
 * in who owns the expanded flag: AppBarFilterButton takes it from the caller, while
 * AppBarMenuButton keeps its own.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.DropdownMenu
import java.util.Locale

@Composable
fun AppBarBackButton(onClick: () -> Unit) {
  // The whole circle from AppBarBackIcon sits inside the IconButton, so the tap area is the
  // IconButton's, not just the circle's.
  IconButton(onClick = onClick) {
    AppBarBackIcon()
  }
}

@Composable
fun AppBarBackIcon() {
  Box(
    modifier = Modifier.size(38.dp).background(Color.White, CircleShape),
    contentAlignment = Alignment.Center,
  ) {
    // The content description is a fixed English string, not a string resource.
    Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back", tint = Colors.primary)
  }
}

@Composable
fun AppBarImageIcon() {
  Box(
    modifier = Modifier.size(38.dp).background(Color.White, CircleShape),
    contentAlignment = Alignment.Center,
  ) {
    // Painter and description come from resource ids, and the tint repaints the drawable in the
    // primary color whatever its own colors are.
    Image(
      painter = painterResource(2131165904),
      contentDescription = stringResource(2131886272),
      colorFilter = ColorFilter.tint(Colors.primary),
    )
  }
}

/**
 * The caller owns menuExpanded. A tap on the icon sets it to true and a dismiss sets it to false.
 * Picking an item in content does not close the menu here, so items that should close it must
 * reset the same state themselves.
 */
@Composable
fun AppBarFilterButton(
  menuExpanded: MutableState<Boolean>,
  filterActive: Boolean,
  content: @Composable ColumnScope.() -> Unit,
) {
  // wrapContentSize with TopEnd keeps the box at its content's size, pinned to the end, so the
  // dropdown opens from the icon's corner.
  Box(modifier = Modifier.wrapContentSize(Alignment.TopEnd)) {
    IconButton(onClick = { menuExpanded.value = true }, modifier = Modifier.size(38.dp)) {
      Box(
        modifier = Modifier.size(38.dp).background(Color.White, CircleShape),
        contentAlignment = Alignment.Center,
      ) {
        Image(
          painter = painterResource(2131165930),
          contentDescription = null,
          modifier = Modifier.size(24.dp),
          colorFilter = ColorFilter.tint(Colors.primary),
        )
        // Badge in the corner while a filter is active
        if (filterActive) {
          // Drawn after the Image in the same Box, so the 8dp badge overlaps the icon's top end
          // corner, inset by 4dp.
          Box(modifier = Modifier.align(Alignment.TopEnd).padding(4.dp)) {
            UnreadBadge(8.dp)
          }
        }
      }
    }
    DropdownMenu(
      expanded = menuExpanded.value,
      onDismissRequest = { menuExpanded.value = false },
      content = content,
    )
  }
}

@Composable
fun AppBarMenuButton(content: @Composable ColumnScope.() -> Unit) {
  // The flag is remembered here and content cannot reach it, so choosing an item leaves the menu
  // open until the menu itself asks to be dismissed.
  var expanded by remember { mutableStateOf(false) }
  // fillMaxWidth with a TopEnd wrap pushes the three-dot icon and its menu to the end of the row.
  Box(modifier = Modifier.fillMaxWidth().wrapContentSize(Alignment.TopEnd)) {
    IconButton(onClick = { expanded = true }) {
      Icon(Icons.Rounded.MoreVert, contentDescription = null)
    }
    DropdownMenu(
      expanded = expanded,
      onDismissRequest = { expanded = false },
      content = content,
    )
  }
}

@Composable
fun AppBarTextButton(
  title: String,
  enabled: Boolean = true,
  onClick: () -> Unit,
) {
  // Zero elevation and a transparent background in both states leave only the text visible.
  // Enabled state shows only through the text color.
  androidx.compose.material.Button(
    onClick = onClick,
    enabled = enabled,
    elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
    colors =
      ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent,
        disabledBackgroundColor = Color.Transparent,
      ),
  ) {
    Text(
      text = title.uppercase(),
      style =
        TextStyle(
          color = if (enabled) Colors.primary else Colors.disabledText,
          fontSize = 16.sp,
          fontFamily = FontFamily(Font(2131230720)),
        ),
    )
  }
}

/**
 * Base for the styled buttons. style picks border, colors and spinner tint, small picks height and
 * spacing, and wrapWidth decides whether the button fills the width. For example, small=true gives
 * a 40dp high button with 2dp spacers, and the default gives 48dp with 8dp spacers.
 */
@Composable
fun Button(
  style: ButtonStyle,
  title: String,
  enabled: Boolean,
  loading: Boolean = false,
  wrapWidth: Boolean = false,
  small: Boolean = false,
  modifier: Modifier = Modifier,
  onClick: () -> Unit,
) {
  // A 50 percent corner radius turns each end into a half circle at any height.
  val shape = RoundedCornerShape(50)
  // Only the two outlined styles get a 1dp border. The other styles rely on their fill.
  val borderStroke: BorderStroke? =
    when (style) {
      is ButtonStyle.Contained -> null
      is ButtonStyle.ContainedDestructive -> null
      is ButtonStyle.Outlined -> BorderStroke(1.dp, Colors.outline)
      is ButtonStyle.OutlinedDestructive -> BorderStroke(1.dp, Colors.destructiveLight)
      is ButtonStyle.Secondary -> null
    }
  // The arguments are background, content and disabled background in that order. The outlined
  // styles stay transparent when disabled, so only their border and text show.
  val colors: ButtonColors =
    when (style) {
      is ButtonStyle.Contained -> ButtonDefaults.buttonColors(Colors.primary, Colors.onPrimary, Colors.primaryLight)
      is ButtonStyle.ContainedDestructive -> ButtonDefaults.buttonColors(Colors.destructive, Colors.onDestructive, Colors.destructiveDisabled)
      is ButtonStyle.Outlined -> ButtonDefaults.buttonColors(Color.Transparent, Colors.outline, Color.Transparent)
      is ButtonStyle.OutlinedDestructive -> ButtonDefaults.buttonColors(Color.Transparent, Colors.onDestructive, Color.Transparent)
      is ButtonStyle.Secondary -> ButtonDefaults.buttonColors(Colors.primaryLight, Colors.primary, Colors.primaryLight)
    }

  androidx.compose.material.Button(
    onClick = onClick,
    // Fills the available width unless wrapWidth is set
    modifier = modifier.height(if (small) 40.dp else 48.dp).let {
      if (!wrapWidth) {
        it.fillMaxWidth()
      } else {
        it
      }
    },
    enabled = enabled,
    elevation = null,
    shape = shape,
    border = borderStroke,
    colors = colors,
  ) {
    // The spinner comes before the title and does not replace it, so a loading button shows both
    // and widens by 20dp plus a spacer.
    if (loading) {
      CircularProgressIndicator(
        modifier = Modifier.size(20.dp),
        color =
          when (style) {
            is ButtonStyle.Contained -> Colors.disabledText
            is ButtonStyle.ContainedDestructive -> Colors.destructiveLight
            is ButtonStyle.Outlined -> Colors.disabledText
            is ButtonStyle.OutlinedDestructive -> Colors.destructiveLight
            is ButtonStyle.Secondary -> Colors.disabledText
          },
        strokeWidth = 2.dp,
      )
    }
    // There is one spacer on each side of the title, whether or not loading is set, so the title
    // stays centred when not loading.
    Spacer(modifier = Modifier.width(if (small) 2.dp else 8.dp))
    Text(
      text = title,
      color =
        if (enabled) {
          when (style) {
            is ButtonStyle.Contained -> Color.White
            is ButtonStyle.ContainedDestructive -> Color.White
            is ButtonStyle.Outlined -> Colors.primary
            is ButtonStyle.OutlinedDestructive -> Colors.onDestructive
            is ButtonStyle.Secondary -> Colors.primary
          }
        } else {
          when (style) {
            is ButtonStyle.Contained -> Colors.disabledText
            is ButtonStyle.ContainedDestructive -> Colors.destructiveLight
            is ButtonStyle.Outlined -> Colors.disabledText
            is ButtonStyle.OutlinedDestructive -> Colors.destructiveLight
            is ButtonStyle.Secondary -> Colors.disabledText
          }
        },
      style = TextStyles.button,
    )
    Spacer(modifier = Modifier.width(if (small) 2.dp else 8.dp))
  }
}

@Composable
fun CancelTextButton(onClick: () -> Unit) {
  androidx.compose.material.TextButton(onClick = onClick) {
    Text(text = stringResource(android.R.string.cancel))
  }
}

@Composable
fun CloseButton(onDismiss: () -> Unit) {
  // The wrapper lambda calls onDismiss at click time, so it behaves the same as passing onDismiss
  // directly.
  IconButton(onClick = { onDismiss() }) {
    Icon(Icons.Rounded.Close, contentDescription = null)
  }
}

@Composable
fun AppBarImageButton(onClick: () -> Unit) {
  IconButton(onClick = onClick) {
    AppBarImageIcon()
  }
}

@Composable
fun OkTextButton(onClick: () -> Unit) {
  androidx.compose.material.TextButton(onClick = onClick) {
    Text(text = stringResource(android.R.string.ok))
  }
}

@Composable
fun PrimaryButton(
  title: String,
  enabled: Boolean = true,
  loading: Boolean = false,
  modifier: Modifier = Modifier,
  onClick: () -> Unit,
) {
  // Positional arguments follow Button's order: style, title, enabled, loading. Without wrapWidth
  // the button fills the width at 48dp.
  Button(ButtonStyle.Contained, title, enabled, loading, modifier = modifier, onClick = onClick)
}

@Composable
fun DestructiveButton(
  title: String,
  enabled: Boolean = true,
  onClick: () -> Unit,
) {
  // Loading is always false and no modifier is passed, so this button always fills the width with
  // the default Modifier.
  Button(ButtonStyle.ContainedDestructive, title, enabled, false, onClick = onClick)
}

@Composable
fun PrimaryWrapButton(
  title: String,
  enabled: Boolean = true,
  modifier: Modifier = Modifier,
  onClick: () -> Unit,
) {
  // The fifth positional true is wrapWidth, so the width follows the title.
  Button(ButtonStyle.Contained, title, enabled, false, true, modifier = modifier, onClick = onClick)
}

@Composable
fun OutlinedButton(
  title: String,
  enabled: Boolean = true,
  loading: Boolean = false,
  modifier: Modifier = Modifier,
  onClick: () -> Unit,
) {
  Button(ButtonStyle.Outlined, title, enabled, loading, modifier = modifier, onClick = onClick)
}

@Composable
fun OutlinedDestructiveButton(
  title: String,
  enabled: Boolean,
  loading: Boolean,
  modifier: Modifier,
  onClick: () -> Unit,
) {
  Button(ButtonStyle.OutlinedDestructive, title, enabled, loading, modifier = modifier, onClick = onClick)
}

@Composable
fun OutlinedSmallButton(
  title: String,
  enabled: Boolean = true,
  modifier: Modifier = Modifier,
  onClick: () -> Unit,
) {
  // Passes all eight arguments positionally: loading false, wrapWidth true, small true, giving a
  // 40dp button sized to its title.
  Button(ButtonStyle.Outlined, title, enabled, false, true, true, modifier, onClick)
}

@Composable
fun OutlinedWrapButton(
  title: String,
  enabled: Boolean,
  loading: Boolean,
  modifier: Modifier,
  onClick: () -> Unit,
) {
  // wrapWidth is true and small keeps its default, so the button is 48dp high and as wide as its
  // content.
  Button(ButtonStyle.Outlined, title, enabled, loading, true, modifier = modifier, onClick = onClick)
}

@Composable
fun AddButton(onClick: () -> Unit) {
  IconButton(onClick = onClick) {
    Icon(Icons.Rounded.Add, contentDescription = null)
  }
}

@Composable
fun SaveBarButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
) {
  // Uses an IconButton, so the text gets icon-button touch handling. When disabled, the text turns
  // primaryLight rather than disabledText.
  IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
    Text(
      text = stringResource(2131887594).uppercase(Locale.getDefault()),
      style =
        TextStyles.label.copy(
          color = if (enabled) Colors.primary else Colors.primaryLight,
          fontSize = 14.sp,
        ),
    )
  }
}

@Composable
fun SecondarySmallButton(
  title: String,
  enabled: Boolean = true,
  loading: Boolean = false,
  modifier: Modifier,
  onClick: () -> Unit,
) {
  // Unlike OutlinedSmallButton, this one forwards loading, so a small secondary button can show a
  // spinner.
  Button(ButtonStyle.Secondary, title, enabled, loading, true, true, modifier, onClick)
}

@Composable
fun SecondaryButton(
  title: String,
  enabled: Boolean = true,
  modifier: Modifier = Modifier,
  onClick: () -> Unit,
) {
  // Also wraps its width, unlike PrimaryButton and OutlinedButton, which fill the width.
  Button(ButtonStyle.Secondary, title, enabled, false, true, modifier = modifier, onClick = onClick)
}

@Composable
fun TextButton(
  title: String,
  enabled: Boolean = true,
  loading: Boolean = false,
  fontSize: TextUnit = 14.sp,
  modifier: Modifier = Modifier,
  onClick: () -> Unit,
) {
  // Fixed 48dp height and zero content padding, so the width comes only from the modifier and the
  // content. Unlike AppBarTextButton, the disabled background is Colors.disabledBackground, not
  // transparent.
  androidx.compose.material.Button(
    onClick = onClick,
    modifier = modifier.height(48.dp),
    enabled = enabled,
    elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
    colors =
      ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent,
        disabledBackgroundColor = Colors.disabledBackground,
      ),
    contentPadding = PaddingValues(0.dp),
  ) {
    // The spacer is inside the loading branch, so without a spinner the title starts at the
    // button's edge.
    if (loading) {
      CircularProgressIndicator(
        modifier = Modifier.size(20.dp),
        color = Colors.disabledText,
        strokeWidth = 2.dp,
      )
      Spacer(modifier = Modifier.width(8.dp))
    }
    Text(
      text = title,
      color = if (enabled) Colors.link else Colors.disabledText,
      style = TextStyles.body.copy(fontSize = fontSize),
    )
  }
}

@Composable
fun AppBarAddButton(onClick: () -> Unit) {
  IconButton(onClick = onClick) {
    // The icon content comes from a shared composable lambda in ComposableSingletonsButtonsKt, not
    // from a literal here.
    ComposableSingletonsButtonsKt.iconButtonLambda()
  }
}

@Composable
fun AppBarDismissButton(onClick: () -> Unit) {
  IconButton(onClick = onClick) {
    ComposableSingletonsButtonsKt.borderedIconButtonLambda()
  }
}

// Round 32dp buttons that step a counter down and up.
@Composable
fun MinusButton(onClick: () -> Unit) {
  // The modifier puts the circle background on the IconButton itself, so the 32dp circle is also
  // the touch target.
  IconButton(onClick = onClick, modifier = Modifier.size(32.dp).background(Colors.accentBackground, CircleShape)) {
    Icon(Icons.Rounded.Remove, contentDescription = "-", tint = Colors.primary)
  }
}

@Composable
fun PlusButton(onClick: () -> Unit) {
  IconButton(onClick = onClick, modifier = Modifier.size(32.dp).background(Colors.accentBackground, CircleShape)) {
    // Same shape as MinusButton. Only the icon and its "+" description differ.
    Icon(Icons.Rounded.Add, contentDescription = "+", tint = Colors.primary)
  }
}
