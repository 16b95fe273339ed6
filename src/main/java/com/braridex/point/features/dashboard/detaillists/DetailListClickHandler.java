/*
 * Packs many unrelated click and lookup actions behind one no-argument Kotlin function. kind picks
 * the branch, and owner and argument are cast to whatever that branch expects. Most branches
 * perform an action and return Unit: pushing or popping a navigation stack, setting a
 * MutableState, starting an activity or sharing a referral. Several branches return a value
 * instead: a Home looked up by id, the result of a Regex call, an enum serial descriptor, or a map
 * from alternative JSON names to element indices. Callers must pair each kind with an owner and
 * argument of the matching types, or the casts throw ClassCastException.
 */
package com.braridex.point.features.dashboard.detaillists;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.UriHandler;

import com.braridex.point.datamodels.Organization;
import com.braridex.point.datamodels.home.Home;
import com.braridex.point.datamodels.integrations.IntegrationEntity;
import com.braridex.point.datamodels.integrations.IntegrationHome;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.home.homeoverview.HomeScreen;
import com.braridex.point.features.home.scheduledalarm.ScheduledAlarmViewModel;
import com.braridex.point.features.home.shortcodes.HomeShortcodesViewModel;
import com.braridex.point.features.reports.NoiseIncidentHomeSelectionScreen;
import com.braridex.point.features.reports.NoiseMonitoringAnalyticsScreen;
import com.braridex.point.features.reports.ReportsScreen;
import com.braridex.point.features.reports.TimeSelectionScreen;
import com.braridex.point.features.settings.SettingsScreen;
import com.braridex.point.features.settings.guestComunications.GuestCommunicationActivity;
import com.braridex.point.features.settings.integrations.addlink.IntegrationAddLinkEntitySelectionDialog;
import com.braridex.point.features.settings.integrations.addlink.IntegrationAddLinkHomeSelectionDialog;
import com.braridex.point.features.settings.referrals.ReferralsHistory;
import com.braridex.point.features.settings.referrals.ReferralsHowItWorks;
import com.braridex.point.features.settings.referrals.ReferralsScreen;
import com.braridex.point.features.settings.referrals.ReferralsScreenKt;
import com.braridex.point.features.settings.referrals.RewardsHistory;
import com.braridex.point.managers.FeatureName;
import com.braridex.point.managers.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonConfiguration;
import kotlinx.serialization.json.JsonNames;
import kotlinx.serialization.json.internal.JsonNamesMapKt;

import timber.log.Timber;

