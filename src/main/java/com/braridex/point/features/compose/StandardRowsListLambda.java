/*
 * Stores the arguments of one StandardRowsKt.SelectableDropDownRow call: the text values, the item
 * list with its current selection, the item-rendering lambda, the selection callback, the two
 * state booleans and the hint. invoke replays that call with the supplied Composer.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.utils.Identifiable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StandardRowsListLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final List items;
    /**
     * The current selection as an Identifiable, stored as given and handed to the dropdown row
     * unchanged.
     */
    public final Identifiable selected;
    /**
     * Passed straight through as the row's item content; invoke never calls it itself.
     */
    public final Function2 itemContent;
    public final Function1 onSelect;
    public final boolean isEnabled;
    public final boolean isLoading;
    public final String hint;
    public final int changedFlags;
    public final int changedFlags2;

    public StandardRowsListLambda(String title,
                           String subtitle,
                           List items,
                           Identifiable selected,
                           Function2 itemContent,
                           Function1 onSelect,
                           boolean isEnabled,
                           boolean isLoading,
                           String hint,
                           int changedFlags,
                           int changedFlags2) {
        this.title = title;
        this.subtitle = subtitle;
        this.items = items;
        this.selected = selected;
        this.itemContent = itemContent;
        this.onSelect = onSelect;
        this.isEnabled = isEnabled;
        this.isLoading = isLoading;
        this.hint = hint;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The lowest bit of the first flag word is set before updateChangedFlags, so 10 enters as
        // 11. changedFlags2 follows it raw as the final argument.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        String hint = this.hint;
        int changedFlags2 = this.changedFlags2;
        StandardRowsKt.SelectableDropDownRow(
                this.title,
                this.subtitle,
                this.items,
                this.selected,
                this.itemContent,
                this.onSelect,
                this.isEnabled,
                this.isLoading,
                hint,
                composer,
                changedFlags,
                changedFlags2);
        return Unit.INSTANCE;
    }
}
