/*
 * Zero-argument action whose kind picks one of four behaviours over three untyped captured values,
 * which each branch casts back to the types it needs. Kinds 0 and 1 build a suspend block for the
 * fullscreen selection or text-edit dialog and hand it, with a ContextScope, to BuildersKt.c. Kind
 * 2 calls a Function1 and then sets a boolean state to false. Any other kind sets a boolean state
 * to false and opens a VIEW intent on a derived address. Every branch returns Unit.INSTANCE.
 */
package com.braridex.point.features.compose;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class DialogAction implements Function0 {
    /**
     * Besides choosing the branch, kind fixes the runtime types target, owner and payload must
     * have; a wrong pairing throws ClassCastException only when invoke runs.
     */
    public final int kind;

    public final Object target;

    public final Object owner;

    public final Object payload;

    public DialogAction(int kind, Object target, Object owner, Object payload) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                FullscreenSelectionDialog$Content$2$1$1$1 selectionBlock = new FullscreenSelectionDialog$Content$2$1$1$1((FullscreenSelectionDialog) this.owner, (FullscreenDialogPresenter) this.payload, null);
                BuildersKt.c((ContextScope) this.target, null, null, selectionBlock, 3);
                return Unit.INSTANCE;
            case 1:
                FullscreenTextEditDialog$Content$3$1$1$1 textEditBlock = new FullscreenTextEditDialog$Content$3$1$1$1((FullscreenTextEditDialog) this.owner, (FullscreenDialogPresenter) this.payload, null);
                BuildersKt.c((ContextScope) this.target, null, null, textEditBlock, 3);
                return Unit.INSTANCE;
            // The callback gets owner before the payload state is written, so if the callback
            // throws, the state keeps its old value.
            case 2:
                ((Function1) this.target).invoke(this.owner);
                ((MutableState) this.payload).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                ((MutableState) this.target).setValue(Boolean.FALSE);
                Context context = (Context) this.owner;
                // The address is the payload string with "/change-plan" appended, so a payload of
                // "base" yields "base/change-plan".
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(((String) this.payload) + "/change-plan"));
                context.startActivity(intent);
                return Unit.INSTANCE;
        }
    }
}
