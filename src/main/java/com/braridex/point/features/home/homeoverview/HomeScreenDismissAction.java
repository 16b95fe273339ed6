/*
 * Packs many small back, refresh and forward actions from different screens into one Function0,
 * where index picks the action and target holds the object it acts on. Most cases cast target to a
 * specific screen and pop that screen's navigation stack. Others refresh a user session, reload
 * organizations, fire a screen's onSelected callback, push a new screen, or request the
 * notification permission. Each case casts target without checking, so the index and target type
 * must match; a mismatch throws ClassCastException when invoked.
 */
package com.braridex.point.features.home.homeoverview;

import android.os.Build;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.intro.DebugMenuScreen;
import com.braridex.point.features.intro.ResetPasswordScreen;
import com.braridex.point.features.intro.SignUpScreen;
import com.braridex.point.features.main.UserSessionContainer;
import com.braridex.point.features.organization.OrganizationsListViewModel;
import com.braridex.point.features.organization.members.OrganizationInvitationEmailScreen;
import com.braridex.point.features.organization.members.OrganizationMemberDetailsScreen;
import com.braridex.point.features.reports.MoldRiskAnalyticsScreen;
import com.braridex.point.features.reports.NoiseIncidentCalendarSelectionScreen;
import com.braridex.point.features.reports.NoiseIncidentDurationSelectionScreen;
import com.braridex.point.features.reports.NoiseIncidentHomeSelectionScreen;
import com.braridex.point.features.reports.NoiseIncidentReportScreen;
import com.braridex.point.features.reports.NoiseMonitoringAnalyticsScreen;
import com.braridex.point.features.reports.ReportsScreen;
import com.braridex.point.features.settings.integrations.addlink.IntegrationAddLinkHomeSelectionDialog;
import com.braridex.point.features.settings.integrations.linkdetails.IntegrationLinkDetailsScreen;
import com.braridex.point.features.settings.integrations.thermostatSettings.ThermostatSettingsDetailsScreen;
import com.braridex.point.features.settings.monitoringpresets.PresetsCallAssistScreen;
import com.braridex.point.features.settings.monitoringpresets.PresetsNoiseGuestAlertScreen;
import com.braridex.point.features.settings.monitoringpresets.PresetsNoiseQuietHoursScreen;
import com.braridex.point.features.settings.monitoringpresets.PresetsNoiseScreen;
import com.braridex.point.features.settings.monitoringpresets.PresetsScreen;
import com.braridex.point.features.settings.profiles.fireandco.FireAndCOSettingsScreen;
import com.braridex.point.features.settings.profiles.noise.NoiseMonitoringSettingsScreen;
import com.braridex.point.features.settings.profiles.security.SecurityAlarmSettingsScreen;
import com.braridex.point.features.settings.referrals.ReferralsHistory;
import com.braridex.point.features.settings.referrals.ReferralsHowItWorks;
import com.braridex.point.features.settings.referrals.RewardsHistory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeScreenDismissAction implements Function0 {
    public final int index;
    public final Object target;

    /**
     * Used for the notification warning: index is fixed at 0 and only the launcher is kept as
     * target.
     */
    public HomeScreenDismissAction(HomeWarningInfoState.NotificationsNotEnabled state, ManagedActivityResultLauncher launcher) {
        index = 0;
        target = launcher;
    }

    /**
     * General form, where the caller supplies both the target and the index that says how to cast
     * it.
     */
    public HomeScreenDismissAction(Object target, int id) {
        this.index = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0 -> {
                // The POST_NOTIFICATIONS runtime permission exists only from Android 13 (API 33),
                // so on older releases this case does nothing.
                if (Build.VERSION.SDK_INT >= 33) {
                    ((ManagedActivityResultLauncher) target).launch("android.permission.POST_NOTIFICATIONS");
                }
            }
            case 1 -> {
                // Popping twice removes both the debug menu and the screen below it; for example,
                // a stack [A, B, Debug] ends at [A].
                DebugMenuScreen screen = (DebugMenuScreen) this.target;
                screen.navigationStack.pop();
                screen.navigationStack.pop();
            }
            case 2 -> ((ResetPasswordScreen) this.target).navigationStack.pop();
            case 3 -> ((SignUpScreen) this.target).navigationStack.pop();
            // Delegates to the container's userSessionManager, and no navigation happens.
            case 4 -> ((UserSessionContainer) this.target).userSessionManager.refresh();
            // Reloads through the view model's load, passing false.
            case 5 -> ((OrganizationsListViewModel) this.target).load(false);
            case 6 -> ((OrganizationInvitationEmailScreen) this.target).navigationStack.pop();
            case 7 -> ((OrganizationMemberDetailsScreen) this.target).navigationStack.pop();
            case 8 -> ((MoldRiskAnalyticsScreen) this.target).navigationStack.pop();
            // Cases 9 and 10 hand control to the selection screen's own onSelected callback
            // instead of popping the stack here.
            case 9 -> ((NoiseIncidentCalendarSelectionScreen) this.target).onSelected.invoke();
            case 10 -> ((NoiseIncidentDurationSelectionScreen) this.target).onSelected.invoke();
            case 11 -> ((NoiseIncidentHomeSelectionScreen) this.target).navigationStack.pop();
            // Builds a NoiseIncidentHomeSelectionScreen from the report screen's navigation stack,
            // organization id and home state holder, then pushes it onto that same stack.
            case 12 -> {
                NoiseIncidentReportScreen noise3 = (NoiseIncidentReportScreen) this.target;
                ParcelableSnapshotMutableState parcelableSnapshotMutableState = noise3.home;
                String organizationId = noise3.organizationId;
                NavigationStack navigationStack = noise3.navigationStack;
                navigationStack.push(new NoiseIncidentHomeSelectionScreen(navigationStack, organizationId, parcelableSnapshotMutableState));
            }
            case 13 -> ((NoiseMonitoringAnalyticsScreen) this.target).navigationStack.pop();
            // Opens mold risk analytics on the reports screen's stack, scoped to its organization
            // id.
            case 14 -> {
                ReportsScreen screen3 = (ReportsScreen) this.target;
                NavigationStack navigationStack2 = screen3.navigationStack;
                String organizationId = screen3.organizationId;
                navigationStack2.push(new MoldRiskAnalyticsScreen(navigationStack2, organizationId));
            }
            case 15 -> ((IntegrationAddLinkHomeSelectionDialog) this.target).navigationStack.pop();
            case 16 -> ((IntegrationLinkDetailsScreen) this.target).navigationStack.pop();
            case 17 -> ((ThermostatSettingsDetailsScreen) this.target).navigationStack.pop();
            case 18 -> ((PresetsCallAssistScreen) this.target).navigationStack.pop();
            case 19 -> ((PresetsNoiseGuestAlertScreen) this.target).navigationStack.pop();
            case 20 -> ((PresetsNoiseQuietHoursScreen) this.target).navigationStack.pop();
            case 21 -> ((PresetsNoiseScreen) this.target).navigationStack.pop();
            // Here target is the navigation stack itself rather than a screen that owns one.
            case 22 -> ((NavigationStack) this.target).pop();
            case 23 -> ((PresetsScreen) this.target).navigationStack.pop();
            case 24 -> {
                ((FireAndCOSettingsScreen) this.target).getClass();
                throw null;
            }
            case 25 -> {
                ((NoiseMonitoringSettingsScreen) this.target).getClass();
                throw null;
            }
            case 26 -> {
                ((SecurityAlarmSettingsScreen) this.target).getClass();
                throw null;
            }
            case 27 -> ((ReferralsHistory) this.target).navigationStack.pop();
            case 28 -> ((ReferralsHowItWorks) this.target).navigationStack.pop();
            // Any index not listed, such as 29 and above or a negative value, is treated as
            // RewardsHistory.
            default -> {
                RewardsHistory rewardsHistory = (RewardsHistory) this.target;
                rewardsHistory.navigationStack.pop();
            }
        }

        return Unit.INSTANCE;
    }
}
