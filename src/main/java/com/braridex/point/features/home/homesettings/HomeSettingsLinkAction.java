/*
 * Zero-argument callback whose single untyped target is cast according to the variant. 0 is a
 * Context that opens the subscription terms page through a VIEW intent, and 1 is a
 * HomeDeleteScreen whose dialog state becomes DeleteHomeIrreversible. 2 is an edit-address screen
 * that may open its space type dialog, and any other value is a UriHandler that opens the noise
 * presets help article.
 */
package com.braridex.point.features.home.homesettings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.ui.platform.UriHandler;

import com.braridex.point.features.home.HomeDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeSettingsLinkAction implements Function0 {
    public final int variant;
    public final Object target;

    public HomeSettingsLinkAction(Object target, int i) {
        this.variant = i;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.homesensor.example/legal/subscription-terms"));
                ((Context) this.target).startActivity(intent);
                return Unit.INSTANCE;
            case 1:
                ((HomeDeleteScreen) this.target).dialog.setValue(HomeDialog.DeleteHomeIrreversible.instance);
                return Unit.INSTANCE;
            case 2:
                HomeSettingsEditAddressScreen homeSettingsEditAddressScreen = (HomeSettingsEditAddressScreen) this.target;
                // The space type dialog opens only when both checks pass; if either fails, nothing
                // changes.
                if (HomeSettingsEditAddressScreen.access$isNotBuildingGroup(homeSettingsEditAddressScreen) && HomeSettingsEditAddressScreen.access$isUserAdmin(homeSettingsEditAddressScreen)) {
                    homeSettingsEditAddressScreen.isSpaceTypeDialogOpen.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            default:
                ((UriHandler) this.target).openUri("https://support.homesensor.example/en/articles/10086187-noise-presets");
                return Unit.INSTANCE;
        }
    }
}
