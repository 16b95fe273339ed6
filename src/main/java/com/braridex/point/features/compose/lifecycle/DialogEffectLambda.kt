/*
 * Acts as one function object for two effects chosen by kind: kind 0 ties a lifecycle observer to
 * a DisposableEffect, and every other kind shows an emitted SimpleDialog as a material alert
 * dialog. The typed secondary constructors fix kind and what the four untyped fields hold, and
 * invoke casts them back, so a kind paired with other argument types fails with ClassCastException
 * there.
 */
package com.braridex.point.features.compose.lifecycle

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.DialogCancelListener
import com.braridex.point.utils.DialogClickListener
import com.braridex.point.utils.SimpleDialogButtonListener
import kotlinx.coroutines.CoroutineScope

/**
 * kind 0 registers a lifecycle observer for a DisposableEffect,
 * kind 1 shows the emitted [SimpleDialog] in a material alert dialog.
 */
class DialogEffectLambda(
    private val kind: Int,
    private val owner: Any,
    private val target: Any?,
    private val state: Any?,
    private val callback: Any?,
) : (Any?) -> Any? {
    /**
     * Each secondary constructor picks kind from its parameter types, so callers never pass kind
     * themselves.
     */
    constructor(owner: Lifecycle, target: CoroutineScope, state: MutableState<Boolean>, callback: suspend () -> Unit) : this(0, owner, target, state, callback)
    constructor(owner: AppCompatActivity, target: MutableLiveData<SimpleDialog?>, state: (SimpleDialog) -> Unit, callback: (SimpleDialog) -> Unit) : this(1, owner, target, state, callback)

    override fun invoke(`$this$DisposableEffect`: Any?): Any? = when (kind) {
        0 -> {
            `$this$DisposableEffect` as DisposableEffectScope
            val observer = OnResumeOnceObserver(target as CoroutineScope, state as MutableState<Boolean>, callback as Function1<*, *>)
            (owner as Lifecycle).addObserver(observer)
            // The DisposableEffectResult from onDispose is what invoke returns, so the observer
            // stays registered only while the effect is in composition.
            `$this$DisposableEffect`.onDispose { owner.removeObserver(observer) }
        }

        else -> {
            // A null emission returns Unit without showing anything.
            val it = `$this$DisposableEffect` as SimpleDialog?
            if (it !== null) {
                owner as AppCompatActivity
                // The positive button and the cancel path both use the state lambda, while the
                // negative button gets callback; the last listener argument is 0 for positive and
                // 1 for negative.
                MaterialAlertDialogBuilder(owner)
                    .setTitle(it.getTitle(owner.resources))
                    .setMessage(it.getMessage(owner.resources))
                    .setPositiveButton(it.getConfirmAction(owner.resources), DialogClickListener(target as MutableLiveData<SimpleDialog?>, state as ((SimpleDialog) -> Unit), it, 0))
                    .setNegativeButton(it.getCancelAction(owner.resources), DialogClickListener(target, callback as ((SimpleDialog) -> Unit), it, 1))
                    .setNeutralButton(it.getConfirmSecondAction(owner.resources), SimpleDialogButtonListener(target, it, 0))
                    .setOnCancelListener(DialogCancelListener(target, state, it))
                    .show()
            }
            // Gives this branch a value, since invoke must return Any?.
            Unit
        }
    }
}
