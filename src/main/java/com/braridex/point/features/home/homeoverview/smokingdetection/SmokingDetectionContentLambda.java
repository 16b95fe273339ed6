/*
 * Composable content callback with two shapes that share six untyped slots, a boolean and a
 * string. The integration constructor fixes variant 1 and renders IntegrationDetailsContent, while
 * the smoking-detection constructor fixes variant 0 and renders SmokingDetectionAlertDetail.
 * invoke casts each slot back to the type its constructor stored. Because of that, the slot layout
 * of each constructor and the casts in the matching branch must change together.
 */
package com.braridex.point.features.home.homeoverview.smokingdetection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.home.SmokingDetection;
import com.braridex.point.datamodels.integrations.Integration;
import com.braridex.point.features.settings.integrations.IntegrationDetailsScreenKt;
import com.braridex.point.managers.analytics.AnalyticsManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SmokingDetectionContentLambda implements Function2 {
    public final Object fourth;
    public final int variant;
    public final String label;
    public final boolean flag;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fifth;
    public final Object sixth;

    /**
     * Slots fill in argument order: integration to first, the four Integers to second through
     * fifth, and the list to sixth.
     */
    public SmokingDetectionContentLambda(Integration integration, Integer firstNumber, Integer secondNumber, Integer thirdNumber, Integer fourthNumber, List list, boolean flag, String label, int i) {
        this.variant = 1;
        this.first = integration;
        this.second = firstNumber;
        this.third = secondNumber;
        this.fourth = thirdNumber;
        this.fifth = fourthNumber;
        this.sixth = list;
        this.flag = flag;
        this.label = label;
    }

    /**
     * Slot order differs from argument order here: firstText goes to first, secondText to second
     * and smokingDetection to third, and the variant 0 cast mirrors this. Changing one side alone
     * throws ClassCastException on invoke.
     */
    public SmokingDetectionContentLambda(String label, String firstText, SmokingDetection smokingDetection, String secondText, boolean flag, Function1 onSelect, Function0 onDismiss, AnalyticsManager analyticsManager, int i) {
        this.variant = 0;
        this.label = label;
        this.first = firstText;
        this.third = smokingDetection;
        this.second = secondText;
        this.flag = flag;
        this.fourth = onSelect;
        this.fifth = onDismiss;
        this.sixth = analyticsManager;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // As elsewhere, the flags come from the constant 1; the incoming int is unboxed and
        // dropped.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // Only 0 is matched, so the integration constructor's 1 reaches the default branch.
        switch (this.variant) {
            case 0:
                SmokingDetectionCardDetailsKt.SmokingDetectionAlertDetail(this.label, (String) this.first, (SmokingDetection) this.third, (String) this.second, this.flag, (Function1) this.fourth, (Function0) this.fifth, (AnalyticsManager) this.sixth, composer, changed);
                return Unit.INSTANCE;
            default:
                IntegrationDetailsScreenKt.IntegrationDetailsContent((Integration) this.first, (Integer) this.second, (Integer) this.third, (Integer) this.fourth, (Integer) this.fifth, (List) this.sixth, this.flag, this.label, composer, changed);
                return Unit.INSTANCE;
        }
    }
}
