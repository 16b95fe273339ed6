/*
 * Shows the preset administration screen: an introduction text with a trailing link that opens a
 * URL, a divider, and a lazily laid-out list of navigation cards, which here holds a single noise
 * card. Back navigation pops the supplied stack. Tapping the noise card hands the organization id,
 * the stack, the API service and the app state to a click handler that is remembered across
 * recompositions.
 */
package com.braridex.point.features.settings.monitoringpresets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.NavigationCard
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.intro.UrlOpenAction
import com.braridex.point.features.main.LocalAppState
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService

/**
 * Acts as a Destination on the given navigation stack, and organizationId is passed on to the
 * noise card's click handler.
 */
class PresetsScreen(
    val navigationStack: NavigationStack,
    val organizationId: String
): Destination {

    /**
     * Read once from the ApiManager singleton when the screen object is created, not on each
     * composition.
     */
    val apiService: MinutApiService = ApiManager.instance.minutApiService

    @Composable
    override fun Content() {
        // The back arrow pops this screen off navigationStack.
        Screen(
            title = stringResource(id = R.string.settings_preset_admin_title),
            analyticsScreenName = "Presets Screen",
            onNavigationClick = { navigationStack.pop() },
            backgroundColor = Colors.screenBackground
        ) {
            val analyticsManager = LocalAppState.current
            // Each entry is a composable lambda that the LazyColumn below calls in order, so
            // another category is added by appending a lambda here.
            val content: List<@Composable () -> Unit> = listOf<@Composable () -> Unit>(
                {
                    NavigationCard(
                        icon = R.drawable.ic_noise,
                        title = stringResource(id = R.string.presets_categories_noise),
                        subtitle = stringResource(id = R.string.presets_categories_noise_description),
                        modifier = Modifier.padding(horizontal = 8.dp),
                        type = "Noise",
                        onClick = remember(
                                analyticsManager,
                                navigationStack,
                                organizationId,
                                apiService
                            ) {
                                // Rebuilt only when one of the four remember keys changes. The
                                // outer let wraps the handler in a (String) -> Unit lambda that
                                // calls it with the card type and discards its result.
                                PresetsNoiseCardClickHandler(
                                    analyticsManager = analyticsManager,
                                    navigationStack = navigationStack,
                                    _name = organizationId,
                                    _instance = apiService
                                ).let { { type: String -> it.invoke(type); Unit } }
                        }
                    )
                }
            )
            Column {
                val hyperLinkText = stringResource(id = R.string.presets_helplink)
                val urlOpener = LocalUriHandler.current
                // background comes before padding in the chain, so the white fill covers the 16 dp
                // inset as well as the text.
                Box(Modifier
                    .fillMaxWidth()
                    .wrapContentSize(Alignment.TopEnd)
                    .background(Color.White)
                    .padding(16.dp)) {
                    // The intro text gets a trailing space so it does not run into the link text,
                    // which is styled with the accent span.
                    val description = buildAnnotatedString {
                        withStyle(TextStyles.bodyMedium.toSpanStyle()) {
                            append("${stringResource(id = R.string.presets_categories_introduction)} ")
                        }
                        withStyle(TextStyles.bodyLargeAccent.toSpanStyle()) {
                            append(hyperLinkText)
                        }
                    }
                    // ClickableText passes the tapped character offset. The action receives that
                    // offset along with the URI handler, and it is recreated only when urlOpener
                    // changes.
                    ClickableText(text = description,
                        onClick = remember(urlOpener) {
                            UrlOpenAction(
                                urlOpener,
                                5
                            ).let { { offset: Int -> it.invoke(offset); Unit } }
                        })
                }
                Divider(color = Colors.selectedBorder, thickness = 1.dp)
                Column() {
                    // Cards get 8 dp side padding, 16 dp at the top and 8 dp between items.
                    LazyColumn(
                        contentPadding = PaddingValues(
                            start = 8.dp,top = 16.dp, end = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) { items(content) { it() } }
                }
            }
        }
    }
}
