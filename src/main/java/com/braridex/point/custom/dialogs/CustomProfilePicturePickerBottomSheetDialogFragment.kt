/*
 * Shows a bottom sheet that lets the user either take a new profile picture or pick an existing
 * one, and reports the choice to the host. onAttach stores the host context as the listener, and
 * each button sends Take or Pick to it before closing the sheet.
 */
package com.braridex.point.custom.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.braridex.point.R
import com.braridex.point.base.fragmentViewBinding
import com.braridex.point.databinding.DialogFragmentImageSourceSelectorBinding

class CustomProfilePicturePickerBottomSheetDialogFragment : BottomSheetDialogFragment() {

    var choiceListener: ProfilePictureChoice? = null

    interface ProfilePictureChoice {
        fun onProfilePictureChosen(option: ProfilePictureOption)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that lacks the interface fails at once with ClassCastException,
        // rather than leaving the listener null.
        if (context is ProfilePictureChoice) {
            choiceListener = context
        } else {
            throw ClassCastException("$context must implement ProfilePictureChoice")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogFragmentImageSourceSelectorBinding.bind(
            layoutInflater.inflate(
                R.layout.dialog_fragment_image_source_selector,
                container,
                false
            )
        ).root
    }

    /**
     * Binds the view returned by onCreateView, so it is read only from onViewCreated onward.
     */
    private val binding by fragmentViewBinding(DialogFragmentImageSourceSelectorBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.takePictureButton.setOnClickListener {
            // A null listener just skips the callback, and the sheet still closes.
            choiceListener?.onProfilePictureChosen(ProfilePictureOption.Take)
            dismiss()
        }
        binding.pickPictureButton.setOnClickListener {
            choiceListener?.onProfilePictureChosen(ProfilePictureOption.Pick)
            dismiss()
        }
    }

}
