/*
 * Handles the address-verification step. Kind 0 pops back, kind 1 ends the flow with null, kind 2
 * raises the singleSelectionVisible flag, and any other kind moves on to location and profile. The
 * forward step snapshots each address field from the view model's state when the tap happens. It
 * then pushes the next screen with those values, the home group id, the shared stack and the close
 * callback.
 */
package com.braridex.point.features.home.addhome;

import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AddHomeVerifyAddressAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int kind;
    public final AddHomeVerifyAddressScreen screen;

    public AddHomeVerifyAddressAction(AddHomeVerifyAddressScreen addHomeVerifyAddressScreen, int i) {
        this.kind = i;
        this.screen = addHomeVerifyAddressScreen;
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
            case 2:
                this.screen.singleSelectionVisible.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                AddHomeVerifyAddressScreen addHomeVerifyAddressScreen = this.screen;
                AddHomeVerifyAddressViewModel addHomeVerifyAddressViewModel = addHomeVerifyAddressScreen.viewModel;
                String str = (String) addHomeVerifyAddressViewModel.street.getValue();
                String str2 = (String) addHomeVerifyAddressViewModel.addressLine.getValue();
                String str3 = (String) addHomeVerifyAddressViewModel.city.getValue();
                String str4 = (String) addHomeVerifyAddressViewModel.region.getValue();
                String str5 = (String) addHomeVerifyAddressViewModel.countryCode.getValue();
                String str6 = (String) addHomeVerifyAddressViewModel.postalCodeLine.getValue();
                String str7 = (String) addHomeVerifyAddressViewModel.postalCode.getValue();
                String str8 = (String) addHomeVerifyAddressViewModel.placeName.getValue();
                Double d2 = (Double) addHomeVerifyAddressViewModel.latitude.getValue();
                double d3 = 0.0d;
                // A missing coordinate becomes 0.0. For example, a null latitude and a longitude
                // of 18.07 are passed on as 0.0 and 18.07, so the next screen always gets two
                // plain numbers.
                double doubleValue = d2 != null ? d2.doubleValue() : 0.0d;
                Double d4 = (Double) addHomeVerifyAddressViewModel.longitude.getValue();
                if (d4 != null) {
                    d3 = d4.doubleValue();
                }
                double d5 = d3;
                Function1 function1 = addHomeVerifyAddressScreen.closeCallback;
                NavigationStack navigationStack = addHomeVerifyAddressScreen.navigationStack;
                String str9 = addHomeVerifyAddressScreen.homeGroupId;
                // The eight address strings go in the order read above, street first and place
                // name last, followed by the two coordinates.
                navigationStack.push(new AddHomeLocationAndProfileScreen(navigationStack, str9, str, str2, str3, str4, str5, str6, str7, str8, doubleValue, d5, function1));
                return Unit.INSTANCE;
        }
    }
}
