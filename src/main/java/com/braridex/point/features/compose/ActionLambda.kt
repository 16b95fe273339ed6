/*
 * One callable class stands in for three different actions. Each constructor stores a tag in
 * actionType and its three arguments in the untyped param slots, and invoke casts the slots back
 * by that tag and runs the matching action. Tags 0 and 1 launch a coroutine in the stored scope,
 * while tag 2 builds and shows the add-home flow directly on the calling thread.
 */
package com.braridex.point.features.compose

import androidx.compose.runtime.MutableState
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.home.addhome.AddHomeFlow
import com.braridex.point.managers.state.Homes
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ActionLambda : (() -> Unit) {

    /**
     * Set only by the constructors: 0 for the text-dialog save, 1 for the dropdown choice and 2
     * for the add-home flow; any other value makes invoke do nothing.
     */
    private var actionType: Int = 0
    private var scope: CoroutineScope? = null
    /**
     * The three slots hold each constructor's arguments in declared order, and invoke's casts
     * depend on that order, so swapping arguments in a constructor fails only at run time, with a
     * cast error.
     */
    private var param1: Any? = null
    private var param2: Any? = null
    private var param3: Any? = null

    constructor(scope: CoroutineScope, arg1: EditTextDialogModel, arg2: Ref.ObjectRef<CharSequence?>, arg3: MutableState<String?>) {
        actionType = 0
        this.scope = scope
        param1 = arg1
        param2 = arg2
        param3 = arg3
    }

    constructor(scope: CoroutineScope, arg1: (String?, String?) -> Unit, arg2: MutableState<Boolean?>, arg3: MutableState<String?>) {
        actionType = 1
        this.scope = scope
        param1 = arg1
        param2 = arg2
        param3 = arg3
    }

    /**
     * Presenter and home are nullable here, but invoke casts them to non-null types, so both must
     * be non-null by the time the action runs.
     */
    constructor(arg1: FullscreenDialogPresenter?, arg2: Homes?, arg3: () -> Unit, scope: CoroutineScope) {
        actionType = 2
        this.scope = scope
        param1 = arg1
        param2 = arg2
        param3 = arg3
    }

    override fun invoke() {
        when (actionType) {
            0 -> {
                scope?.launch {
                    modalTextEditSave(
                        param1 as EditTextDialogModel,
                        param2 as Ref.ObjectRef<CharSequence?>,
                        param3 as MutableState<String?>
                    )
                }
            }
            1 -> {
                scope?.launch {
                    textValueRowOptionSelected(
                        param1 as (String?, String?) -> Unit,
                        null,
                        param2 as MutableState<Boolean?>,
                        param3 as MutableState<String?>
                    )
                }
            }
            2 -> {
                val presenter = param1 as FullscreenDialogPresenter
                val home = param2 as Homes
                val argument2 = param3 as () -> Unit
                val addHomeFlow = AddHomeFlow(
                    AddHomeFlowCallback(
                        presenter,
                        home,
                        argument2,
                        scope!!
                    ) as (String?) -> Unit
                )
                presenter.show(addHomeFlow, null)
            }
            else -> {}
        }
    }
}

/** Saves the edited text through the model; a failure's message goes to errorState. */
private suspend fun modalTextEditSave(model: EditTextDialogModel, text: Ref.ObjectRef<CharSequence?>, errorState: MutableState<String?>) {
    try {
        model.onSave(text.element?.toString() ?: "")
    } catch (e: Throwable) {
        // A throwable without a message sets errorState to null, and a successful save leaves
        // errorState as it was.
        errorState.value = e.message
    }
}

/** Closes the dropdown and hands the chosen value and the current text to onSelect. */
private fun textValueRowOptionSelected(onSelect: (String?, String?) -> Unit, value: String?, expandedState: MutableState<Boolean?>, textState: MutableState<String?>) {
    expandedState.value = false
    onSelect(value, textState.value)
}
