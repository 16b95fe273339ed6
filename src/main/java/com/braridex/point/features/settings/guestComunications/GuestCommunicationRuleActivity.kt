/*
 * Shows one guest message rule for editing or, when the NEW_MESSAGE extra is true, for creating a
 * new one. onCreate fills the view model from the intent's ORGANIZATION_ID and optional RULE
 * extras, binds its LiveData to the views, and hands row taps to indexed click listeners. The
 * toolbar menu starts the save or create, and NEW_MESSAGE decides which of the two menu items is
 * shown. View-model events show toasts or close the screen. A footer line styles the support text
 * and opens the dialer with the phone number.
 */
package com.braridex.point.features.settings.guestComunications

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import com.braridex.point.R
import com.braridex.point.base.setupToolbar
import com.braridex.point.databinding.FragmentGuestCommunicationRuleBinding
import com.braridex.point.datamodels.GuestCommunicationRule
import com.braridex.point.datamodels.GuestCommunicationTrigger
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.utils.observeDialog
import android.content.Intent
import androidx.core.net.toUri

class GuestCommunicationRuleActivity : AppCompatActivity() {

    val viewModel: GuestCommunicationRuleViewModel by viewModels()
    val analyticsManager = AnalyticsManager.instance

    /**
     * Built on first use, which is the setContentView call in onCreate; NONE skips locking, so it
     * is only read from the main thread.
     */
    val binding: FragmentGuestCommunicationRuleBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentGuestCommunicationRuleBinding.inflate(layoutInflater)
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setViewModelUp()

        // Without extras, setUpToolbar is never called, so the toolbar has no title and the remove
        // button keeps its layout visibility.
        intent.extras?.let {
            setUpToolbar(it.getBoolean("NEW_MESSAGE"))
        }

        bindToViewModel()

        // The last lambda sets editingRule back to null, so the held value is cleared once the
        // dialog is closed.
        observeDialog(viewModel.editingRule, this, viewModel::pressedDialogConfirm) { viewModel.editingRule.value = null }

        setUpDateSelector()

        setClickListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_standalone_alarm, menu)

        // With no extras, neither item's visibility is changed and both keep the value the menu
        // resource gives them.
        intent.extras?.let {
            val isNewRule = it.getBoolean("NEW_MESSAGE")

            // Exactly one of the two items is shown: save for an existing rule, create for a new
            // one.
            menu.findItem(R.id.menu_activity_save)?.isVisible = !isNewRule
            menu.findItem(R.id.menu_activity_create)?.isVisible = isNewRule
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_activity_save -> {
                // The event is tracked before the view-model call, so it is recorded even if the
                // save later fails.
                analyticsManager.trackEvent("Edit Guest Connect Message", null)
                viewModel.updateRule()
            }
            R.id.menu_activity_create -> {
                analyticsManager.trackEvent("Add Guest Connect Message", null)
                viewModel.createRule()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        intent.extras?.let {
            // Runs on every resume, so returning to this screen logs the screen view again.
            val screenName = if (it.getBoolean("NEW_MESSAGE")) {
                "Guest Connect Schedule Message"
            } else {
                "Guest Connect Edit Message"
            }
            analyticsManager.trackScreen(screenName, null)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow goes through the same back handling as the system back button.
        onBackPressed()
        return true
    }

    private fun bindToViewModel() {
        // Each observer gets its own index plus this activity; the same index scheme is used for
        // the click listeners below.
        viewModel.title.observe(this, GuestCommunicationRuleObserver(0, this)::invoke)

        viewModel.valid.observe(this) {
            // The switch follows valid both when the rule is loaded and when the value changes
            // later.
            binding.ruleEnabled.isChecked = it
        }

        // The schedule line needs both the trigger and the delay, so each change redraws it.
        viewModel.trigger.observe(this, GuestCommunicationRuleObserver(4, this)::invoke)
        viewModel.delayMinutes.observe(this, GuestCommunicationRuleObserver(5, this)::invoke)
        viewModel.message.observe(this, GuestCommunicationRuleObserver(6, this)::invoke)

        viewModel.errorEvent.observe(this) {
            Toast.makeText(this, "An error occurred while trying to update message", Toast.LENGTH_SHORT).show()
        }

        viewModel.successEvent.observe(this) {
            Toast.makeText(this, "Message updated successfully", Toast.LENGTH_SHORT).show()
        }

        viewModel.saveEvent.observe(this) {
            finish()
        }
        // An update or a removal also closes the screen.
        viewModel.updateEvent.observe(this, GuestCommunicationRuleObserver(1, this)::invoke)
        viewModel.successEvent.observe(this, GuestCommunicationRuleObserver(2, this)::invoke)
    }

    private fun setViewModelUp() {
        // The !! throws if there are no extras or no ORGANIZATION_ID, so a caller must always pass
        // one.
        val subject = intent.extras?.getString("ORGANIZATION_ID")!!
        // The as? cast gives null when RULE is missing or has another type, which leaves the view
        // model's defaults for a new rule.
        val rule = intent.extras?.getSerializable("RULE") as? GuestCommunicationRule

        viewModel.organizationId = subject
        rule?.let {
            viewModel.ruleId = rule.id
            viewModel.title.value = rule.name
            viewModel.valid.value = rule.enabled
            // A null trigger leaves the view model's current trigger unchanged instead of clearing
            // it.
            rule.trigger?.let { viewModel.trigger.value = it }
            // The stored offset is in seconds and the editor works in minutes, so 5400 seconds
            // shows as 90.
            viewModel.delayMinutes.value = rule.triggerOffsetSeconds / 60
            viewModel.message.value = rule.content
        }

        // Loads the shortcodes the message editor offers.
        viewModel.reloadConfig()
    }

    private fun setUpToolbar(isNewRule: Boolean) {
        setupToolbar(binding.toolbar.toolbar, if (isNewRule) resources.getString(R.string.title_add) else resources.getString(R.string.title_edit))
        // Removing only makes sense for a rule that already exists, so the button is hidden for a
        // new one.
        binding.removeButton.isGone = isNewRule
    }

    private fun setClickListeners() {
        // The indices 0 to 4 map to the name, schedule, message, enabled switch and remove views.
        binding.nameRow.setOnClickListener(GuestCommunicationRuleClickListener(0, this))
        binding.scheduleRow.setOnClickListener(GuestCommunicationRuleClickListener(1, this))
        binding.message.setOnClickListener(GuestCommunicationRuleClickListener(2, this))
        binding.ruleEnabled.setOnClickListener(GuestCommunicationRuleClickListener(3, this))
        binding.removeButton.setOnClickListener(GuestCommunicationRuleClickListener(4, this))
    }

    private fun setUpDateSelector() {
        val phone = resources.getString(R.string.settings_guest_communication_phone)
        val support = resources.getString(R.string.settings_guest_communication_support)
        val linkText = SpannableStringBuilder()
            .append(phone)
            .append(" ")

        val textColor = ContextCompat.getColor(this, R.color.colorGuestConnectPrimary)
        val colorSpan = ForegroundColorSpan(textColor)
        // All three spans start after the phone text and its space, so only the support text is
        // styled; with a 5-character phone they start at 6.
        val colorStart = linkText.length

        val styleBold = StyleSpan(Typeface.BOLD)
        val styleStart = linkText.length

        val styleUnderline = UnderlineSpan()
        val underlineStart = linkText.length
        linkText.append(support)

        // INCLUSIVE_EXCLUSIVE means text inserted at a span's start takes on its style, but text
        // added at its end does not.
        linkText.setSpan(styleUnderline, underlineStart, linkText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        linkText.setSpan(styleBold, styleStart, linkText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        linkText.setSpan(colorSpan, colorStart, linkText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        binding.callAlarm.setText(linkText, TextView.BufferType.SPANNABLE)
        // Opens the dialer with the support number; the call itself is left to the user.
        binding.callAlarm.setOnClickListener {
            // All whitespace is removed before building the tel: URI, so "555 0100" dials as
            // "5550100".
            startActivity(Intent(Intent.ACTION_DIAL, "tel:${phone.replace("\\s".toRegex(), "")}".toUri()))
        }
    }
}
