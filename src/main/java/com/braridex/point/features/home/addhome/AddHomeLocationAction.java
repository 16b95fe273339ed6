/*
 * Handles the location-and-profile step. Kind 0 pops back, kind 1 ends the flow with null, and any
 * other kind pushes preset selection carrying the full address gathered so far. The search text,
 * home group id, address parts and coordinates are read from the screen when the action runs. The
 * unit-type slot is passed as null, unlike the communal-area path, which fills that slot and
 * leaves the address slots null.
 */
package com.braridex.point.features.home.addhome;

import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AddHomeLocationAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int kind;
    public final AddHomeLocationAndProfileScreen screen;

    public AddHomeLocationAction(AddHomeLocationAndProfileScreen addHomeLocationAndProfileScreen, int i) {
        this.kind = i;
        this.screen = addHomeLocationAndProfileScreen;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.screen.navigationStack.pop();
                return Unit.INSTANCE;
            case 1:
                this.screen.closeCallback.invoke((Object) null);
                return Unit.INSTANCE;
            default:
                String str = (String) this.screen.searchText.getValue();
                AddHomeLocationAndProfileScreen addHomeLocationAndProfileScreen = this.screen;
                // Latitude and longitude stay boxed Doubles here, so a null coordinate is passed
                // on as null rather than turned into 0.
                Double d2 = addHomeLocationAndProfileScreen.lat;
                Double d3 = addHomeLocationAndProfileScreen.lon;
                Function1 function1 = addHomeLocationAndProfileScreen.closeCallback;
                NavigationStack navigationStack = addHomeLocationAndProfileScreen.navigationStack;
                String str2 = addHomeLocationAndProfileScreen.homeGroupId;
                String str3 = addHomeLocationAndProfileScreen.country;
                String str4 = addHomeLocationAndProfileScreen.street;
                String str5 = addHomeLocationAndProfileScreen.city;
                String str6 = addHomeLocationAndProfileScreen.region;
                String str7 = addHomeLocationAndProfileScreen.postcode;
                String str8 = addHomeLocationAndProfileScreen.addressNumber;
                String str9 = addHomeLocationAndProfileScreen.floorNumber;
                String str10 = addHomeLocationAndProfileScreen.apartmentOrRoom;
                navigationStack.push(new AddHomePresetSelectionScreen(navigationStack, str2, str, str3, str4, str5, str6, str7, str8, str9, str10, null, d2, d3, function1, 8327169));
                return Unit.INSTANCE;
        }
    }
}
