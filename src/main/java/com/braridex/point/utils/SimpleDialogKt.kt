/*
 * Observes dialog LiveData so that each emitted value reaches a handler. The activity variant
 * builds a DialogEffectLambda from this activity, the state and both callbacks on every change.
 * The fragment variant registers a ClickHandler on the state.
 */
package com.braridex.point.utils

import android.content.DialogInterface
import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.braridex.point.R
import com.braridex.point.features.compose.lifecycle.DialogEffectLambda
import com.braridex.point.features.home.homeoverview.indoorclimatemonitoring.ClickHandler

fun AppCompatActivity.observeDialog(
    dialogState: MutableLiveData<SimpleDialog?>,
    owner: AppCompatActivity,
    onConfirm: (SimpleDialog) -> Unit,
    onCancel: (SimpleDialog) -> Unit,
) {
    // The owner argument sets the observation's lifecycle, while the receiver activity is what
    // gets passed to the handler.
    dialogState.observe(owner) { DialogEffectLambda(this, dialogState, onConfirm, onCancel)(it) }
}

fun DialogFragment.observeDialogFragment(
    dialogState: MutableLiveData<SimpleDialog>,
    owner: LifecycleOwner,
) {
    dialogState.observe(owner, ClickHandler(9, this, dialogState))
}
