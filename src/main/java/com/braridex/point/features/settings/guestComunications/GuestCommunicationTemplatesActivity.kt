/*
 * Shows the organization's message templates, with a progress bar while they load. Error dialogs
 * come from GuestCommunicationTemplatesViewModel, and their buttons are handed back to it. The
 * organization id must arrive as the ORGANIZATION_ID intent extra, and the activity finishes when
 * the view model emits closeEvent.
 */
package com.braridex.point.features.settings.guestComunications

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.braridex.point.base.setupToolbar
import com.braridex.point.databinding.FragmentGuestCommunicationTemplatesBinding
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.utils.observeDialog
import kotlin.LazyThreadSafetyMode

class GuestCommunicationTemplatesActivity : AppCompatActivity() {
    /**
     * The binding is inflated on first use, which is the setContentView call in onCreate. NONE
     * skips locking because only the main thread touches it.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentGuestCommunicationTemplatesBinding.inflate(layoutInflater)
    }
    private val viewModel: GuestCommunicationTemplatesViewModel by viewModels()
    lateinit var organizationId: String
    private val analyticsManager = AnalyticsManager.instance

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(this.binding.root)
        // A missing extra throws NullPointerException here, so callers must always pass it.
        val orgId = intent.extras?.getString("ORGANIZATION_ID")!!
        this.organizationId = orgId
        setupToolbar(this.binding.toolbar.toolbar, this.getString(2131886702))
        // Each emission rebuilds the list from scratch; a tapped template opens the rule editor.
        this.viewModel.templates.observe(this, GuestCommunicationTemplatesObserver(0, this)::invoke)
        this.viewModel.loading.observe(this) {
            this.binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        this.viewModel.closeEvent.observe(this) {
            finish()
        }
        this.observeDialog(
            this.viewModel.error,
            this,
            this.viewModel::pressedDialogConfirm,
            this.viewModel::pressedDialogCancel
        )
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from another screen records the view again.
        this.analyticsManager.trackScreen("Guest Connect Message Templates", null)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves like back, and returning true marks the navigation as
        // handled.
        this.onBackPressed()
        return true
    }

    companion object
}
