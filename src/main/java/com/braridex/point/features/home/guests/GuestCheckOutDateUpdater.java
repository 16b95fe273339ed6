/*
 * Function1 callbacks for the guest view model that ignore their argument. Variant 0 keeps the
 * check-out date after the check-in date, and any other variant asks the view model to reload.
 * Both dates are read from and written to the model's BehaviorRelay fields.
 */
package com.braridex.point.features.home.guests;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.braridex.point.utils.DateExtensionsKt;

import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GuestCheckOutDateUpdater implements Function1 {
    public final int variant;
    public final GuestViewModel viewModel;

    public GuestCheckOutDateUpdater(GuestViewModel guestViewModel, int variant) {
        this.variant = variant;
        this.viewModel = guestViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                GuestViewModel guestViewModel = this.viewModel;
                // A null at any step, whether a calendar or its time, leaves both dates unchanged.
                Calendar checkInCalendar = (Calendar) guestViewModel.checkIn.value.get();
                if (checkInCalendar != null) {
                    Date time = checkInCalendar.getTime();
                    if (time != null) {
                        BehaviorRelay behaviorRelay = guestViewModel.checkOut;
                        Calendar checkOutCalendar = (Calendar) behaviorRelay.value.get();
                        if (checkOutCalendar != null) {
                            Date time2 = checkOutCalendar.getTime();
                            // Move the check-out past the check-in when it is not already after it.
                            if (time2 != null && time2.compareTo(time) <= 0) {
                                // Example: check-in and check-out at the same instant compare to
                                // 0, so check-out is replaced; equal times are not allowed. The
                                // replacement is a new Calendar set to addDays(check-in, 1).
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(DateExtensionsKt.addDays(time, 1));
                                // accept pushes the new Calendar to the relay, so every observer
                                // of check-out receives the adjusted date.
                                behaviorRelay.accept(calendar);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                this.viewModel.reload();
                return Unit.INSTANCE;
        }
    }
}
