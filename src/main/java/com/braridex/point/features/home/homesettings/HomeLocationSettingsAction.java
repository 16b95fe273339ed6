/*
 * Zero-argument callback with two actions over three untyped slots. Variant 0 reads them as a
 * CoroutineScope, a HomeSettingsEditAddressScreen and a FullscreenDialogPresenter, and launches
 * updateHome in that scope. Any other variant reads them as a Context, a home id string and a
 * LatLng, and starts HomeLocationSettingsActivity.
 */
package com.braridex.point.features.home.homesettings;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.home.homelocationsettings.HomeLocationSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class HomeLocationSettingsAction implements Function0<Unit> {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public HomeLocationSettingsAction(int i, Object first, Object second, Object third) {
        this.variant = i;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Object first = this.first;
        Object second = this.second;
        Object third = this.third;
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // EmptyCoroutineContext adds nothing to the scope's context, and
                // CoroutineStart.DEFAULT schedules the body at once; invoke returns Unit without
                // waiting for updateHome.
                BuildersKt.launch((CoroutineScope) first, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ((HomeSettingsEditAddressScreen) second).updateHome((FullscreenDialogPresenter) third, continuation));
                return unit;
            default:
                Intent intent = new Intent((Context) first, HomeLocationSettingsActivity.class);
                // The started activity receives the home id under HOME_ID and the two coordinates
                // as doubles under LAT and LON, both read from the same LatLng.
                intent.putExtra("HOME_ID", (String) second);
                intent.putExtra("LAT", ((LatLng) third).latitude);
                intent.putExtra("LON", ((LatLng) third).longitude);
                ((Context) first).startActivity(intent);
                return unit;
        }
    }
}
