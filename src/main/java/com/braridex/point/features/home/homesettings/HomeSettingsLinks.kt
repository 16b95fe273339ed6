/*
 * Opens a fixed web page of subscription terms in whatever app handles viewing that link.
 */
package com.braridex.point.features.home.homesettings

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the subscription terms, which explain the refund for a deleted home.
 */
fun Context.homeScreenClickHandler() {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.homesensor.example/legal/subscription-terms")))
}
