/*
 * Captures every argument of a home monitoring card so that Compose can draw the card again
 * through a Function2 of Composer and int. invoke forwards the stored state, title, icon lambda,
 * item list, enabled flag, click handler and content lambda to
 * HomeMonitoringCardKt.HomeMonitoringCard, in that order, with the Composer it is given.
 */
package com.braridex.point.features.home.homeoverview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.braridex.point.features.home.homeslist.MonitoringIconState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomeMonitoringCardContent implements Function2 {
    public final String title;
    public final MonitoringIconState state;
    public final ComposableLambdaImpl icon;
    public final List items;
    public final boolean enabled;
    public final Function0 onClick;
    public final ComposableLambdaImpl content;
    /**
     * Flags captured from the original call; invoke sets their lowest bit before recomputing them.
     */
    public final int changedFlags;
    public final int changedFlagsExtra;

    public HomeMonitoringCardContent(MonitoringIconState state, String title, ComposableLambdaImpl icon, List items, boolean enabled, Function0 onClick, ComposableLambdaImpl content, int changedFlags, int changedFlagsExtra) {
        this.state = state;
        this.title = title;
        this.icon = icon;
        this.items = items;
        this.enabled = enabled;
        this.onClick = onClick;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlagsExtra = changedFlagsExtra;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // For example, changedFlags 6 becomes 6 | 1 = 7 before updateChangedFlags, while
        // changedFlagsExtra is passed through exactly as stored.
        HomeMonitoringCardKt.HomeMonitoringCard(this.state, this.title, this.icon, this.items, this.enabled, this.onClick, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.changedFlagsExtra);
        return Unit.INSTANCE;
    }
}
