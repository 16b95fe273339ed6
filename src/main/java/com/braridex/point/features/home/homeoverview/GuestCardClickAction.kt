/*
 * Click handler that runs HomeScreenIntentAction for the guest, and does nothing when the guest is
 * null.
 */
package com.braridex.point.features.home.homeoverview

import android.content.Context
import com.braridex.point.datamodels.home.Guest

class GuestCardClickAction(
    private val context: Context,
    private val screen: HomeScreen,
    private val guest: Guest?
) : Function0<Unit> {
    override fun invoke() {
        if (guest != null) {
            HomeScreenIntentAction(context, screen, guest)()
        }
    }
}
