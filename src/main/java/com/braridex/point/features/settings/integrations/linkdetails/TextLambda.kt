package com.braridex.point.features.settings.integrations.linkdetails

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.TextStyles

// Shown when the entity list is empty; the list itself is not used.
internal val TextLambda: @Composable (List<Pair<String, String>>) -> Unit = {
  Text(
    text =
      stringResource(
        R.string.no_compatible_home_devices_found,
      ),
    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
    textAlign = TextAlign.Center,
    style = TextStyles.bodyLarge,
  )
}
