/*
 * Captures the full argument set of one PagedColumn call and replays it with the Composer passed
 * to invoke. The header, footer, emptyContent and itemContent slots are ComposableLambdaImpl
 * objects forwarded by reference, as are the page state, the list state, the item list and the
 * analytics manager, so the callee works on the same objects the caller holds. The changed mask
 * gets its lowest bit set and goes through updateChangedFlags; defaults passes unchanged.
 */
package com.braridex.point.features.compose;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.braridex.point.managers.analytics.AnalyticsManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PagedColumnLambda implements Function2 {
    public final ComposableLambdaImpl header;
    public final ComposableLambdaImpl footer;
    public final String title;
    public final ComposableLambdaImpl emptyContent;
    public final ComposableLambdaImpl itemContent;
    public final PagedColumnStyle style;
    public final boolean loading;
    /**
     * Same MutableState the caller holds, so any write through it is shared.
     */
    public final MutableState pageState;
    /**
     * List forwarded without copying, so changes the caller makes to it are seen on the next
     * replay.
     */
    public final List items;
    public final LazyListState listState;
    public final AnalyticsManager analytics;
    /**
     * Three-argument callback stored and forwarded; this class never calls it.
     */
    public final Function3 onPageChanged;
    public final int changed;
    public final int defaults;
    public PagedColumnLambda(ComposableLambdaImpl header, ComposableLambdaImpl footer, String title, ComposableLambdaImpl emptyContent, ComposableLambdaImpl itemContent, PagedColumnStyle style, boolean loading, MutableState pageState, List items, LazyListState listState, AnalyticsManager analytics, Function3 onPageChanged, int changed, int defaults) {
        this.header = header;
        this.footer = footer;
        this.title = title;
        this.emptyContent = emptyContent;
        this.itemContent = itemContent;
        this.style = style;
        this.loading = loading;
        this.pageState = pageState;
        this.items = items;
        this.listState = listState;
        this.analytics = analytics;
        this.onPageChanged = onPageChanged;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        ComposableLambdaImpl header = this.header;
        ComposableLambdaImpl itemContent = this.itemContent;
        List items = this.items;
        Function3 onPageChanged = this.onPageChanged;
        int defaults = this.defaults;
        // Fifteen arguments in fixed order; the composer comes after onPageChanged and before the
        // two ints.
        PagedColumnKt.PagedColumn(header, this.footer, this.title, this.emptyContent, itemContent, this.style, this.loading, this.pageState, items, this.listState, this.analytics, onPageChanged, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
