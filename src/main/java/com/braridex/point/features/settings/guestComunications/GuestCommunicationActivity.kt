/*
 * Shows an organization's guest communication rules as a Compose list, with contact and learn-more
 * links, and gates the "plus" action behind a feature check. onCreate must store the organization
 * id from the launching intent before the first fetchShortcodes call, and that fetch runs again on
 * each resume. The view model's rules LiveData drives buildGuestCommunicationRuleListUI, which
 * replaces the card's whole Compose content on each emission. Loading and error LiveData drive the
 * progress bar and a dialog whose buttons call back into the view model.
 */
package com.braridex.point.features.settings.guestComunications

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.net.toUri

import com.braridex.point.R
import com.braridex.point.base.setupToolbar
import com.braridex.point.custom.dialogs.PremiumFeatureDialogAction
import com.braridex.point.custom.dialogs.UpdatePlanDialog
import com.braridex.point.custom.dialogs.UpgradePlanModel
import com.braridex.point.databinding.FragmentGuestCommunicationBinding
import com.braridex.point.datamodels.GuestCommunicationRule
import com.braridex.point.features.compose.BorderedBadge
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.withOptionalClick
import com.braridex.point.features.dashboard.onboarding.OnboardingCallback
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.utils.observeDialog

class GuestCommunicationActivity : AppCompatActivity() {
    /**
     * Inflated on first access with no locking, so it must only be read on the main thread;
     * setContentView in onCreate is that first access.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { FragmentGuestCommunicationBinding.inflate(layoutInflater) }
    val viewModel: GuestCommunicationViewModel by viewModels()
    private val analyticsManager = AnalyticsManager.instance
    private val backendConfigurationManager = BackendEnvironmentConfigurationManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val toolbar = binding.toolbar.toolbar
        val title = getString(R.string.title_guest_connect)
        setupToolbar(toolbar, title)

        // Precondition: the launching intent must carry ORGANIZATION_ID, or this throws a
        // NullPointerException before any fetch starts.
        viewModel.organizationId = intent.extras?.getString("ORGANIZATION_ID")!!
        viewModel.fetchShortcodes()

        // A null list is drawn as an empty card rather than skipped, so stale rows are cleared.
        viewModel.rules.observe(this) {
            buildGuestCommunicationRuleListUI(it.orEmpty())
        }

        viewModel.isLoading.observe(this) {
            binding.progress.visibility = if (it) View.VISIBLE else View.GONE
        }

        observeDialog(
            viewModel.error,
            this,
            viewModel::pressedDialogConfirm,
            viewModel::pressedDialogCancel
        )

        // Text before the first "+" goes here and text after the last "+" goes to the phone view.
        // For example, "A+B" gives "A" and "B". With no "+", both views show the whole string, and
        // the "+" itself is never shown.
        binding.textviewContactNumber.text = getString(R.string.settings_items_guest_connect_contact_number_body)
            .split("+")
            .first()

        binding.textviewContactPhone.text = getString(R.string.settings_items_guest_connect_contact_number_body)
            .split("+")
            .last()

        val learnMoreAbout = getString(R.string.title_learn)
        val moreHere = getString(R.string.word_here)
        val spannable = SpannableStringBuilder()
        spannable
            .append(learnMoreAbout)
            .append(" ")
        val color = ForegroundColorSpan(ContextCompat.getColor(this, R.color.palette_h))
        // The style start index is taken after the separating space, so only the second word gets
        // styled. If the first part were 10 characters, the spans would begin at 11.
        val learnMoreAboutLength = spannable.length
        spannable
            .append(moreHere)
        // The end index is exclusive, so the spans cover exactly the appended word.
        val linkHereLength = spannable.length
        val underline = UnderlineSpan()
        val boldStyle = StyleSpan(Typeface.BOLD)
        // With INCLUSIVE_EXCLUSIVE, text inserted at the span start would take the style but text
        // appended after the end would not.
        spannable.setSpan(underline, learnMoreAboutLength, linkHereLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(boldStyle, learnMoreAboutLength, linkHereLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(color, learnMoreAboutLength, linkHereLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.textviewLearn.setText(spannable, TextView.BufferType.SPANNABLE)

        // The listener sits on the whole TextView, so tapping the unstyled words also opens the
        // page.
        binding.textviewLearn.setOnClickListener {
            // The web address comes from the current backend environment, so it follows whichever
            // environment is configured.
            val url = "${backendConfigurationManager.environment.webAppUrl}/guest-connect-overview"
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            startActivity(intent)
        }

        binding.textviewCall.setOnClickListener {
            // Whitespace is stripped so the tel: URI holds only the number. ACTION_DIAL opens the
            // dialer prefilled and does not place the call.
            startActivity(Intent(Intent.ACTION_DIAL, "tel:${binding.textviewContactPhone.text.replace("\\s".toRegex(), "")}".toUri()))
        }
    }

    /**
     * Returning true is required for the inflated menu to be shown.
     */
    override fun onCreateOptionsMenu(menu: Menu) = menuInflater.inflate(R.menu.fragment_plus_menu, menu).run { true }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionPlus) {
            // Without the GUEST_CONNECT feature, the templates screen is never opened and an
            // upgrade dialog is shown instead.
            if (viewModel.featureAvailability.isAvailable(FeatureName.GUEST_CONNECT)) {
                val organizationId = viewModel.organizationId

                // If organizationId is null, nothing opens.
                organizationId?.let { id ->
                    Intent(this, GuestCommunicationTemplatesActivity::class.java).apply {
                        putExtra("ORGANIZATION_ID", id)
                    }.run(::startActivity)
                }
            } else {
                val dialog = UpdatePlanDialog(UpgradePlanModel.GUEST_CONNECT_PHONE_CALL)
                val transaction = supportFragmentManager.beginTransaction()
                // Only CANCEL is handled here, by dismissing the dialog; every other action is
                // ignored by this subscription.
                dialog.actionRelay.subscribe { action ->
                    when (action) {
                        PremiumFeatureDialogAction.CANCEL -> dialog.dismiss()
                        else -> Unit
                    }
                }
                dialog.show(transaction, "UPGRADE_PLAN_DIALOG")
            }
        }
        // The superclass result is returned even when the plus item was handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so returning from another screen counts as a new view.
        analyticsManager.trackScreen("Guest Connect Messages", null)
        // Refetching on every resume reloads the list after returning from the templates screen.
        // On first launch it runs right after the onCreate fetch.
        viewModel.fetchShortcodes()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed()
        return true
    }

    private fun buildGuestCommunicationRuleListUI(rules: List<GuestCommunicationRule>) {
        // Each call replaces the previous composition with a fresh list built from the given
        // rules.
        binding.complexCard.setContent {
            Card {
                val context = LocalContext.current
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    rules.forEachIndexed { index, rule ->
                        val title = rule.name
                        // The trigger description is resolved against resources and shown in the
                        // badge.
                        val description = rule.getTriggerDescription(resources)
                        val action = rule.content

                        // Keyed on activity, context and rule, the click handler is rebuilt only
                        // when one of those changes.
                        val callback = remember(this@GuestCommunicationActivity, context, rule) {
                            OnboardingCallback(this@GuestCommunicationActivity, context, rule)
                        }

                        buildRuleRow(
                            title = title,
                            badge = description,
                            subtitle = action,
                            onClick = callback
                        )

                        // No divider below the last row
                        if (index < rules.size - 1) {
                            // The divider is inset 16dp at the start to line up with the row text.
                            Divider(
                                color = Colors.selectedBorder,
                                thickness = 1.dp,
                                modifier = Modifier
                                    .padding(start = 16.dp)
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun buildRuleRow(
        title: String,
        badge: String?,
        subtitle: String?,
        onClick: (() -> Unit)?,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .withOptionalClick(onClick = onClick)
                .indication(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                )
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp)
        ) {
            // weight with fill = false lets the column shrink to its content but never take the
            // chevron's space.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f, fill = false)
            ) {
                Text(
                    text = title,
                    style = TextStyles.titleMedium,
                    color = Colors.titleText,
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                )
                // The badge is always drawn; a null description becomes an empty badge.
                BorderedBadge(
                    title = badge.orEmpty(),
                    textColor = Colors.titleText,
                    background = Colors.paletteH
                )
                // A null subtitle leaves no gap. A present one is clipped to a single line ending
                // in an ellipsis.
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        style = TextStyles.bodyMedium,
                        color = Colors.checkedBackground,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                }
            }
            // The chevron is decorative, so a null content description keeps accessibility
            // services from announcing it.
            Image(
                painter = painterResource(R.drawable.baseline_chevron_right_24),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
    }

    companion object
}
