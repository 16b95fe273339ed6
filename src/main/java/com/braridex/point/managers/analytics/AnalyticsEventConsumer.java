/*
 * Passes each accepted item, as is, to the click handler's invoke; before that, on every accept,
 * the analytics manager instance is looked up.
 */
package com.braridex.point.managers.analytics;

import com.braridex.point.features.home.homeoverview.indoorclimatemonitoring.ClickHandler;

import java.util.function.Consumer;

public final class AnalyticsEventConsumer implements Consumer {
    public final ClickHandler handler;

    public AnalyticsEventConsumer(ClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void accept(Object obj) {
        AnalyticsManager instance = AnalyticsManager.Companion.getInstance();
        this.handler.invoke(obj);
    }
}
