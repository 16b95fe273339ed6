/*
 * Compose restart function for an illustrated message on the tasks screen. Each invocation calls
 * TasksScreen.illustratedMessage again with the icon painter, title and message captured at
 * construction. Change flags are rebuilt from the constant 1, and the changed argument of invoke
 * is ignored.
 */
package com.braridex.point.features.taskManagement;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TasksEmptyStateContent implements Function2 {

    public final Painter icon;
    public final String title;
    public final TasksScreen screen;
    public final String message;

    /**
     * Parameter order is screen, icon, title, message; the trailing int is not stored.
     */
    public TasksEmptyStateContent(TasksScreen tasksScreen, Painter icon, String title, String message, int i) {
        this.screen = tasksScreen;
        this.icon = icon;
        this.title = title;
        this.message = message;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();

        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        TasksScreen tasksScreen = this.screen;
        Painter painter = this.icon;
        String str = this.title;
        String str2 = this.message;

        tasksScreen.illustratedMessage(painter, str, str2, composer2, i);
        return Unit.INSTANCE;
    }
}
