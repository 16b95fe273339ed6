/*
 * Compose content callback that holds everything one log entry needs and passes it all to
 * LogScreenKt.LogEventContent when invoked with a Composer. The fields are captured once at
 * construction, so every recomposition through this object draws the same values, and showing
 * different data needs a new instance.
 */
package com.braridex.point.features.log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.EventSpecificData;
import com.braridex.point.datamodels.Organization;
import com.braridex.point.datamodels.home.Home;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LogScreenContent implements Function2 {
    public final Organization organization;
    public final Home home;
    public final Date date;
    /**
     * Passed straight through to LogEventContent, like onFeedbackClick; this class never calls
     * either one itself.
     */
    public final Function1 onSelect;
    public final String title;
    public final String dateLabel;
    public final String description;
    public final String footer;
    public final boolean showActions;
    public final boolean isEditable;
    public final boolean isHighlighted;
    public final String eventType;
    public final EventSpecificData eventSpecificData;
    public final boolean showFeedback;
    public final Function0 onFeedbackClick;

    /**
     * Each argument is stored in the field of the same name.
     */
    public LogScreenContent(Organization organization, Home home, Date date, Function1 onSelect, String title, String dateLabel, String description, String footer, boolean showActions, boolean isEditable,
            boolean isHighlighted, String eventType, EventSpecificData eventSpecificData, boolean showFeedback, Function0 onFeedbackClick, int i) {
        this.organization = organization;
        this.home = home;
        this.date = date;
        this.onSelect = onSelect;
        this.title = title;
        this.dateLabel = dateLabel;
        this.description = description;
        this.footer = footer;
        this.showActions = showActions;
        this.isEditable = isEditable;
        this.isHighlighted = isHighlighted;
        this.eventType = eventType;
        this.eventSpecificData = eventSpecificData;
        this.showFeedback = showFeedback;
        this.onFeedbackClick = onFeedbackClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming Integer flags are ignored; updateChangedFlags(1) is passed instead, with 0
        // as the final argument.
        int a = RecomposeScopeImplKt.updateChangedFlags(1);
        // The order must match LogEventContent's parameters exactly: four Strings and three
        // booleans sit side by side, so swapping two of them would still compile but show the
        // wrong values.
        LogScreenKt.LogEventContent(this.organization, this.home, this.date, this.onSelect, this.title, this.dateLabel, this.description, this.footer, this.showActions, this.isEditable, this.isHighlighted, this.eventType, this.eventSpecificData, this.showFeedback, this.onFeedbackClick, composer, a, 0);
        return Unit.INSTANCE;
    }
}
