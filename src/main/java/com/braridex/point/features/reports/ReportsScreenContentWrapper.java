/*
 * Compose restart lambda for the top-level `ReportsScreenContent` function. It holds every
 * argument of that call plus the `changed` and `defaults` bitmasks. On `invoke` it calls
 * `ReportsScreenContent` again with those values and the composer it is given. Unlike the
 * per-variant lambdas, it keeps the original `changed` bits instead of starting from a constant.
 */
package com.braridex.point.features.reports;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.home.Home;
import com.braridex.point.managers.BackendEnvironmentConfigurationManager;
import com.braridex.point.managers.analytics.AnalyticsManager;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReportsScreenContentWrapper implements Function2 {
    public final String validId;
    public final boolean canDownload;
    public final Home validHome;
    public final Date fromValue;
    public final Integer validHours;
    public final String organizationId;
    public final AnalyticsManager analytics;
    public final BackendEnvironmentConfigurationManager backendConfiguration;
    /**
     * Flag bits from the original call. They are ORed with 1 before being passed to
     * `updateChangedFlags`.
     */
    public final int changed;
    /**
     * Passed through unchanged as the last argument of `ReportsScreenContent`.
     */
    public final int defaults;

    public ReportsScreenContentWrapper(String validId, boolean canDownload, Home validHome, Date fromValue,
            Integer validHours, String organizationId, AnalyticsManager analytics,
            BackendEnvironmentConfigurationManager backendConfiguration, int changed, int defaults) {
        this.validId = validId;
        this.canDownload = canDownload;
        this.validHome = validHome;
        this.fromValue = fromValue;
        this.validHours = validHours;
        this.organizationId = organizationId;
        this.analytics = analytics;
        this.backendConfiguration = backendConfiguration;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        // Setting the low bit keeps the other stored bits. For example, `changed` 0b100 becomes
        // 0b101 before `updateChangedFlags`.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        String organizationId = this.organizationId;
        BackendEnvironmentConfigurationManager backendConfiguration = this.backendConfiguration;
        int defaults = this.defaults;
        ReportsScreenKt.ReportsScreenContent(validId, this.canDownload, validHome, fromValue, validHours, organizationId,
                analytics, backendConfiguration, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
