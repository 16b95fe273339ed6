/*
 * Runs the change-password screen. It wires the submit button and the old and new password fields
 * to listener objects, and subscribes to two view-model streams. A submit runs passesValidation,
 * which checks field lengths, then that both new entries match, then asks the server. Only a full
 * pass calls signOutUser. Both subscriptions share one CompositeDisposable, which onDestroy
 * clears.
 */
package com.braridex.point.features.settings.accountsettings

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.braridex.point.R
import com.braridex.point.base.setupToolbar
import com.braridex.point.custom.addNoOpTextWatcher
import com.braridex.point.custom.afterTextChanged
import com.braridex.point.custom.validatePasswordLength
import com.braridex.point.databinding.ActivityChangePasswordBinding
import com.braridex.point.rxkotlin.ioThenMainThread
import com.braridex.point.rxkotlin.observeOnMainThread
import io.reactivex.disposables.CompositeDisposable
import kotlin.LazyThreadSafetyMode

class ChangePasswordActivity : AppCompatActivity() {

    /**
     * Holds both view-model subscriptions so that onDestroy can drop them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * LazyThreadSafetyMode.NONE skips locking, so this must only be touched from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityChangePasswordBinding.inflate(layoutInflater) }
    val viewModel: ChangePasswordViewModel by viewModels()
    private val submitButton by lazy { binding.submitButton }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarBinding.toolbar, getString(R.string.change_password))

        submitButton.setOnClickListener(ChangePasswordClickListener(this))

        binding.editTextOldPassword.afterTextChanged(ChangePasswordObserver(this, 2))
        binding.editTextNewPassword.afterTextChanged(ChangePasswordObserver(this, 3))

        disposables.add(
            viewModel.subject.ioThenMainThread()
                .subscribe(AccountSettingsEventConsumer(ChangePasswordObserver(this, 0), 3))
        )

        // updateResultSubject is a BehaviorSubject, so this subscriber also receives the latest
        // result emitted before it subscribed.
        disposables.add(
            viewModel.updateResultSubject.observeOnMainThread()
                .subscribe(AccountSettingsEventConsumer(ChangePasswordObserver(this, 1), 4))
        )
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        addNoOpTextWatcher(binding.editTextOldPassword)
        addNoOpTextWatcher(binding.editTextNewPassword)
        addNoOpTextWatcher(binding.editTextNewPasswordRepeat)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * On a pass, signOutUser fills the update request and starts the server call. The switch only
     * sets the request's sign-out flag.
     */
    suspend fun submitPasswordChange() {
        if (passesValidation()) {
            viewModel.signOutUser(binding.signOutSwitch.isChecked)
        }
    }

    /**
     * This is a suspend function because the last check waits on a server call. The && stops at
     * the first layout that fails its length check, so later fields are not checked in that pass.
     */
    internal suspend fun passesValidation(): Boolean {
        // first make sure text entered in all fields
        if (
            binding.layoutOldPassword.validatePasswordLength() &&
            binding.layoutNewPassword.validatePasswordLength() &&
            binding.layoutNewPasswordRepeat.validatePasswordLength()
        ) {
            val newPasswordLayout = binding.layoutNewPassword
            val repeatEditText = binding.editTextNewPasswordRepeat

            // Clears an earlier mismatch or server message, so it does not linger once the entries
            // match and the server accepts them.
            newPasswordLayout.error = null
            // The comparison is exact: "abc123" against "Abc123" sets the mismatch error and
            // returns false without a server call.
            return if (newPasswordLayout.editText?.text.toString() != repeatEditText.text.toString()) {
                newPasswordLayout.error = newPasswordLayout.context.resources.getString(R.string.sign_up_different_password)
                false
            } else {
                // lastly, ask the server whether the new password is valid
                viewModel.validatePassword()?.let{
                    // A non-null string is the server's message: it is shown and fails validation,
                    // while null yields true.
                    binding.layoutNewPassword.error = it
                    false
                } ?: true
            }
        }

        return false
    }
}
