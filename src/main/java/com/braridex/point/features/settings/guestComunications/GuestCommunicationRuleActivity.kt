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
import io.reactivex.Observable

class GuestCommunicationRuleActivity : AppCompatActivity() {

    private val viewModel: GuestCommunicationRuleViewModel by viewModels()
    private val analyticsManager = AnalyticsManager

    private val binding: FragmentGuestCommunicationRuleBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentGuestCommunicationRuleBinding.inflate(layoutInflater)
    }

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setViewModelUp()

        // With no extras the toolbar is not set up at all, so neither the title nor the remove
        // button's visibility is changed.
        intent.extras?.let {
            setUpToolbar(it.getBoolean("NEW_MESSAGE"))
        }

        bindToViewModel()

        // The view model's editingRule drives a dialog, and confirming it calls
        // pressedDialogConfirm.
        observeDialog(this, viewModel.editingRule, this, viewModel::pressedDialogConfirm, null)

        setUpDateSelector()

        setClickListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_standalone_alarm, menu)

        // The NEW_MESSAGE flag picks the action: Create for a new rule, Save for an existing one.
        // Only one of the two items is shown.
        intent.extras?.let {
            val isNewRule = it.getBoolean("NEW_MESSAGE")

            menu.findItem(R.id.menu_activity_save)?.isVisible = !isNewRule
            menu.findItem(R.id.menu_activity_create)?.isVisible = isNewRule
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_activity_save -> {
                analyticsManager.trackEvent("Edit Guest Connect Message", null)
                viewModel.updateRule()
            }
            R.id.menu_activity_create -> {
                analyticsManager.trackEvent("Add Guest Connect Message", null)
                viewModel.createRule()
            }
        }

        // The base handler still runs after save or create, so the up button and other items keep
        // their default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        intent.extras?.let {
            val screenName = if (it.getBoolean("NEW_MESSAGE")) {
                "Guest Connect Schedule Message"
            } else {
                "Guest Connect Edit Message"
            }
            analyticsManager.trackScreen(screenName, null)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun bindToViewModel() {
        viewModel.title.observe(this) {
            binding.etAlertName.setText(it)
        }

        viewModel.valid.observe(this) {
            // Setting isChecked from code does not trigger the click listener, so this update does
            // not write back into valid.
            binding.swAlertSwitch.isChecked = it
        }

        viewModel.trigger.observe(this) {
            binding.tvWhenInfo.text = it.titleVal(this)
        }

        viewModel.delayMinutes.observe(this) {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument, e.g. 1 gives the singular form and 5 the plural.
            binding.tvWhenDelay.text = resources.getQuantityString(R.plurals.plurals_minutes, it, it)
        }

        viewModel.message.observe(this) {
            binding.tvMessageContent.text = it
        }

        viewModel.errorEvent.observe(this) {
            Toast.makeText(this, "An error occurred while trying to update message", Toast.LENGTH_SHORT).show()
        }

        viewModel.successEvent.observe(this) {
            Toast.makeText(this, "Message updated successfully", Toast.LENGTH_SHORT).show()
        }

        viewModel.saveEvent.observe(this) {
            // The screen closes once a save completes.
            finish()
        }
    }

    private fun setViewModelUp() {
        // ORGANIZATION_ID is required; a missing extra throws here and the screen cannot open.
        // RULE is optional, and when it is absent the fields keep their view-model defaults.
        val subject = intent.extras?.getString("ORGANIZATION_ID")!!
        val rule = intent.extras?.getSerializable("RULE") as? GuestCommunicationRule

        viewModel.subject = subject
        viewModel.body = rule?.body
        rule?.let {
            viewModel.title.value = rule.title
            viewModel.valid.value = rule.valid
            viewModel.trigger.value = rule.trigger
            viewModel.delayMinutes.value = rule.delayMinutes
            viewModel.message.value = rule.message
        }

        // Runs after subject and body are set, so the reload sees the rule being edited rather
        // than empty values.
        viewModel.reloadConfig()
    }

    private fun setUpToolbar(isNewRule: Boolean) {
        setupToolbar(binding.toolbar.toolbar, if (isNewRule) resources.getString(R.string.title_add) else resources.getString(R.string.title_edit))
        // The remove button is hidden for a new rule, since there is nothing to remove yet.
        binding.cvRemoveButton.isGone = isNewRule
    }

    private fun setClickListeners() {
        binding.cvAlertName.setOnClickListener {
            EditDialogFragment(
                titleTextId = R.string.settings_guest_communications_create_edit_title_name,
                inputHintTextId = R.string.settings_guest_communications_create_edit_hint_name,
                function = { title ->
                    viewModel.title.value = title
                    Observable.just(Unit)
                }
            ).show(supportFragmentManager, null)
        }

        binding.tvMessageContent.setOnClickListener {
            MessageInputFragment(
                messageString = viewModel.message.value ?: "",
                function = { message ->
                    viewModel.message.value = message
                }
            ).show(supportFragmentManager, null)
        }

        binding.cvSendingWhenId.setOnClickListener {
            CreateAlarmTriggerDialog(
                dialogType = AlarmTriggerDialogType.GUEST_COMMUNICATION,
                triggerType = viewModel.trigger.value ?: GuestCommunicationTrigger.ALARM_INVALID,
                triggerDelay = viewModel.delayMinutes.value,
                function = { delay, trigger ->
                    viewModel.delayMinutes.value = delay
                    viewModel.trigger.value = trigger

                    Observable.just(Unit)
                }
            ).show(supportFragmentManager, null)
        }

        binding.cvRemoveButton.setOnClickListener {
            GuestCommunicationRuleDialogFragment()
                .show(supportFragmentManager, null)
        }

        binding.swAlertSwitch.setOnClickListener {
            // Copies the switch state after the user taps it, so valid follows what is shown on
            // screen.
            viewModel.valid.value = binding.swAlertSwitch.isChecked
        }
    }

    private fun setUpDateSelector() {
        val phone = resources.getString(R.string.settings_guest_communication_phone)
        val support = resources.getString(R.string.settings_guest_communication_support)
        val linkText = SpannableStringBuilder()
            .append(phone)
            .append(" ")

        val textColor = ContextCompat.getColor(this, R.color.colorGuestConnectPrimary)
        val colorSpan = ForegroundColorSpan(textColor)
        // The colour, bold and underline spans all start where the support text begins, so only
        // that text is styled and the phone text before it stays plain.
        val colorStart = linkText.length

        val styleBold = StyleSpan(Typeface.BOLD)
        val styleStart = linkText.length

        val styleUnderline = UnderlineSpan()
        val underlineStart = linkText.length
        linkText.append(support)

        // INCLUSIVE_EXCLUSIVE lets text inserted at the span start pick up the style, but not text
        // appended after the end.
        linkText.setSpan(styleUnderline, underlineStart, linkText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        linkText.setSpan(styleBold, styleStart, linkText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        linkText.setSpan(colorSpan, colorStart, linkText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        binding.tvCallAlarm.setText(linkText, TextView.BufferType.SPANNABLE)
        binding.tvCallAlarm.setOnClickListener {
            CallSupportFragment().show(supportFragmentManager, null)
        }
    }
}
