/*
 * Three settings cards for an organization: a delete row, a name row, and the sensor swap switch
 * with its terms link. Each card only wires the caller's values and callbacks into shared row
 * composables, and none keeps state of its own.
 */
package com.braridex.point.features.organization

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.ClickableRow
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.SettingsSection
import com.braridex.point.features.compose.SwitchRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.dashboard.onboarding.OnboardingCallback
import com.braridex.point.features.intro.UrlOpenAction

/**
 * A tap calls onDelete directly; this card shows no confirmation itself.
 */
@Composable
fun DeleteCard(onDelete: () -> Unit) {
    CardSection {
        ClickableRow(title=stringResource(R.string.delete_organization_title),
                     onClick=onDelete)
    }
}

/**
 * The row's trailing text is the name passed in, and its tap handler is built from the fixed
 * argument 7, nameState, the current name and onNameChange. A rename therefore appears only once
 * the caller passes the new name back in.
 */
@Composable
fun NameCard(name: String, nameState: MutableState<Any?>, onNameChange: suspend (String) -> Unit) {
    CardSection {
        DetailedRow(title=stringResource(R.string.groups_list_text_field),
                    trailingText=name,
                    onTap=OnboardingCallback(7, nameState, name, onNameChange))
    }
}

/**
 * checked comes from the caller and onCheckedChange is handed unchanged to SwitchRow, so the
 * switch shows whatever value the caller stores after the suspend callback.
 */
@Composable
fun SensorSwapSection(checked: Boolean, onCheckedChange: suspend (Boolean) -> Unit) {
    // CompositionLocals can only be read during composition, so the handler is captured here for
    // the click callback to use later.
    val uriHandler = LocalUriHandler.current
    SettingsSection(
            content = {
                SwitchRow(title = stringResource(R.string.sensor_swap_cta),
                          isChecked = checked,
                          onCheckedChange = onCheckedChange)
            },
            footer = {
                ClickableText(
                        text = buildAnnotatedString {
                            // ClickableText reports a tap anywhere in this text, including the
                            // description, to the onClick action.
                            withStyle(TextStyles.bodyMedium.toSpanStyle()) {
                                append(stringResource(R.string.sensor_swap_description))
                            }
                            // Only the appended link text gets the accent style; the description
                            // keeps the body style.
                            withStyle(TextStyles.bodyLargeAccent.toSpanStyle()) {
                                // The leading space keeps the link text from running into the end
                                // of the description.
                                append(" " + stringResource(R.string.link_see_terms))
                            }
                        },
                        modifier = Modifier
                            .padding(horizontal = 32.dp)
                            .padding(top = 4.dp),
                        onClick = UrlOpenAction(uriHandler, 1)
                )
            }
    )
}
