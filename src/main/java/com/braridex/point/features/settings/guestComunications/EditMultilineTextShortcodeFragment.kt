package com.braridex.point.features.settings.guestComunications

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.braridex.point.R
import com.braridex.point.base.fragmentViewBinding
import com.braridex.point.databinding.FragmentEditMultilineTextShortcodeBinding
import com.braridex.point.utils.observeDialogFragment
import kotlinx.coroutines.launch

/**
 * Full-screen editor of a guest message: the text field, and while it has focus a row of
 * shortcode buttons that insert placeholders (such as the guest's name) at the cursor. Save hands
 * the text to the view model, which closes the editor once the save succeeds.
 */
class EditMultilineTextShortcodeFragment(
    val viewModel: EditMultilineTextShortcodeViewModel,
) : DialogFragment() {
    // A dialog the system recreates comes through this constructor, without its view model, and closes.
    constructor() : this(EditMultilineTextShortcodeViewModel("", "", MutableLiveData(""), MutableLiveData(), {}))
    /** What the keyboard edits: the message text, or nothing while the shortcodes are picked. */
    enum class Input { TEXT, SHORTCODES }

    var inputType = Input.TEXT
    private val bindingDelegate = fragmentViewBinding(FragmentEditMultilineTextShortcodeBinding::bind)
    val binding by bindingDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Point_FullScreenDialog)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentEditMultilineTextShortcodeBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.title = viewModel.toolbarTitle
        binding.toolbar.inflateMenu(R.menu.save_menu)
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        binding.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.save_menu_save_button) {
                viewModel.saving.value = true
                viewLifecycleOwner.lifecycleScope.launch { viewModel.onSave(binding.textInput.text.toString()) }
            }
            true
        }
        binding.lineBreakInput.hint = viewModel.title
        binding.textInput.setText(viewModel.text.value.orEmpty())
        binding.textInput.addTextChangedListener(EditMultilineTextShortcodeTextWatcher(this))
        binding.textInput.onFocusChangeListener = ShortcodeFocusListener(this)
        binding.buttonShortcodeClear.setOnClickListener { binding.textInput.clearFocus() }
        binding.firstButton.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/redirect/help-shortcodes")))
        }

        viewModel.shortcodes.observe(viewLifecycleOwner, ShortcodeListUpdater(this, 0)::invoke)
        viewModel.saving.observe(viewLifecycleOwner, ShortcodeListUpdater(this, 1)::invoke)
        viewModel.saved.observe(viewLifecycleOwner) { if (it) dismiss() }
        observeDialogFragment(viewModel.error, viewLifecycleOwner)
    }

    /** Draws the shortcode buttons again from the view model's list. */
    fun fetchShortcodes() {
        ShortcodeListUpdater(this, 0).invoke(viewModel.shortcodes.value.orEmpty())
    }

    /** Hands the field's current text, after an inserted shortcode, to the view model. */
    fun refreshPreview() {
        viewModel.text.value = binding.textInput.text.toString()
    }

    companion object {
        fun hideKeyboard(view: View) {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
