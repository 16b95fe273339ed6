/*
 * Zero-argument callback whose variant picks one of three coroutine body classes, each passed with
 * the captured scope to BuildersKt.c. Variants 0 and 1 expect first to hold a
 * SmokingDetectionSheet and second a BottomSheetDialogPresenter. Any other variant expects an
 * AnalyticsManager and a MutableState. The slots are untyped, so a variant that does not fit its
 * slot contents fails only at invoke, with a ClassCastException.
 */
package com.braridex.point.features.home.homeoverview.smokingdetection;

import androidx.compose.runtime.MutableState;

import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;
import com.braridex.point.managers.analytics.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class SmokingDetectionSheetAction implements Function0 {
    public final Object second;
    public final int variant;
    public final CoroutineScope scope;
    public final Object first;

    public SmokingDetectionSheetAction(CoroutineScope scope, Object first, Object second, int i) {
        this.variant = i;
        this.scope = scope;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                BuildersKt.c(this.scope, null, null, new SmokingDetectionSheet$Content$2$1$2$1$1$1((SmokingDetectionSheet) this.first, (BottomSheetDialogPresenter) this.second, null), 3);
                return Unit.INSTANCE;
            case 1:
                BuildersKt.c(this.scope, null, null, new SmokingDetectionSheet$Content$2$1$2$2$1$1((SmokingDetectionSheet) this.first, (BottomSheetDialogPresenter) this.second, null), 3);
                return Unit.INSTANCE;
            default:
                BuildersKt.c(this.scope, null, null, new SmokingDetectionCardDetailsKt$SmokingDetectionAlertDetail$2$4$1$1((AnalyticsManager) this.first, (MutableState) this.second, null), 3);
                return Unit.INSTANCE;
        }
    }
}
