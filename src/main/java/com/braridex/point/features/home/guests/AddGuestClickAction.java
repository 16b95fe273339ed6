/*
 * Click handler for adding a guest. It records an analytics event, then either raises the
 * update-plan dialog flag or opens GuestActivity for the current home. Default check-in and
 * check-out times for the new guest are derived from the guests already held in the screen's
 * state.
 */
package com.braridex.point.features.home.guests;

import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.SnapshotMutableStateImpl;

import com.braridex.point.datamodels.home.Guest;
import com.braridex.point.managers.FeatureName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class AddGuestClickAction implements Function0 {
    public final GuestsScreen screen;
    public final Context context;

    public AddGuestClickAction(GuestsScreen guestsScreen, Context context) {
        this.screen = guestsScreen;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        GuestsScreen guestsScreen = this.screen;
        // The event is tracked before the feature check, so the click is counted whether or not
        // the guest feature is enabled.
        guestsScreen.analytics.trackEvent("Click On Guest Add", null);
        // Without the GUEST_CONNECT feature, no activity is started; setting the dialog state to
        // true is all that happens.
        if (!guestsScreen.featureAvailabilityModel.isEnabled(FeatureName.GUEST_CONNECT)) {
            guestsScreen.showUpdatePlanDialog.setValue(Boolean.TRUE);
        } else {
            Context context = this.context;
            Intent intent = new Intent(context, (Class<?>) GuestActivity.class);
            intent.putExtra("HOME_ID", guestsScreen.homeId);
            // The two loops read guests.getValue() separately. Each keeps only non-null times, so
            // guests without a time are skipped, and an empty guest list gives two empty lists.
            SnapshotMutableStateImpl guests = guestsScreen.guests;
            ArrayList<Date> checkInTimes = new ArrayList<>();
            for (Guest guest : (List<Guest>) guests.getValue()) {
                Date checkInTime = guest.getCheckInTime();
                if (checkInTime != null) {
                    checkInTimes.add(checkInTime);
                }
            }
            // Whatever CollectionsKt.G returns for the list becomes the default check-in; a null
            // result means no check-in extra is added.
            Date checkIn = (Date) CollectionsKt.G(checkInTimes);
            ArrayList<Date> checkOutTimes = new ArrayList<>();
            for (Guest guest : (List<Guest>) guests.getValue()) {
                Date checkOutTime = guest.getCheckOutTime();
                if (checkOutTime != null) {
                    checkOutTimes.add(checkOutTime);
                }
            }
            Date checkOut = (Date) CollectionsKt.G(checkOutTimes);
            // Each extra is added only when its value is non-null, so the intent may carry one,
            // both or neither of the defaults.
            if (checkIn != null) {
                intent.putExtra("DEFAULT_CHECK_IN", checkIn);
            }
            if (checkOut != null) {
                intent.putExtra("DEFAULT_CHECK_OUT", checkOut);
            }
            // Started from the context captured at construction, the same one used to build the
            // intent.
            context.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
