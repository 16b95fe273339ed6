package com.braridex.point.features.settings;

import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.organization.OrganizationSettingsScreen;
import com.braridex.point.features.settings.integrations.IntegrationsScreen;
import com.braridex.point.features.settings.monitoringpresets.PresetsScreen;
import com.braridex.point.features.settings.profiles.MonitoringSettingsScreen;
import com.braridex.point.features.settings.referrals.ReferralsScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Each instance is one settings menu entry; the variant picks the destination screen and the
 * screen's own navigation stack is handed to it so it can push further screens.
 */
public final class SettingsMenuAction implements Function0<Unit> {
    // Selects which screen invoke() pushes onto the navigation stack.
    public final int variant;
    public final SettingsScreen settingsScreen;

    public SettingsMenuAction(SettingsScreen settingsScreen, int i) {
        this.variant = i;
        this.settingsScreen = settingsScreen;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.variant;
        SettingsScreen settingsScreen = this.settingsScreen;
        // Rows in SettingsScreen order: 0 property, 1 manage profiles, 2 notifications, 3 integrations,
        // 4 app information; notifications open the noise presets, app information has no screen. Any other variant opens
        // the referrals screen.
        switch (i) {
            case 0:
                // The organization id is read at click time, not at construction, so a later
                // change to the screen's id is picked up.
                String str = settingsScreen.organizationId;
                NavigationStack navigationStack = settingsScreen.navigationStack;
                navigationStack.push(new OrganizationSettingsScreen(navigationStack, str));
                return unit;
            case 1:
                String str2 = settingsScreen.organizationId;
                NavigationStack navigationStack2 = settingsScreen.navigationStack;
                navigationStack2.push(new MonitoringSettingsScreen(navigationStack2, str2));
                return unit;
            case 2:
                // Notifications: the noise presets hold the alerts (SMS, call, flash) of each warning level.
                settingsScreen.navigationStack.push(new PresetsScreen(settingsScreen.navigationStack, settingsScreen.organizationId));
                return unit;
            case 4:
                return unit;
            case 3:
                String str4 = settingsScreen.organizationId;
                NavigationStack navigationStack4 = settingsScreen.navigationStack;
                navigationStack4.push(new IntegrationsScreen(navigationStack4, str4));
                return unit;
            default:
                NavigationStack navigationStack5 = settingsScreen.navigationStack;
                // This is the only destination that takes no organization id.
                navigationStack5.push(new ReferralsScreen(navigationStack5, false));
                return unit;
        }
    }
}
