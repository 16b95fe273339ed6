/*
 * A full-screen dialog fragment that shows the no_bssid_message text, filled with the name of the
 * home looked up by homeId, along with install and close buttons. Each button pushes an
 * InstallBlockerDialogAction onto actionRelay and then dismisses. The dialog records a screen view
 * each time it starts and dismisses itself whenever it pauses.
 */
package com.braridex.point.custom.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.jakewharton.rxrelay2.PublishRelay
import com.braridex.point.R
import com.braridex.point.databinding.DialogInstallBlockerBinding
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Homes

class InstallBlockerDialog(val homeId: String?) : DialogFragment() {

    lateinit var binding: DialogInstallBlockerBinding
    val analyticsManager = AnalyticsManager.instance
    val homes = Homes.instance
    /**
     * PublishRelay delivers only to subscribers present at the moment of accept, so callers must
     * subscribe before a button can be tapped.
     */
    val actionRelay = PublishRelay.create<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MinutTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogInstallBlockerBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onPause() {
        super.onPause()

        // Dismissing here means the dialog does not outlive backgrounding or a configuration
        // change, and in that case no action is emitted.
        dismiss()
    }

    override fun onStart() {
        super.onStart()

        analyticsManager.trackScreen("Device Install Bssid Blocker", null)
        // The layout is set in onStart because the dialog window exists by then. MATCH_PARENT in
        // both directions makes the dialog fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val resources = resources
        // A null homeId, or an id missing from getHomesById, yields an empty name, so the message
        // still formats, with an empty placeholder.
        val homeName = this.homeId?.let {
            homes.getHomesById()[homeId]?.homeName } ?: ""
        binding.messageView.text = resources.getString(
            R.string.no_bssid_message,
            homeName
        )

        binding.installButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                actionRelay.accept(InstallBlockerDialogAction.INSTALL)
                dismiss()
            }
        })

        binding.closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                actionRelay.accept(InstallBlockerDialogAction.CANCEL)
                dismiss()
            }
        })
    }
}
