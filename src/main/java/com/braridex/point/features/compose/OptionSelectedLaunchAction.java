/*
 * Zero-argument action that handles a dropdown option choice by launching a handleOptionSelected
 * block on the stored ContextScope with the onSelected callback, the chosen option and two states,
 * then returning Unit without waiting for the block.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.MutableState;

import com.braridex.point.utils.Identifiable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class OptionSelectedLaunchAction implements Function0 {
    public final Identifiable $option;
    public final ContextScope $scope;
    public final Function2 $onSelected;
    public final MutableState $optionSelected$delegate;
    public final MutableState $showDropdown$delegate;

    public OptionSelectedLaunchAction(Identifiable p0, ContextScope p1, Function2 p2, MutableState p3, MutableState p4) {
        this.$option = p0;
        this.$scope = p1;
        this.$onSelected = p2;
        this.$optionSelected$delegate = p3;
        this.$showDropdown$delegate = p4;
    }

    @Override
    public final Object invoke() {
        ContextScope coroutineScope = this.$scope;
        MutableState mutableState = this.$optionSelected$delegate;
        MutableState mutableState2 = this.$showDropdown$delegate;
        // The two states are passed as MutableState objects, so the block sees their values at the
        // time it runs, not when this action was built.
        BuildersKt.c(coroutineScope, null, null,
                new StandardRowsKt$TextValueRowWithDropDown$handleOptionSelected$1(
                        this.$onSelected, this.$option, mutableState, mutableState2, null), 3);
        return Unit.INSTANCE;
    }
}
