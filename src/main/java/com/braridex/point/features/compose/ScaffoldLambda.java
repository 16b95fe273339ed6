/*
 * Restart lambda that captures every argument of Screen, together with its three flag words, and
 * calls Screen again with them when the Compose runtime reruns it. The constructor stores the
 * values unchanged, and invoke passes them in the same order. Adding a parameter to Screen
 * therefore means adding a field, a constructor argument and a slot in the call, all at matching
 * positions.
 */
package com.braridex.point.features.compose;

import androidx.compose.material.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.graphics.Color;

import com.braridex.point.managers.analytics.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScaffoldLambda implements Function2 {
    public final String title;
    public final String subtitle;
    /**
     * A raw long passed in Screen's third position, separate from the boxed Color field further
     * down.
     */
    public final long colorValue;
    public final Function1 onValueChange;
    public final Function2 content;
    public final Function0 onClick;
    public final ComposableLambdaImpl icon;
    public final boolean enabled;
    public final boolean visible;
    public final boolean loading;
    public final ComposableLambdaImpl content2;
    public final SnackbarHostState hostState;
    public final AnalyticsManager analytics;
    public final MutableState state;
    public final int flags;
    /**
     * Held as a boxed Color reference, so it can carry null, and passed in Screen's sixteenth
     * position.
     */
    public final Color color;
    public final ComposableLambdaImpl header;
    public final ComposableLambdaImpl footer;
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    public ScaffoldLambda(String title, String subtitle, long colorValue, Function1 onValueChange, Function2 content, Function0 onClick, ComposableLambdaImpl icon, boolean enabled, boolean visible, boolean loading, ComposableLambdaImpl content2, SnackbarHostState hostState, AnalyticsManager analytics, MutableState state, int flags, Color color, ComposableLambdaImpl header, ComposableLambdaImpl footer, int changedFlags, int changedFlags1, int changedFlags2) {
        this.title = title;
        this.subtitle = subtitle;
        this.colorValue = colorValue;
        this.onValueChange = onValueChange;
        this.content = content;
        this.onClick = onClick;
        this.icon = icon;
        this.enabled = enabled;
        this.visible = visible;
        this.loading = loading;
        this.content2 = content2;
        this.hostState = hostState;
        this.analytics = analytics;
        this.state = state;
        this.flags = flags;
        this.color = color;
        this.header = header;
        this.footer = footer;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // Only the first flag word gets the forced bit. The second goes through updateChangedFlags
        // without it, and the third is forwarded untouched.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags1);
        String subtitle = this.subtitle;
        ComposableLambdaImpl footer = this.footer;
        int changedFlags2 = this.changedFlags2;
        // Argument order here must follow Screen's parameter list exactly. Many neighbouring
        // parameters share a type, such as the three booleans and the composable lambdas, so a
        // swap would still compile.
        ScreenKt.Screen(title, subtitle, colorValue, onValueChange, content, onClick, icon, enabled, visible, loading, content2, hostState, analytics, state, flags, color, header, footer, composer, changed, changed1, changedFlags2);
        return Unit.INSTANCE;
    }
}
