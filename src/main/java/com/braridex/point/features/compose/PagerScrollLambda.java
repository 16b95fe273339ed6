/*
 * Starts work on a captured coroutine scope against a shared PagerState each time it is invoked as
 * a Function0. Id 0 builds the first CalendarView block and any other id builds the second. Each
 * block receives the PagerState and a null second argument and is then passed to BuildersKt.c
 * along with the scope.
 */
package com.braridex.point.features.compose;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class PagerScrollLambda implements Function0 {

    public final ContextScope scope;
    public final PagerState pagerState;
    public final int lambdaId;

    public PagerScrollLambda(ContextScope coroutineScope, PagerState pagerState, int lambdaId) {
        this.lambdaId = lambdaId;
        this.scope = coroutineScope;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        int id = this.lambdaId;
        Unit unit = Unit.INSTANCE;
        PagerState pagerState = this.pagerState;
        ContextScope coroutineScope = this.scope;
        switch (id) {
            case 0:
                CalendarViewKt$CalendarView$1$2$1$1$1 firstBlock = new CalendarViewKt$CalendarView$1$2$1$1$1(pagerState, null);
                // The two nulls and the trailing 3 are the same in both branches, so the only
                // difference between ids is which block is passed.
                BuildersKt.c(coroutineScope, null, null, firstBlock, 3);
                return unit;
            default:
                CalendarViewKt$CalendarView$1$2$2$1$1 secondBlock = new CalendarViewKt$CalendarView$1$2$2$1$1(pagerState, null);
                BuildersKt.c(coroutineScope, null, null, secondBlock, 3);
                return unit;
        }
    }
}
