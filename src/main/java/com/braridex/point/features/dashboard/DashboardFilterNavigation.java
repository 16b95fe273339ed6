/*
 * A zero-argument action. For modes 0 to 7 it pushes a filtered dashboard list screen onto the
 * DashboardScreen's navigation stack; for any other mode it dismisses a FullscreenDialogPresenter.
 * Each pushed screen gets the same navigation stack, the screen's organizationId and one
 * HomesFilter. Modes 0, 2, 3, 4 and 5 open DashboardHomesListScreen, while modes 1, 6 and 7 open
 * DashboardHomesAndDevicesListScreen. The stored object's type must match the mode: a
 * DashboardScreen for 0 to 7 and a presenter for any other mode.
 */
package com.braridex.point.features.dashboard;

import com.braridex.point.datamodels.home.HomesFilter;
import com.braridex.point.datamodels.home.OfflineSensorsFilter;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.dashboard.detaillists.DashboardHomesAndDevicesListScreen;
import com.braridex.point.features.dashboard.detaillists.DashboardHomesListScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DashboardFilterNavigation implements Function0 {
    public final int mode;
    /**
     * Holds a DashboardScreen for modes 0 to 7 and a FullscreenDialogPresenter for every other
     * mode; a mismatch throws ClassCastException in invoke.
     */
    public final Object screen;

    public DashboardFilterNavigation(Object obj, int i) {
        this.mode = i;
        this.screen = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            // Offline sensors of any kind. This is the only case that builds a new filter object,
            // here with OfflineSensorsFilter.ANY, instead of using a shared INSTANCE.
            case 0:
                DashboardScreen dashboardScreen = (DashboardScreen) this.screen;
                // The navigationStack and organizationId are read from the screen on each invoke,
                // so every push uses the values current at the time of the click.
                NavigationStack navigationStack = dashboardScreen.navigationStack;
                HomesFilter.WithOfflineSensors withOfflineSensors = new HomesFilter.WithOfflineSensors(OfflineSensorsFilter.ANY);
                String organizationId = dashboardScreen.organizationId;
                navigationStack.push(new DashboardHomesListScreen(navigationStack, organizationId, withOfflineSensors));
                return Unit.INSTANCE;
            // Low-battery sensors open the combined homes-and-devices list, not the homes-only
            // list.
            case 1:
                DashboardScreen dashboardScreen2 = (DashboardScreen) this.screen;
                NavigationStack navigationStack2 = dashboardScreen2.navigationStack;
                HomesFilter.WithLowBatterySensors withLowBatterySensors = HomesFilter.WithLowBatterySensors.INSTANCE;
                String organizationId2 = dashboardScreen2.organizationId;
                navigationStack2.push(new DashboardHomesAndDevicesListScreen(navigationStack2, organizationId2, withLowBatterySensors));
                return Unit.INSTANCE;
            // Modes 2 to 5 all open DashboardHomesListScreen and differ only in the event filter:
            // disturbance, crowd detected, smoking detection, and fire or CO.
            case 2:
                DashboardScreen dashboardScreen3 = (DashboardScreen) this.screen;
                NavigationStack navigationStack3 = dashboardScreen3.navigationStack;
                HomesFilter.WithActiveDisturbanceEvent withActiveDisturbanceEvent = HomesFilter.WithActiveDisturbanceEvent.INSTANCE;
                String organizationId3 = dashboardScreen3.organizationId;
                navigationStack3.push(new DashboardHomesListScreen(navigationStack3, organizationId3, withActiveDisturbanceEvent));
                return Unit.INSTANCE;
            case 3:
                DashboardScreen dashboardScreen4 = (DashboardScreen) this.screen;
                NavigationStack navigationStack4 = dashboardScreen4.navigationStack;
                HomesFilter.WithActiveCrowdDetectedEvent withActiveCrowdDetectedEvent = HomesFilter.WithActiveCrowdDetectedEvent.INSTANCE;
                String organizationId4 = dashboardScreen4.organizationId;
                navigationStack4.push(new DashboardHomesListScreen(navigationStack4, organizationId4, withActiveCrowdDetectedEvent));
                return Unit.INSTANCE;
            case 4:
                DashboardScreen dashboardScreen5 = (DashboardScreen) this.screen;
                NavigationStack navigationStack5 = dashboardScreen5.navigationStack;
                HomesFilter.WithActiveSmokingDetectionEvent withActiveSmokingDetectionEvent = HomesFilter.WithActiveSmokingDetectionEvent.INSTANCE;
                String organizationId5 = dashboardScreen5.organizationId;
                navigationStack5.push(new DashboardHomesListScreen(navigationStack5, organizationId5, withActiveSmokingDetectionEvent));
                return Unit.INSTANCE;
            case 5:
                DashboardScreen dashboardScreen6 = (DashboardScreen) this.screen;
                NavigationStack navigationStack6 = dashboardScreen6.navigationStack;
                HomesFilter.WithActiveFireOrCOEvent withActiveFireOrCOEvent = HomesFilter.WithActiveFireOrCOEvent.INSTANCE;
                String organizationId6 = dashboardScreen6.organizationId;
                navigationStack6.push(new DashboardHomesListScreen(navigationStack6, organizationId6, withActiveFireOrCOEvent));
                return Unit.INSTANCE;
            // Modes 6 and 7 (indoor climate and water leak) open
            // DashboardHomesAndDevicesListScreen, as mode 1 does.
            case 6:
                DashboardScreen dashboardScreen7 = (DashboardScreen) this.screen;
                NavigationStack navigationStack7 = dashboardScreen7.navigationStack;
                HomesFilter.WithActiveIndoorClimateEvent withActiveIndoorClimateEvent = HomesFilter.WithActiveIndoorClimateEvent.INSTANCE;
                String organizationId7 = dashboardScreen7.organizationId;
                navigationStack7.push(new DashboardHomesAndDevicesListScreen(navigationStack7, organizationId7, withActiveIndoorClimateEvent));
                return Unit.INSTANCE;
            case 7:
                DashboardScreen dashboardScreen8 = (DashboardScreen) this.screen;
                NavigationStack navigationStack8 = dashboardScreen8.navigationStack;
                HomesFilter.WithActiveWaterLeakEvent withActiveWaterLeakEvent = HomesFilter.WithActiveWaterLeakEvent.INSTANCE;
                String organizationId8 = dashboardScreen8.organizationId;
                navigationStack8.push(new DashboardHomesAndDevicesListScreen(navigationStack8, organizationId8, withActiveWaterLeakEvent));
                return Unit.INSTANCE;
            // Reached by any mode outside 0 to 7. For example, mode 8 with a presenter stored just
            // dismisses it, while mode -1 with a DashboardScreen stored fails at this cast.
            default:
                ((FullscreenDialogPresenter) this.screen).dismiss();
                return Unit.INSTANCE;
        }
    }
}
