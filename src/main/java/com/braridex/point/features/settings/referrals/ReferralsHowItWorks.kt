/*
 * Shows a referral explainer screen. It lists three illustrated steps, offers a button that shares
 * a preset subject and message through the system share sheet, and ends with a terms line that
 * opens a support page in the browser. `Content` builds the screen: the share button sits in the
 * layout's body slot, and the steps and terms sit in a column that scrolls. That column scrolls
 * with a `ScrollState` held by this instance. Each step row comes from `stepItem`, and tapping the
 * close icon pops the navigation stack.
 */
package com.braridex.point.features.settings.referrals

import android.content.Intent
import android.graphics.DashPathEffect
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.layouts.ImageHeaderSheetLayout
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService

class ReferralsHowItWorks(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val shareSubject: String,
    @JvmField val shareMessage: String
) : Destination {

    private val apiService: MinutApiService = ApiManager.instance.minutApiService
    /**
     * This is created once per instance rather than remembered inside composition. The scroll
     * offset therefore survives recomposition and lasts as long as this destination object,
     * starting at offset 0.
     */
    private val scrollState = ScrollState(0)

    @Composable
    fun stepItem(icon: Int, title: String, subtitle: String, dividerHeight: Dp? = null) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The border is applied before the padding, so the circle is drawn at the outer
                // edge around the 6dp padding. The ring therefore measures 20 + 2 × 6 = 32dp
                // across.
                Box(
                    modifier = Modifier
                        .border(1.5.dp, Colors.selectedBorder, CircleShape)
                        .padding(6.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // With a null content description this image adds no spoken label of its own;
                    // the title beside it carries the meaning.
                    Image(
                        painter = painterResource(id = icon),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                }

                // Dashed connector down to the next step
                if (dividerHeight != null) {
                    // The intervals are pixels: 6px dash, then 6px gap, repeating. Phase 0 makes
                    // the line start with a dash at the top. The Android effect is converted to a
                    // Compose `PathEffect` on each recomposition.
                    val pathEffect = DashPathEffect(floatArrayOf(6f, 6f), 0f).toComposePathEffect()
                    // The canvas is as tall as `dividerHeight`, so `size.height` inside the draw
                    // block is that height in pixels. For example, 46.dp at density 2 gives 92px.
                    Canvas(modifier = Modifier
                        .height(dividerHeight)
                        .width(2.dp)) {
                        drawLine(
                            color = Color.Black,
                            start = Offset(0f, 0f),
                            end = Offset(0f, size.height),
                            pathEffect = pathEffect,
                            strokeWidth = 2.dp.toPx()
                        )
                    }
                }
            }

            // The title and subtitle are spaced 4dp apart and left-aligned, matching the top
            // alignment of the icon column.
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    style = TextStyles.titleMedium,
                    color = Colors.titleText
                )
                Text(
                    text = subtitle,
                    style = TextStyles.bodyMedium,
                    color = Colors.titleText,
                    textAlign = TextAlign.Start
                )
            }

            // Takes whatever row width the icon and text columns leave unused.
            Spacer(modifier = Modifier.weight(1f))
        }
    }

    @Composable
    override fun Content() {
        // The context is captured here because `startActivity` is called later from the click
        // lambda, which is not composable.
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current
        Screen(
            "",
            "Referrals How It Works",
            navigationIcon = {
                Icon(Icons.Default.Close, contentDescription = null)
            },
            onNavigationClick = {
                navigationStack.pop()
            },
        ) {
            // Only the list Column scrolls, via verticalScroll; Screen does not scroll its content,
            // and nesting two vertical scrolls of unbounded height would fail at measure time.
            ImageHeaderSheetLayout(
                image = painterResource(id = R.drawable.bg_referrals),
                bodyContent = {
                    PrimaryButton(
                        title = stringResource(R.string.share_with_your_friends),
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        onClick = {
                            val intent = Intent(Intent.ACTION_SEND).apply {
                                // A `text/plain` `ACTION_SEND` with subject and text extras lets
                                // any app that accepts shared text be chosen. The chooser gets a
                                // null title, so the system's default heading is shown.
                                type = "text/plain"
                                putExtra(Intent.EXTRA_SUBJECT, shareSubject)
                                putExtra(Intent.EXTRA_TEXT, shareMessage)
                            }
                            context.startActivity(Intent.createChooser(intent, null))
                        }
                    )
                }
            ) {
                // The padding comes before `verticalScroll`, so the scrolling content stays inside
                // the 16dp side margins.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.spacedBy(0.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        modifier = Modifier.padding(bottom = 24.dp),
                        text = stringResource(R.string.refer_a_friend_and_both_get_a_nfreemonth),
                        style = TextStyles.headlineLarge,
                        color = Colors.titleText
                    )

                    // The connector heights differ: 46dp after the first step and 64dp after the
                    // second. The third step passes null, which closes the chain.
                    stepItem(
                        R.drawable.ic_share_large,
                        stringResource(R.string.share_with_your_friends),
                        stringResource(R.string.simply_send_them_your_unique_referralllllllllllllllllllllll_code_via_text_message_or_socialllllllllllllllllllllllll_media),
                        dividerHeight = 46.dp
                    )
                    stepItem(
                        R.drawable.ic_qualify,
                        stringResource(R.string.they_qualify),
                        stringResource(R.string.when_they_successfully_subscribe_to_a_qualifying_plan),
                        dividerHeight = 64.dp
                    )
                    stepItem(
                        R.drawable.ic_plus_minus,
                        stringResource(R.string.both_of_you_reeceive_a_month),
                        stringResource(R.string.your_fresh_month_will_be_added_to_the_end_of_your_billing),
                        dividerHeight = null
                    )

                    // A `Spacer` has no size of its own, so this bottom padding is what creates
                    // the 24dp gap above the divider.
                    Spacer(modifier = Modifier.padding(bottom = 24.dp))

                    // The 8dp bottom padding separates the divider from the terms text.
                    Divider(modifier = Modifier.padding(bottom = 8.dp), color = Colors.selectedBorder, thickness = 1.dp)

                    // Builds two styled spans: the terms caption followed by a space, then the
                    // support label in the accent body style shrunk to 12sp. Both spans use the
                    // caption colour.
                    val text = buildAnnotatedString {
                        withStyle(TextStyles.labelMedium.copy(color = Colors.captionText).toSpanStyle()) {
                            append("${stringResource(R.string.terms_and_conditions_apply)} ")
                        }
                        withStyle(
                            TextStyles.bodyLargeAccent.copy(color = Colors.captionText, fontSize = 12.sp).toSpanStyle()
                        ) {
                            append(stringResource(R.string.support_link))
                        }
                    }

                    // The click handler ignores the tapped character offset, so a tap anywhere on
                    // either span opens the support page through the `UriHandler`.
                    ClickableText(
                        text = text,
                        style = TextStyle(textAlign = TextAlign.Start),
                        onClick = { uriHandler.openUri("https://support.example/referral-program") }
                    )

                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }

}
