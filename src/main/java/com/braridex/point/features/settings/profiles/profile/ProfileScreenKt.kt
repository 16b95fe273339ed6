/*
 * Builds the onboarding card shown for a profile with no homes. It is one clickable card holding
 * three text lines, with part of the middle line in bold, and any tap on the card calls
 * `onClickReadMore`. The `JvmName` annotation fixes the JVM class name for these top-level
 * functions.
 */
@file:JvmName("ProfileScreenKt")

package com.braridex.point.features.settings.profiles.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.braridex.point.features.compose.Card

@Composable
fun ProfileNoHomesOnboardingCard(onClickReadMore: () -> Unit) {
    Card(
        onClick = onClickReadMore,
        content = {
            Column {
                Text("Get started by adding a device to this profile.")

                Text(
                    buildAnnotatedString {
                        append("This guide will show you how to")
                        // The leading space sits inside the bold span, so the plain text before it
                        // needs no trailing space and the words stay separated.
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(" add a device to this profile")
                        }
                        append(".")
                    }
                )

                Text("How to pair your device")
            }
        }
    )
}
