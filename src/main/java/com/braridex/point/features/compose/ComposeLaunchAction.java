/*
 * Zero-argument action whose three constructors each fix a kind and differ in what subject and
 * extra hold. Kind 0 launches an EditMultilineTextDialog block with the dialog model and four
 * states, and kind 1 launches a TextValueRowWithDropDown block with a string, a two-argument
 * action and three states, both through BuildersKt.c on the stored ContextScope. Kind 2, the
 * default branch, calls PagedColumnKt.loadNextPage directly with the three states, an item list
 * and a loader.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class ComposeLaunchAction implements Function0 {
    // Selects which action invoke() runs; set by the constructor used
    public final int kind;
    public final ContextScope scope;
    /**
     * Holds the EditMultilineTextDialogModel for kind 0, a String for kind 1 and a List for kind
     * 2; invoke casts it according to kind.
     */
    public final Object subject;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    /**
     * Holds a MutableState for kind 0, a Function2 for kind 1 and a Function3 for kind 2; a
     * mismatch with kind throws ClassCastException in invoke.
     */
    public final Object extra;

    /**
     * The fourth state for kind 0 is kept in extra, since only three MutableState fields exist.
     */
    public ComposeLaunchAction(MutableState firstState, MutableState secondState, MutableState thirdState,
            MutableState extra, EditMultilineTextDialogModel subject, ContextScope scope) {
        kind = 0;
        this.scope = scope;
        this.subject = subject;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.extra = extra;
    }

    public ComposeLaunchAction(MutableState firstState, MutableState secondState, MutableState thirdState,
            List subject, Function3 extra, ContextScope scope) {
        // Kind 2 has no case of its own and runs the default branch of invoke.
        kind = 2;
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.subject = subject;
        this.extra = extra;
    }

    public ComposeLaunchAction(ContextScope scope, String subject, Function2 extra, MutableState firstState,
            MutableState secondState, MutableState thirdState) {
        kind = 1;
        this.scope = scope;
        this.subject = subject;
        this.extra = extra;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                EditMultilineTextDialogModel model = (EditMultilineTextDialogModel) this.subject;
                MutableState third = this.thirdState;
                MutableState extraState = (MutableState) this.extra;
                MutableState first = this.firstState;
                MutableState second = this.secondState;
                EditMultilineTextDialogKt$EditMultilineTextDialog$2$2$1$1$1 block = new EditMultilineTextDialogKt$EditMultilineTextDialog$2$2$1$1$1(model,
                        first, second, third, extraState, null);
                // The block runs as a coroutine on scope, so invoke returns without waiting for
                // the block to finish.
                BuildersKt.c(this.scope, null, null, block, 3);
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState second = this.secondState;
                MutableState third = this.thirdState;
                String text = (String) this.subject;
                Function2 action = (Function2) this.extra;
                MutableState first = this.firstState;
                StandardRowsKt$TextValueRowWithDropDown$2$1$2$2$1$1$1$1 block = new StandardRowsKt$TextValueRowWithDropDown$2$1$2$2$1$1$1$1(text,
                        action, first, second, third, null);
                BuildersKt.c(this.scope, null, null, block, 3);
                return Unit.INSTANCE;
            }
            default: {
                ContextScope scope = this.scope;
                List items = (List) this.subject;
                Function3 loader = (Function3) this.extra;
                // Called inline rather than wrapped in a new block, with true as the final
                // argument.
                PagedColumnKt.loadNextPage(scope, this.firstState, this.secondState, this.thirdState, items, loader, true);
                return Unit.INSTANCE;
            }
        }
    }
}
