package com.braridex.point.features.settings.integrations

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextStyles

// Header of the entire list of integrations.
private val titleItemLambda = @Composable { _: LazyItemScope ->
    Text(
        text = stringResource(R.string.label_feature_integrations),
        modifier = Modifier.padding(horizontal = 16.dp),
        style = TextStyles.headlineSmall
    )
}

// Small subtitle that separates connected from available integrations.
private val subtitleItemLambda = @Composable { _: LazyItemScope ->
    Text(
        text = stringResource(R.string.label_available_integrations),
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 24.dp),
        style = TextStyles.headlineSmall
    )
}

// Progress bar for the initial fetching of connected integrations.
private val progressItemLambda = @Composable { _: LazyItemScope ->
    SmallProgressIndicator(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
    )
}
