/*
 * One click handler serves two screens, chosen by `variant`. Variant 0 comes from the noise
 * incident report screen. It builds a coroutine block from that screen and a Uri handler, and
 * passes the block with a `ContextScope` to `BuildersKt.c`. Other variants come from the reports
 * screen. They log an analytics event, then either open the noise incident report in a fullscreen
 * dialog or show the screen's error dialog. The loosely typed fields are cast per variant, so
 * callers must pair each variant with matching objects.
 */
package com.braridex.point.features.reports;

import androidx.compose.ui.platform.UriHandler;

import com.braridex.point.features.compose.navigation.Destination;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.managers.analytics.AnalyticsManager;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class NoiseIncidentDownloadHandler implements Function0 {
    public final int variant;
    // Coroutine scope (variant 0) or analytics manager (other variants)
    public final Object dependency;
    /**
     * Cast to `NoiseIncidentReportScreen` in variant 0 and to `ReportsScreen` otherwise. A
     * mismatched object throws `ClassCastException` when `invoke` runs.
     */
    public final Destination destination;
    // Uri handler (variant 0) or fullscreen dialog presenter (other variants)
    public final Object handler;

    public NoiseIncidentDownloadHandler(Object dependency, Destination destination, Object handler, int variant) {
        this.variant = variant;
        this.dependency = dependency;
        this.destination = destination;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    NoiseIncidentReportScreen$Content$3$1$1$1$1 block = new NoiseIncidentReportScreen$Content$3$1$1$1$1(
                            (NoiseIncidentReportScreen) this.destination, (UriHandler) handler, null);
                    BuildersKt.c((ContextScope) this.dependency, null, null, block, 3);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The event is logged before the download check, so denied clicks are counted
                    // too.
                    Map map = com.google.android.gms.internal.measurement.a_2.q("context", "reports_page");
                    ((AnalyticsManager) this.dependency).trackEvent("Incident Report Download Clicked", map);
                    ReportsScreen screen = (ReportsScreen) this.destination;
                    if (screen.canDownloadIncidentReport()) {
                        // The report gets a new navigation stack, so its pushes and pops happen
                        // inside the dialog and not on the reports screen's stack.
                        NavigationStack stack = new NavigationStack();
                        // Only the home id is supplied; the other nullable arguments are passed as
                        // null.
                        stack.push(new NoiseIncidentReportScreen(stack, screen.homeId, null, null, null, 1020));
                        ((FullscreenDialogPresenter) handler).show(stack, null);
                    } else {
                        screen.errorDialogVisible.setValue(Boolean.TRUE);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
