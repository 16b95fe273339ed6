/*
 * Stores three untyped slots and a selector. On invoke it casts the slots to the parameter types
 * of the selected composable and calls it with the given Composer. What each slot means depends on
 * kind, so whoever builds the object must put matching types in first, second and third. A
 * mismatch only shows at invoke time, as a ClassCastException.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Lambda that invokes one of these composables, chosen by kind:
 * - CardKt.InfoCard
 * - FeedbackCardKt.FeedbackCard
 * - SegmentedControlKt.SegmentedControl
 */
public final class CardOrSegmentedLambda implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * 0 selects InfoCard, 1 selects FeedbackCard and every other value selects SegmentedControl,
     * so an out-of-range kind such as 5 still renders the segmented control.
     */
    public final int kind;

    public CardOrSegmentedLambda(Object first, Object second, Object third, int unused, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                // The slots are read as a title string, an AnnotatedString body and a Modifier.
                // The changed word is built from the constant 1, independent of the incoming
                // Integer.
                CardKt.InfoCard(
                        (String) this.first,
                        (AnnotatedString) this.second,
                        (Modifier) this.third,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1:
                Function0 onClick = (Function0) this.third;
                FeedbackCardKt.FeedbackCard(
                        (String) this.first,
                        (String) this.second,
                        onClick,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                // Here the constant passed to updateChangedFlags is 7 rather than 1. The slots
                // must hold a List, a ParcelableSnapshotMutableState and a one-argument callback,
                // in that order.
                SegmentedControlKt.SegmentedControl(
                        (List) this.first,
                        (ParcelableSnapshotMutableState) this.second,
                        (Function1) this.third,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(7));
        }
        return Unit.INSTANCE;
    }
}
