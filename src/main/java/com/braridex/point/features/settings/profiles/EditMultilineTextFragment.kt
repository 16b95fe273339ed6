/*
 * Shows a full-screen dialog that edits one text, taking its title, hint, text and save callback
 * from an EditMultilineTextViewModel. Keystrokes are copied into the view model's text, and the
 * save item hands the input to onSave. After that, the saving, saved and error LiveData drive a
 * loading overlay, dismissal and error dialogs. The dialog closes itself when paused or recreated.
 */
package com.braridex.point.features.settings.profiles

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import com.braridex.point.R
import com.braridex.point.base.fragmentViewBinding
import com.braridex.point.databinding.FragmentEditMultilineTextBinding
import com.braridex.point.utils.observeDialogFragment
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class EditMultilineTextFragment(
    val viewModel: EditMultilineTextViewModel,
) : DialogFragment() {
    // A dialog the system recreates comes through this constructor, without its view model, and closes.
    constructor() : this(EditMultilineTextViewModel("", "", MutableLiveData(""), {}))
    /**
     * ProgressAndDismissListener also disposes this after a save.
     */
    val disposables = CompositeDisposable()
    private val bindingDelegate = fragmentViewBinding(FragmentEditMultilineTextBinding::bind)
    val binding by bindingDelegate

    override fun onCreate(savedInstanceState: Bundle?) =
        super.onCreate(savedInstanceState).also {
            // Must run in onCreate so the full-screen theme applies before the dialog is built.
            setStyle(STYLE_NORMAL, R.style.Theme_Point_FullScreenDialog)
            if (savedInstanceState != null) dismissAllowingStateLoss()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentEditMultilineTextBinding.inflate(layoutInflater, container, false).root

    override fun onPause() {
        // Leaving the screen abandons the edit: the dialog is dismissed rather than kept for when
        // the user returns.
        disposables.dispose()
        dismiss()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.inflateMenu(R.menu.save_menu)
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                // The fragment never sets saving or saved itself, so progress and dismissal follow
                // whatever onSave writes to the view model.
                R.id.save_menu_save_button -> viewModel.onSave(binding.textInput.text.toString())
                else -> Timber.d("ERROR")
            }
            true
        }
        binding.toolbar.title = viewModel.title
        binding.textInputLayout.hint = viewModel.hint
        binding.titleText.text = null
        binding.titleText.visibility = View.GONE

        binding.textInput.setText(viewModel.text.value ?: "")
        binding.textInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
                // Keeps the caller's LiveData in step with the field even if the user never saves.
                viewModel.text.setValue(p0.toString())
            }
        })

        observeDialogFragment(viewModel.error, viewLifecycleOwner)
        viewModel.saving.observe(viewLifecycleOwner, ProgressAndDismissListener(ProgressAndDismissListener.Mode.SHOW_PROGRESS, this)::invoke)
        // Only a true value dismisses, so the initial false of saved leaves the dialog open.
        viewModel.saved.observe(viewLifecycleOwner, ProgressAndDismissListener(ProgressAndDismissListener.Mode.DISMISS, this)::invoke)
    }
}
