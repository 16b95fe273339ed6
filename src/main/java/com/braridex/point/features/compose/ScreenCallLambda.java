/*
 * Restart lambda that lets eight different composables rerun from three untyped captured slots
 * plus one flag word. The constructor fills first, second and third, and invoke casts them to
 * whatever the variant's target expects. Variant 0 calls ScreenSnackbarHost, 1 ExplorationCard, 2
 * IntegrationToDoItem, 3 HomeDeviceRow, 4 HomeUnmonitoredHeader, 5 TimeSelectionScreen.Content and
 * 6 TimeSelectionScaffold; anything else calls IntegrationDetailsScreen.Content. Every branch sets
 * the forced bit on the same captured mask.
 */
package com.braridex.point.features.compose;

import androidx.compose.material.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.UriHandler;

import com.braridex.point.datamodels.integrations.Integration;
import com.braridex.point.features.dashboard.ExplorationCardState;
import com.braridex.point.features.dashboard.ExplorationCardsKt;
import com.braridex.point.features.dashboard.ToDosSectionKt;
import com.braridex.point.features.home.homeoverview.HomeDeviceRowKt;
import com.braridex.point.features.home.homeoverview.HomeUnmonitoredHeaderKt;
import com.braridex.point.features.reports.TimeSelectionScreen;
import com.braridex.point.features.reports.TimeSelectionScreenKt;
import com.braridex.point.features.settings.integrations.IntegrationDetailsScreen;
import com.braridex.point.managers.BackendEnvironmentConfigurationManager;
import com.braridex.point.managers.analytics.AnalyticsManager;
import com.braridex.point.managers.device.Device;

import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart lambda shared by several composables; variant selects which one invoke() calls.
public final class ScreenCallLambda implements Function2 {
    /**
     * Casts differ for each variant, so the slot types must match the variant given to the
     * constructor, or invoke throws ClassCastException.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changedFlags;

    /**
     * General constructor: the caller picks the variant and supplies slot objects of the types
     * that variant's branch casts to.
     */
    public ScreenCallLambda(Object first, Object second, Object third, int changedFlags, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes variant 6 and stores the arguments out of order: function0 goes to third and
     * function02 to first. Case 6 passes third, then first, then second. TimeSelectionScaffold
     * therefore receives function0, function02 and the composable in the order given here.
     */
    public ScreenCallLambda(Function0 function0, Function0 function02, ComposableLambdaImpl composableLambdaImpl, int i) {
        this.variant = 6;
        this.third = function0;
        this.first = function02;
        this.second = composableLambdaImpl;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        Composer composer = (Composer) p1;
        // Cast before the switch, so the runtime's second argument must be an Integer. Each branch
        // only unboxes it and ignores the value.
        Integer integer = (Integer) p2;
        switch (variant) {
            case 0: {
                integer.intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Modifier.Companion modifier = (Modifier.Companion) second;
                Function0 onClick = (Function0) third;
                ScreenKt.ScreenSnackbarHost((SnackbarHostState) first, modifier, onClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                integer.intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Modifier modifier = (Modifier) second;
                Function0 onClick = (Function0) third;
                ExplorationCardsKt.ExplorationCard((ExplorationCardState) first, modifier, onClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                integer.intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ToDosSectionKt.IntegrationToDoItem((Integration) first, (UriHandler) second,
                        (BackendEnvironmentConfigurationManager) third, composer, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                integer.intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Calendar calendar = (Calendar) second;
                Function0 onClick = (Function0) third;
                HomeDeviceRowKt.HomeDeviceRow((Device) first, calendar, onClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 4: {
                integer.intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // devices stays an Object and is cast to List only at the call. The header's
                // String comes from second and its content block from third.
                Object devices = first;
                ComposableLambdaImpl content = (ComposableLambdaImpl) third;
                HomeUnmonitoredHeaderKt.HomeUnmonitoredHeader((List) devices, (String) second, content, composer, changed);
                return Unit.INSTANCE;
            }
            // Here first is the receiver, not an argument: Content is an instance method of
            // TimeSelectionScreen, with second and third as its two callbacks.
            case 5: {
                integer.intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ((TimeSelectionScreen) first).Content((Function1) second, (Function0) third, composer, changed);
                return Unit.INSTANCE;
            }
            case 6: {
                integer.intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ComposableLambdaImpl content = (ComposableLambdaImpl) second;
                TimeSelectionScreenKt.TimeSelectionScaffold((Function0) third, (Function0) first, content, composer, changed);
                return Unit.INSTANCE;
            }
            // As in case 5, first is the receiver, this time an IntegrationDetailsScreen, with a
            // List and an AnalyticsManager as the arguments.
            default: {
                integer.intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ((IntegrationDetailsScreen) first).Content((List) second, (AnalyticsManager) third, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
