/*
 * Calls b(null) on the captured Job each time it is invoked, with both variant branches doing the
 * same, and returns Unit.
 */
package com.braridex.point.features.home.homeoverview.disturbancemonitoring;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

public final class JobCancelAction implements Function0 {
    public final int variant;
    public final Job job;

    public JobCancelAction(Job job, int i) {
        this.variant = i;
        this.job = job;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ((JobSupport) this.job).b(null);
                return Unit.INSTANCE;
            default:
                ((JobSupport) this.job).b(null);
                return Unit.INSTANCE;
        }
    }
}
