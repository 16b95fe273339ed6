/*
 * Click handler for downloading an incident report. It captures every value it needs in its
 * constructor instead of reading a screen. Each call logs an analytics event whose context is the
 * organization id. It then either opens a `NoiseIncidentReportScreen` in a new navigation stack
 * shown by the fullscreen presenter, or sets the error dialog state to true. The second path runs
 * when `canDownload` was false. Because the values are fixed at construction, a changed selection
 * only takes effect through a new handler.
 */
package com.braridex.point.features.reports;

import androidx.compose.runtime.MutableState;

import com.braridex.point.datamodels.home.Home;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.managers.analytics.AnalyticsManager;

import java.util.Date;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class ReportsDownloadHandler implements Function0 {
    public final AnalyticsManager analytics;
    public final String organizationId;
    /**
     * Fixed when the handler is built; `invoke` does not check permission again.
     */
    public final boolean canDownload;
    public final String validId;
    public final Home validHome;
    public final Date fromValue;
    public final Integer validHours;
    public final FullscreenDialogPresenter presenter;
    public final MutableState errorDialogVisible;

    public ReportsDownloadHandler(AnalyticsManager analytics, String organizationId, boolean canDownload, String validId,
            Home validHome, Date fromValue, Integer validHours, FullscreenDialogPresenter presenter,
            MutableState errorDialogVisible) {
        this.analytics = analytics;
        this.organizationId = organizationId;
        this.canDownload = canDownload;
        this.validId = validId;
        this.validHome = validHome;
        this.fromValue = fromValue;
        this.validHours = validHours;
        this.presenter = presenter;
        this.errorDialogVisible = errorDialogVisible;
    }

    @Override
    public final Object invoke() {
        String organizationId = this.organizationId;
        // The event's context entry carries the organization id, not a fixed page name.
        Map map = MapsKt.mapOf(new Pair<>("context", organizationId));
        analytics.trackEvent("Incident Report Download Clicked", map);
        if (canDownload) {
            NavigationStack navigationStack = new NavigationStack();
            Date fromValue = this.fromValue;
            Integer validHours = this.validHours;
            String validId = this.validId;
            Home validHome = this.validHome;
            // The report screen receives the id, home, start date and hour count captured here.
            // `validHours` is a boxed `Integer` and so may be null.
            navigationStack.push(new NoiseIncidentReportScreen(navigationStack, validId, validHome, fromValue, validHours));
            presenter.show(navigationStack, null);
        } else {
            Boolean visible = Boolean.TRUE;
            // This only sets the state to true; nothing here sets it back.
            errorDialogVisible.setValue(visible);
        }
        return Unit.INSTANCE;
    }
}
