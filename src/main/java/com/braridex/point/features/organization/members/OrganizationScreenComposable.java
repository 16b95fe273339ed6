/*
 * Turns a screen, dialog or sheet object into the function of a Composer and an integer that
 * Compose calls as content. One class thereby serves thirty branches across organization members,
 * reports, settings, call assist, integrations and monitoring presets. The kind fixed at
 * construction picks the branch. Every branch but kind 12 casts the held object to one type and
 * calls its compose method with changed flags of 1 and the composer. Kind 12 instead passes its
 * object, a CallAssistSubscriptionCost, to the top-level CallAssistActivateScreen function.
 */
package com.braridex.point.features.organization.members;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.CallAssistSubscriptionCost;
import com.braridex.point.features.reports.MoldRiskAnalyticsScreen;
import com.braridex.point.features.reports.NoiseIncidentCalendarSelectionScreen;
import com.braridex.point.features.reports.NoiseIncidentDurationSelectionScreen;
import com.braridex.point.features.reports.NoiseIncidentHomeSelectionScreen;
import com.braridex.point.features.reports.NoiseMonitoringAnalyticsScreen;
import com.braridex.point.features.reports.TimeSelectionScreen;
import com.braridex.point.features.settings.SettingsScreen;
import com.braridex.point.features.settings.callassist.CallAssistActivateScreen;
import com.braridex.point.features.settings.callassist.CallAssistActivateScreenKt;
import com.braridex.point.features.settings.callassist.CallAssistActivationFlow;
import com.braridex.point.features.settings.callassist.CallAssistActivationSuccessScreen;
import com.braridex.point.features.settings.callassist.CallAssistUpgradePlanScreen;
import com.braridex.point.features.settings.integrations.IntegrationDetailsScreen;
import com.braridex.point.features.settings.integrations.IntegrationsScreen;
import com.braridex.point.features.settings.integrations.addlink.IntegrationAddLinkEntitySelectionDialog;
import com.braridex.point.features.settings.integrations.addlink.IntegrationAddLinkHomeSelectionDialog;
import com.braridex.point.features.settings.integrations.addlink.IntegrationAddLinkScreen;
import com.braridex.point.features.settings.integrations.linkdetails.IntegrationLinkDetailsEntitySelectionDialog;
import com.braridex.point.features.settings.integrations.linkdetails.IntegrationLinkDetailsScreen;
import com.braridex.point.features.settings.integrations.thermostatSettings.ThermostatSettingsDetailsScreen;
import com.braridex.point.features.settings.monitoringpresets.CallAssistInfoSheet;
import com.braridex.point.features.settings.monitoringpresets.PresetsCallAssistScreen;
import com.braridex.point.features.settings.monitoringpresets.PresetsNoiseEditScreen;
import com.braridex.point.features.settings.monitoringpresets.PresetsNoiseGuestAlertScreen;
import com.braridex.point.features.settings.monitoringpresets.PresetsNoiseQuietHoursScreen;
import com.braridex.point.features.settings.monitoringpresets.PresetsNoiseScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OrganizationScreenComposable implements Function2 {
    // Selects which screen type the held object is composed as
    public final int kind;
    /**
     * Its runtime type has to match kind: kind 3, for example, needs an OrganizationMembersScreen,
     * and any other object makes invoke() throw a ClassCastException.
     */
    public final Object screen;

    /**
     * No check ties kind to the object here, so a mismatch first shows when the lambda is invoked.
     */
    public OrganizationScreenComposable(Object obj, int i, int i2) {
        this.kind = i2;
        this.screen = obj;
    }

    /**
     * Compose passes the Composer first and an integer second. The integer must be a Number, since
     * each branch unboxes it, but its value is not forwarded: every target receives changed flags
     * of 1.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 to 28 have their own case; 29 and any value outside 0 to 28, negatives included,
        // reach the default and compose a PresetsNoiseScreen.
        switch (this.kind) {
            // Kinds 0 to 3 are the organization member screens: invitation email, invitation role
            // picker, member details and member list.
            case 0:
                final Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                ((OrganizationInvitationEmailScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                // Nothing is produced for the caller; Unit is returned once the screen has been
                // composed into the given composer.
                return Unit.INSTANCE;
            case 1:
                final Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ((OrganizationInvitationRolePickerScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer2);
                return Unit.INSTANCE;
            case 2:
                final Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                ((OrganizationMemberDetailsScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer3);
                return Unit.INSTANCE;
            case 3:
                final Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                ((OrganizationMembersScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer4);
                return Unit.INSTANCE;
            // Kinds 4 to 9 come from the reports package: mold risk and noise analytics, plus the
            // noise incident and time selection screens.
            case 4:
                final Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                ((MoldRiskAnalyticsScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer5);
                return Unit.INSTANCE;
            case 5:
                final Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                ((NoiseIncidentCalendarSelectionScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer6);
                return Unit.INSTANCE;
            // Kinds 5 to 7 are separate types for the calendar, duration and home selections of a
            // noise incident, so none of them can share a kind.
            case 6:
                final Composer composer7 = (Composer) obj;
                ((Number) obj2).intValue();
                ((NoiseIncidentDurationSelectionScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer7);
                return Unit.INSTANCE;
            case 7:
                final Composer composer8 = (Composer) obj;
                ((Number) obj2).intValue();
                ((NoiseIncidentHomeSelectionScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer8);
                return Unit.INSTANCE;
            case 8:
                final Composer composer9 = (Composer) obj;
                ((Number) obj2).intValue();
                ((NoiseMonitoringAnalyticsScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer9);
                return Unit.INSTANCE;
            case 9:
                final Composer composer10 = (Composer) obj;
                ((Number) obj2).intValue();
                ((TimeSelectionScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer10);
                return Unit.INSTANCE;
            // Kind 10 is the settings screen. Kinds 11 and 13 to 15 are the call assist activate
            // screen, the activation flow, the success screen and the upgrade plan screen, and
            // kind 12 is the subscription cost.
            case 10:
                final Composer composer11 = (Composer) obj;
                ((Number) obj2).intValue();
                ((SettingsScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer11);
                return Unit.INSTANCE;
            case 11:
                final Composer composer12 = (Composer) obj;
                ((Number) obj2).intValue();
                ((CallAssistActivateScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer12);
                return Unit.INSTANCE;
            // Kind 12 is the only branch that does not call a compose method on its object. screen
            // holds a CallAssistSubscriptionCost, which goes to the top-level
            // CallAssistActivateScreen with the composer before the flags, the reverse of the
            // other calls' order.
            case 12:
                final Composer composer13 = (Composer) obj;
                ((Number) obj2).intValue();
                CallAssistActivateScreenKt.CallAssistActivateScreen((CallAssistSubscriptionCost) this.screen, composer13, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 13:
                final Composer composer14 = (Composer) obj;
                ((Number) obj2).intValue();
                ((CallAssistActivationFlow) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer14);
                return Unit.INSTANCE;
            case 14:
                final Composer composer15 = (Composer) obj;
                ((Number) obj2).intValue();
                ((CallAssistActivationSuccessScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer15);
                return Unit.INSTANCE;
            case 15:
                final Composer composer16 = (Composer) obj;
                ((Number) obj2).intValue();
                ((CallAssistUpgradePlanScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer16);
                return Unit.INSTANCE;
            // Kinds 16 to 23 come from the integrations packages: details, the list, the add-link
            // and link details flows, and thermostat settings details.
            case 16:
                final Composer composer17 = (Composer) obj;
                ((Number) obj2).intValue();
                ((IntegrationDetailsScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer17);
                return Unit.INSTANCE;
            case 17:
                final Composer composer18 = (Composer) obj;
                ((Number) obj2).intValue();
                ((IntegrationsScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer18);
                return Unit.INSTANCE;
            // Kinds 18 and 19 hold dialogs of the add-link flow, yet they are composed exactly
            // like the screens, through compose with the flags and the composer.
            case 18:
                final Composer composer19 = (Composer) obj;
                ((Number) obj2).intValue();
                ((IntegrationAddLinkEntitySelectionDialog) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer19);
                return Unit.INSTANCE;
            case 19:
                final Composer composer20 = (Composer) obj;
                ((Number) obj2).intValue();
                ((IntegrationAddLinkHomeSelectionDialog) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer20);
                return Unit.INSTANCE;
            case 20:
                final Composer composer21 = (Composer) obj;
                ((Number) obj2).intValue();
                ((IntegrationAddLinkScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer21);
                return Unit.INSTANCE;
            // Kind 21 is the entity selection dialog of the link details flow. It is a different
            // type from kind 18's add-link entity dialog, so swapping the two kinds breaks the
            // cast.
            case 21:
                final Composer composer22 = (Composer) obj;
                ((Number) obj2).intValue();
                ((IntegrationLinkDetailsEntitySelectionDialog) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer22);
                return Unit.INSTANCE;
            case 22:
                final Composer composer23 = (Composer) obj;
                ((Number) obj2).intValue();
                ((IntegrationLinkDetailsScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer23);
                return Unit.INSTANCE;
            case 23:
                // Kind 23 holds the thermostat settings details screen from the integrations
                // package.
                final Composer composer24 = (Composer) obj;
                ((Number) obj2).intValue();
                ((ThermostatSettingsDetailsScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer24);
                return Unit.INSTANCE;
            // Kinds 24 to 28 and the default come from the monitoring presets package; kind 24's
            // CallAssistInfoSheet belongs there, not to the call assist package of kinds 11 to 15.
            case 24:
                final Composer composer25 = (Composer) obj;
                ((Number) obj2).intValue();
                ((CallAssistInfoSheet) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer25);
                return Unit.INSTANCE;
            case 25:
                final Composer composer26 = (Composer) obj;
                ((Number) obj2).intValue();
                ((PresetsCallAssistScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer26);
                return Unit.INSTANCE;
            // Kinds 26 to 28 and the default are the noise preset edit, guest alert, quiet hours
            // and main noise preset screens.
            case 26:
                final Composer composer27 = (Composer) obj;
                ((Number) obj2).intValue();
                ((PresetsNoiseEditScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer27);
                return Unit.INSTANCE;
            case 27:
                final Composer composer28 = (Composer) obj;
                ((Number) obj2).intValue();
                ((PresetsNoiseGuestAlertScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer28);
                return Unit.INSTANCE;
            case 28:
                final Composer composer29 = (Composer) obj;
                ((Number) obj2).intValue();
                ((PresetsNoiseQuietHoursScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer29);
                return Unit.INSTANCE;
            // Any kind not matched above lands here, so an unexpected kind paired with a
            // PresetsNoiseScreen still composes without error.
            default:
                final Composer composer30 = (Composer) obj;
                ((Number) obj2).intValue();
                ((PresetsNoiseScreen) this.screen).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer30);
                return Unit.INSTANCE;
        }
    }
}
