/*
 * Apply action for the tasks filter menu. It records a "Task Filters Applied" analytics event and
 * hands a Function2 built from the DefaultDataStore to BuildersKt.c on the stored scope. It then
 * sets the given MutableState to false.
 */
package com.braridex.point.features.taskManagement;

import androidx.compose.runtime.MutableState;

import com.braridex.point.managers.DefaultDataStore;
import com.braridex.point.managers.analytics.AnalyticsManager;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class TasksFilterApplyAction implements Function0 {
    public final TasksScreen screen;
    public final ContextScope scope;
    public final MutableState state;
    public final DefaultDataStore store;

    /**
     * Parameters arrive as state, screen, store, scope, in a different order from the fields.
     */
    public TasksFilterApplyAction(MutableState mutableState, TasksScreen tasksScreen,
                                  DefaultDataStore defaultDataStore, ContextScope contextScope) {
        this.screen = tasksScreen;
        this.scope = contextScope;
        this.state = mutableState;
        this.store = defaultDataStore;
    }

    @Override
    public final Object invoke() {
        TasksScreen tasksScreen = screen;

        AnalyticsManager analyticsManager = tasksScreen.analytics;
        // The property map always holds one entry, filter_type set to assignee, regardless of the
        // menu's state.
        Map properties = MapsKt.mapOf(new Pair<>("filter_type", "assignee"));
        analyticsManager.trackEvent("Task Filters Applied", properties);

        Function2 apply = new TasksScreen$FilterMenu$2$2$1$1(store, null);
        ContextScope scope = this.scope;
        BuildersKt.c(scope, null, null, apply, 3);

        MutableState mutableState = this.state;
        Boolean falseValue = Boolean.FALSE;

        // This is set after the hand-off on every call; no path leaves the state untouched.
        mutableState.setValue(falseValue);
        return Unit.INSTANCE;
    }
}