public final class DetailListClickHandler implements Function0 {
    // Selects which action invoke() performs on owner and argument.
    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * Nothing here ties kind to the types of owner and argument. A mismatch only shows up when
     * invoke() casts them.
     */
    public DetailListClickHandler(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Returned by every action branch. The lookup branches return earlier with their own
        // value.
        Unit unit = Unit.INSTANCE;
        Object argument = this.argument;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 do the same push from two different list screens. Each pushes a
                // HomeScreen for the tapped Home, built with the list screen's own organization id
                // and stack.
                DashboardHomesAndDevicesListScreen dashboardHomesAndDevicesListScreen = (DashboardHomesAndDevicesListScreen) owner;
                String homeId = ((Home) argument).getHomeId();
                String organizationId = dashboardHomesAndDevicesListScreen.organizationId;
                NavigationStack navigationStack = dashboardHomesAndDevicesListScreen.navigationStack;
                navigationStack.push(new HomeScreen(navigationStack, organizationId, homeId));
                break;
            case 1:
                DashboardHomesListScreen dashboardHomesListScreen = (DashboardHomesListScreen) owner;
                String homeId2 = ((Home) argument).getHomeId();
                String organizationId2 = dashboardHomesListScreen.organizationId;
                NavigationStack navigationStack2 = dashboardHomesListScreen.navigationStack;
                navigationStack2.push(new HomeScreen(navigationStack2, organizationId2, homeId2));
                break;
            case 2:
                // Opens the Uri with an ACTION_VIEW intent. If no app can handle it, the exception
                // is logged and swallowed, so the click shows nothing to the user.
                Context context = (Context) owner;
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", (Uri) argument));
                    break;
                } catch (ActivityNotFoundException e) {
                    Timber.b("Failed to start activity to open provider contact details: " + e);
                    break;
                }
            case 3:
                // Kinds 3 and 4 are lookups, not clicks. argument is a home id, and the result is
                // the value stored under that id in the view model's homes, cast to Home.
                return (Home) ((ScheduledAlarmViewModel) owner).homes.asMap().get((String) argument);
            case 4:
                return (Home) ((HomeShortcodesViewModel) owner).homes.asMap().get((String) argument);
            case 5:
                // The selection is stored before the pop, so it is already in place when this
                // screen leaves the stack. Kinds 10 and 11 keep the same order for an
                // IntegrationEntity and an IntegrationHome.
                NoiseIncidentHomeSelectionScreen noiseIncidentHomeSelectionScreen = (NoiseIncidentHomeSelectionScreen) owner;
                noiseIncidentHomeSelectionScreen.selectedHome.setValue((Home) argument);
                noiseIncidentHomeSelectionScreen.navigationStack.pop();
                break;
            case 6:
                ReportsScreen reportsScreen = (ReportsScreen) owner;
                AnalyticsManager analyticsManager = reportsScreen.analytics;
                AnalyticsManager analyticsInstance = AnalyticsManager.INSTANCE;
                // Tracked before the access check, so the event is logged even when access is
                // denied and only the argument's state flag is raised.
                analyticsManager.trackEvent("Report Go To Web App Clicked", null);
                if (reportsScreen.hasAccess()) {
                    String reportsOrganizationId = reportsScreen.organizationId;
                    NavigationStack navigationStack3 = reportsScreen.navigationStack;
                    navigationStack3.push(new NoiseMonitoringAnalyticsScreen(navigationStack3, reportsOrganizationId));
                    break;
                } else {
                    ((MutableState) argument).setValue(Boolean.TRUE);
                    break;
                }
            case 7:
                // Logs the feedback event, then opens a fixed feedback form address through the
                // UriHandler given as argument.
                AnalyticsManager analyticsInstance2 = AnalyticsManager.INSTANCE;
                ((AnalyticsManager) owner).trackEvent("Report Feedback Clicked", null);
                ((UriHandler) argument).openUri("https://forms.example/report-feedback");
                break;
            case 8:
                ((MutableState) owner).setValue(Boolean.FALSE);
                TimeSelectionScreen timeSelectionScreen = (TimeSelectionScreen) argument;
                timeSelectionScreen.lifecycleOwner.invoke(timeSelectionScreen.selectedStartTime.getValue());
                break;
            case 9:
                SettingsScreen settingsScreen = (SettingsScreen) owner;
                // There are three outcomes. If the feature is missing, the update-plan flag is
                // raised. If it is present and there is an organization with a non-null id, the
                // guest communication activity starts with that id as an extra. If it is present
                // but the organization or its id is null, nothing happens.
                if (settingsScreen.featureAvailabilityModel.isAvailable(FeatureName.GUEST_CONNECT)) {
                    Organization organization = settingsScreen.getOrganization();
                    if (organization != null) {
                        String id = organization.getId();
                        if (id != null) {
                            Context context2 = (Context) argument;
                            Intent intent = new Intent(context2, GuestCommunicationActivity.class);
                            intent.putExtra("ORGANIZATION_ID", id);
                            context2.startActivity(intent);
                            break;
                        }
                    }
                } else {
                    settingsScreen.showUpdatePlanDialog.setValue(Boolean.TRUE);
                    break;
                }
                break;
            case 10:
                IntegrationAddLinkEntitySelectionDialog integrationAddLinkEntitySelectionDialog = (IntegrationAddLinkEntitySelectionDialog) owner;
                integrationAddLinkEntitySelectionDialog.selectedEntity.setValue((IntegrationEntity) argument);
                integrationAddLinkEntitySelectionDialog.navigationStack.pop();
                break;
            case 11:
                IntegrationAddLinkHomeSelectionDialog integrationAddLinkHomeSelectionDialog = (IntegrationAddLinkHomeSelectionDialog) owner;
                integrationAddLinkHomeSelectionDialog.selectedHome.setValue((IntegrationHome) argument);
                integrationAddLinkHomeSelectionDialog.navigationStack.pop();
                break;
            case 12:
                throw null;
            case 13:
                ReferralsHistory referralsHistory = (ReferralsHistory) owner;
                // Kinds 13, 14 and 16 differ only in the referral screen type. Each shares that
                // screen's own subject and message using the Context passed as argument.
                String shareSubject = referralsHistory.shareSubject;
                String shareMessage = referralsHistory.shareMessage;
                ReferralsScreenKt.shareReferral(referralsHistory, (Context) argument, shareSubject, shareMessage);
                break;
            case 14:
                ReferralsHowItWorks referralsHowItWorks = (ReferralsHowItWorks) owner;
                String shareSubject2 = referralsHowItWorks.shareSubject;
                String shareMessage2 = referralsHowItWorks.shareMessage;
                ReferralsScreenKt.shareReferral(referralsHowItWorks, (Context) argument, shareSubject2, shareMessage2);
                break;
            case 15:
                ReferralsScreen referralsScreen = (ReferralsScreen) owner;
                // When showButtons is true the whole full-screen dialog is dismissed; otherwise
                // only this screen is popped from its stack.
                if (referralsScreen.showButtons) {
                    ((FullscreenDialogPresenter) argument).dismiss();
                    break;
                } else {
                    referralsScreen.navigationStack.pop();
                    break;
                }
            case 16:
                RewardsHistory rewardsHistory = (RewardsHistory) owner;
                String shareSubject3 = rewardsHistory.shareSubject;
                String shareMessage3 = rewardsHistory.shareMessage;
                ReferralsScreenKt.shareReferral(rewardsHistory, (Context) argument, shareSubject3, shareMessage3);
                break;
            case 17:
                // Returns whatever the Regex call gives for the string argument, instead of Unit.
                return ((Regex) owner).a((String) argument);
            case 18:
                EnumSerializer enumSerializer = (EnumSerializer) owner;
                PluginGeneratedSerialDescriptor descriptor = enumSerializer.b;
                // If the serializer already holds a descriptor, it is returned as is. Otherwise a
                // new EnumDescriptor is built, named by the argument string and sized by the enum
                // array. Each constant's name is passed to it in array order, along with false.
                // For example, an array of three constants gives a descriptor of size three that
                // receives their three names in order.
                if (descriptor == null) {
                    Enum[] values = enumSerializer.a;
                    int length = values.length;
                    String serialName = (String) argument;
                    descriptor = new EnumDescriptor(serialName, length);
                    for (Enum value : values) {
                        descriptor.j(value.name(), false);
                    }
                }
                return descriptor;
            default:
                // The default branch takes a SerialDescriptor as owner and a Json as argument. It
                // returns a map from each alternative JSON name to the index of the element that
                // declares it. LinkedHashMap keeps insertion order, and if two elements list the
                // same name, the later index overwrites the earlier one. For example, names "nm"
                // and "title" on element 2 give {nm=2, title=2}. A descriptor with no JsonNames at
                // all returns the shared empty map rather than the new one.
                Map map = new LinkedHashMap();
                Json json = (Json) argument;
                JsonConfiguration jsonConfiguration = json.a;
                SerialDescriptor serialDescriptor = (SerialDescriptor) owner;
                JsonNamesMapKt.e(serialDescriptor, json);
                int count = serialDescriptor.getElementsCount();
                int i = 0;
                while (true) {
                    if (i >= count) {
                        return map.isEmpty() ? MapsKt.emptyMap() : map;
                    } else {
                        // The element's annotations are filtered down to JsonNames, so any other
                        // annotations on the same element play no part.
                        Iterable annotations = serialDescriptor.getElementAnnotations(i);
                        ArrayList jsonNamesList = new ArrayList();
                        for (Object annotation : annotations) {
                            if (annotation instanceof JsonNames) {
                                jsonNamesList.add(annotation);
                            }
                        }
                        // Only the first JsonNames on each element is taken, and each of its names
                        // is mapped to the element's index.
                        JsonNames jsonNames = (JsonNames) CollectionsKt.S(jsonNamesList);
                        if (jsonNames != null) {
                            for (String name : jsonNames.names()) {
                                map.put(name, Integer.valueOf(i));
                            }
                        }
                        i++;
                    }
                }
        }
        return unit;
    }
}
