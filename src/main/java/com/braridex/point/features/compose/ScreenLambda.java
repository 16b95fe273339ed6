/*
 * Restart lambda that holds every argument of DefaultAppBar and calls it again, in the same order,
 * when the Compose runtime reruns the scope. Fields are filled once in the constructor and read
 * only in invoke.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
    public final String title;
    public final Function2 content;
    public final Function1 onTitle;
    public final ComposableLambdaImpl leftButton;
    public final boolean centerTitle;
    public final MutableState isLoading;
    /**
     * Passed to DefaultAppBar as an ordinary argument between isLoading and onPadding, not through
     * updateChangedFlags.
     */
    public final int dirty;
    public final ComposableLambdaImpl onPadding;
    public final ComposableLambdaImpl rightButton;
    public final boolean enablePadding;
    public final Function1 onLoadingChange;
    public final Color backgroundColorStatusBar;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Parameters map to fields strictly by position. The int i becomes dirty, and i2 and i3 become
     * the two flag words.
     */
    public ScreenLambda(String str, Function2 function2, Function1 function1, ComposableLambdaImpl composableLambdaImpl, boolean z, MutableState mutableState, int i, ComposableLambdaImpl composableLambdaImpl2, ComposableLambdaImpl composableLambdaImpl3, boolean z2, Function1 function13, Color color, int i2, int i3) {
        this.title = str;
        this.content = function2;
        this.onTitle = function1;
        this.leftButton = composableLambdaImpl;
        this.centerTitle = z;
        this.isLoading = mutableState;
        this.dirty = i;
        this.onPadding = composableLambdaImpl2;
        this.rightButton = composableLambdaImpl3;
        this.enablePadding = z2;
        this.onLoadingChange = function13;
        this.backgroundColorStatusBar = color;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        // changedFlags gets the forced bit and the update before the call, while defaultFlags is
        // passed as captured. The second argument is cast to Number and its value dropped.
        ScreenKt.DefaultAppBar(this.title, this.content, this.onTitle, this.leftButton, this.centerTitle, this.isLoading, this.dirty, this.onPadding, this.rightButton, this.enablePadding, this.onLoadingChange, this.backgroundColorStatusBar, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
