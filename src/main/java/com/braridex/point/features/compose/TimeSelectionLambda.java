/*
 * Serves two calls through shared slots: a time-picker dialog shown on a TimeSelectionScreen
 * instance, and a StandardRowsKt.TimeSelectionRow built from a title and two dates. Each
 * constructor sets kind and fills first, second and third with matching types, and invoke casts
 * them back. The two branches use changedFlags differently: the dialog ORs it with 1 and updates
 * it, while the row builds its changed word from a constant and forwards changedFlags raw.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.braridex.point.features.reports.TimeSelectionScreen;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TimeSelectionLambda implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Function2 content;
    /**
     * 1 from the screen overload, 0 from the title/date overload; invoke treats any value other
     * than 1 as the row.
     */
    public final int kind;
    public final int changedFlags;

    public TimeSelectionLambda(TimeSelectionScreen screen,
                        Function0 firstAction,
                        Function0 secondAction,
                        ComposableLambdaImpl content,
                        int changedFlags) {
        kind = 1;
        this.first = screen;
        this.second = firstAction;
        this.third = secondAction;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    public TimeSelectionLambda(String title,
                        Date firstDate,
                        Date secondDate,
                        Function2 content,
                        int unused,
                        int changedFlags) {
        this.kind = 0;
        this.first = title;
        this.second = firstDate;
        this.third = secondDate;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 1:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The kind-1 constructor accepts only a ComposableLambdaImpl for content, so this
                // downcast holds for objects built through it.
                ComposableLambdaImpl content = (ComposableLambdaImpl) this.content;
                TimeSelectionScreen screen = (TimeSelectionScreen) this.first;
                // This is an instance method, so the stored screen itself receives the two
                // actions, the content and the Composer.
                screen.timePickerDialog(
                        (Function0) this.second,
                        (Function0) this.third,
                        content,
                        composer,
                        n);
                return Unit.INSTANCE;


            default:
                composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // For example, a stored changedFlags of 4 is passed as-is in last position, while
                // the word right after the Composer is updateChangedFlags(1).
                n = RecomposeScopeImplKt.updateChangedFlags(1);
                StandardRowsKt.TimeSelectionRow(
                        (String) this.first,
                        (Date) this.second,
                        (Date) this.third,
                        this.content,
                        composer,
                        n,
                        this.changedFlags);
                return Unit.INSTANCE;
        }
    }
}
