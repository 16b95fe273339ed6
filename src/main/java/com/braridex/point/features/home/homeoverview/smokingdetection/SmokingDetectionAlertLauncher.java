/*
 * When invoked, builds one of two coroutine body objects from the same seven captured values and
 * passes each, together with the captured scope, to BuildersKt.c. The seven values are analytics,
 * the fullscreen dialog presenter, the data store, the scope itself, two strings and a follow-up
 * callback. The constructor's last argument picks the body class, and invoke returns Unit right
 * after that hand-off.
 */
package com.braridex.point.features.home.homeoverview.smokingdetection;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.managers.DefaultDataStore;
import com.braridex.point.managers.analytics.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class SmokingDetectionAlertLauncher implements Function0 {
    /**
     * Only 0 is tested in invoke; every other value, negative or large, takes the default branch.
     */
    public final int variant;
    public final DefaultDataStore dataStore;
    public final Function0 callback;
    public final String secondText;
    public final AnalyticsManager analyticsManager;
    public final CoroutineScope scope;
    public final FullscreenDialogPresenter dialogPresenter;
    public final String firstText;

    public SmokingDetectionAlertLauncher(CoroutineScope scope, AnalyticsManager analyticsManager, FullscreenDialogPresenter dialogPresenter, DefaultDataStore dataStore, String firstText, String secondText, Function0 callback, int i) {
        this.variant = i;
        this.scope = scope;
        this.analyticsManager = analyticsManager;
        this.dialogPresenter = dialogPresenter;
        this.dataStore = dataStore;
        this.firstText = firstText;
        this.secondText = secondText;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Fields are copied to locals first so both branches can pass the same values in the same
        // order; the scope goes in twice, once as the first argument to BuildersKt.c and once into
        // the body's constructor.
        String secondText = this.secondText;
        String firstText = this.firstText;
        Function0 callback = this.callback;
        AnalyticsManager analyticsManager = this.analyticsManager;
        FullscreenDialogPresenter dialogPresenter = this.dialogPresenter;
        DefaultDataStore dataStore = this.dataStore;
        CoroutineScope scope = this.scope;
        switch (this.variant) {
            case 0:
                // The null, null and 3 given to BuildersKt.c, and the trailing null given to the
                // body, are the same in both branches; only the body class differs.
                BuildersKt.c(scope, null, null, new SmokingDetectionCardDetailsKt$SmokingDetectionAlertDetail$2$3$1$1$1$1(analyticsManager, dialogPresenter, dataStore, scope, firstText, secondText, callback, null), 3);
                return Unit.INSTANCE;
            default:
                BuildersKt.c(scope, null, null, new SmokingDetectionCardDetailsKt$SmokingDetectionAlertDetail$2$3$1$2$1$1(analyticsManager, dialogPresenter, dataStore, scope, firstText, secondText, callback, null), 3);
                return Unit.INSTANCE;
        }
    }
}
