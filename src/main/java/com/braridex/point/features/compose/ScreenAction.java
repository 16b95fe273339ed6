/*
 * Zero-argument action whose kind chooses among six screen behaviours over two untyped captured
 * values. Kinds 0 and 1 build suspend blocks and pass them, with a ContextScope, to BuildersKt.c.
 * Kind 2 and the default write the chosen home or time into screen state and may pop navigation or
 * notify a listener. Kinds 3 and 4 forward the payload to a Function1 or a snapshot state.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.braridex.point.datamodels.home.Home;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class ScreenAction implements Function0 {
    public final int kind;

    public final Object target;

    public final Object payload;

    public ScreenAction(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * This always builds kind 1, storing the scope in payload and the state in target, which
     * matches the casts in case 1.
     */
    public ScreenAction(ContextScope contextScope, MutableState mutableState) {
        this.kind = 1;
        this.payload = contextScope;
        this.target = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                HomeSelectionScreen homeSelectionScreen = (HomeSelectionScreen) this.target;
                Home home = (Home) homeSelectionScreen.selectedHome.getValue();
                // With no home selected, nothing is launched and the call just returns Unit.
                if (home == null) {
                    return Unit.INSTANCE;
                }
                HomeSelectionScreen$Content$2$1$1$1$1 saveBlock = new HomeSelectionScreen$Content$2$1$1$1$1(homeSelectionScreen, home, null);
                BuildersKt.c((ContextScope) this.payload, null, null, saveBlock, 3);
                return Unit.INSTANCE;
            case 1:
                WarningHeaderKt$WarningHeader$TopBar$1$1$1 topBarBlock = new WarningHeaderKt$WarningHeader$TopBar$1$1$1((MutableState) this.target, null);
                BuildersKt.c((ContextScope) this.payload, null, null, topBarBlock, 3);
                return Unit.INSTANCE;
            case 2:
                HomeSelectionScreen selectionScreen = (HomeSelectionScreen) this.target;
                Home chosenHome = (Home) this.payload;
                // The home is stored before the onSave check, so it is recorded whether or not the
                // stack is popped.
                selectionScreen.selectedHome.setValue(chosenHome);
                // The stack pops only when no onSave handler is set; otherwise navigation is left
                // as it is.
                if (selectionScreen.onSave == null) {
                    selectionScreen.navigationStack.pop();
                }
                return Unit.INSTANCE;
            case 3:
                ((Function1) this.target).invoke((String) this.payload);
                return Unit.INSTANCE;
            case 4:
                ((ParcelableSnapshotMutableState) this.target).setValue(this.payload);
                return Unit.INSTANCE;
            // Also reached by kind 5 and above and by negative kinds.
            default:
                TimePickerListScreen timePickerListScreen = (TimePickerListScreen) this.target;
                timePickerListScreen.selectedTime.setValue((Date) this.payload);
                // onSelect gets the value read back from the state just written, not the raw
                // payload.
                timePickerListScreen.onSelect.invoke(timePickerListScreen.selectedTime.getValue());
                return Unit.INSTANCE;
        }
    }
}
