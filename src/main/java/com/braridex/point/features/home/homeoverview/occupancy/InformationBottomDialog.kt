/*
 * Shows a bottom-sheet dialog whose texts all come from its argument bundle: a title, an optional
 * message and a body shown in the action view. The layout is inflated and bound in onCreateView
 * and returned as the sheet's view, and onViewCreated then fills the fields through the binding
 * property.
 */
package com.braridex.point.features.home.homeoverview.occupancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.braridex.point.R
import com.braridex.point.base.fragmentViewBinding
import com.braridex.point.databinding.DialogFragmentInformationBinding

class InformationBottomDialog : BottomSheetDialogFragment() {

    companion object

    private val binding: DialogFragmentInformationBinding by fragmentViewBinding(DialogFragmentInformationBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_fragment_information, container, false).let {
            DialogFragmentInformationBinding.bind(it)
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // A missing argument yields null, which leaves that view without text.
            titleView.text = arguments?.getString("TITLE")
            messageView.text = arguments?.getString("ITALIC_SUBTITLE_TITLE")
            // The message view is collapsed when the argument is absent, so the sheet then shows
            // only title and body.
            messageView.visibility = if (arguments?.getString("ITALIC_SUBTITLE_TITLE") != null) View.VISIBLE else View.GONE
            actionView.text = arguments?.getString("BODY")
        }

    }

}
