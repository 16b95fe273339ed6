/*
 * Keeps every argument of one NavigationCard call and replays it when given a Composer. icon and
 * badge are boxed Integers, so either may be null when stored; the content slot, click callback
 * and modifier are passed on by reference, and the changed mask gets its lowest bit set and goes
 * through updateChangedFlags while defaults passes unchanged.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NavigationCardLambda implements Function2 {
    /**
     * Integer rather than int, so a null icon can be stored and passed on.
     */
    public final Integer icon;
    public final String title;
    public final Integer badge;
    public final String subtitle;
    public final ComposableLambdaImpl content;
    /**
     * Colour packed into a long and forwarded as is.
     */
    public final long color;
    public final boolean enabled;
    public final String testTag;
    public final Modifier modifier;
    /**
     * Not called by this class; it is only stored and forwarded to NavigationCard.
     */
    public final Function1 onClick;
    public final int changed;
    public final int defaults;
    public NavigationCardLambda(Integer icon, String title, Integer badge, String subtitle, ComposableLambdaImpl content, long color, boolean enabled, String testTag, Modifier modifier, Function1 onClick, int changed, int defaults) {
        this.icon = icon;
        this.title = title;
        this.badge = badge;
        this.subtitle = subtitle;
        this.content = content;
        this.color = color;
        this.enabled = enabled;
        this.testTag = testTag;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        Integer icon = this.icon;
        String title = this.title;
        Integer badge = this.badge;
        String subtitle = this.subtitle;
        ComposableLambdaImpl content = this.content;
        long color = this.color;
        boolean enabled = this.enabled;
        String testTag = this.testTag;
        Modifier modifier = this.modifier;
        Function1 onClick = this.onClick;
        // Positional call: swapping title and subtitle, both Strings, would still compile, so the
        // order must be kept by hand.
        NavigationCardKt.NavigationCard(icon, title, badge, subtitle, content, color, enabled, testTag, modifier, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
