/*
 * Lets the user set a home's guest capacity with decrease and increase buttons and save it from
 * the toolbar. The activity reads the home id from its intent, seeds the view model's occupancy
 * from the cached home, and then mostly renders view model LiveData: occupancy drives the number
 * and the decrease button, capacity reveals the content, saving shows progress, success closes the
 * screen and an error opens a dialog. Button clicks change occupancy directly, and the save item
 * hands the current value to the view model inside its own scope.
 */
package com.braridex.point.features.home.homeoverview.occupancy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.braridex.point.R
import com.braridex.point.base.setupToolbar
import com.braridex.point.databinding.ActivityOccupancyCapacityBinding
import com.braridex.point.datamodels.home.Occupancy
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Homes
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

class OccupancyCapacityActivity : AppCompatActivity() {

    companion object {
        /**
         * Lower bound for a valid capacity: only values above it are kept, anything else becomes
         * null.
         */
        private const val ZERO = 0

        /** Opens the capacity screen for the home [homeId]. */
        fun newIntent(context: Context, homeId: String): Intent =
            Intent(context, OccupancyCapacityActivity::class.java).putExtra("HOME_ID", homeId)
    }

    val viewModel: OccupancyCapacityViewModel by viewModels()
    /**
     * Created on first access in onCreate on the main thread, so no locking mode is needed.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityOccupancyCapacityBinding.inflate(layoutInflater) }
    private val analyticsManager = AnalyticsManager.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(
            binding.toolbarBinding.toolbar,
            getString(R.string.guest_capacity_title)
        )
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_blue)
        viewModel.apply {
            // Get home id
            homeId = intent.extras!!.getString("HOME_ID")!!
            val home = Homes.instance.getHomesById()[homeId]
            // A missing home or a cached capacity of 0 or less becomes null; for example 0 gives
            // null and 4 gives 4.
            val capacity = if ((home?.occupancy?.capacity ?: 0) > ZERO) home?.occupancy?.capacity else null
            // Seeded only when empty, so a value the user already edited in the retained view
            // model survives a configuration change.
            if (occupancy.value == null) occupancy.value = capacity
            viewModelScope.launch { setHome() }
        }
        binding.learnMoreText.apply {
            val content = SpannableString(binding.learnMoreText.text)
            // Underlines the whole link text; inside apply, text is the view's current text, which
            // has the same length as content.
            content.setSpan(UnderlineSpan(), 0, text.length, 0)
            text = content
        }

        // Observers
        viewModel.occupancy.observe(this) { updateOccupancyCapacity(it) }
        // The editing controls stay hidden while the view model's capacity is null.
        viewModel.capacity.observe(this) { binding.contentLayout.visibility = if (it != null) View.VISIBLE else View.GONE }
        viewModel.saving.observe(this) { binding.progressBar.visibility = if (it == true) View.VISIBLE else View.GONE }
        viewModel.saveSucceeded.observe(this) { if (it == true) finish() }
        // A failed save shows its error and the screen stays open, so the save can be retried.
        viewModel.saveError.observe(this) { dialog ->
            dialog?.let {
                MaterialAlertDialogBuilder(this)
                    .setTitle(it.getTitle(resources))
                    .setMessage(it.getMessage(resources))
                    .setPositiveButton(it.getConfirmAction(resources)) { _, _ -> viewModel.saveError.value = null }
                    .show()
            }
        }

        // Click listeners
        binding.apply {
            firstButton.setOnClickListener { onDecreaseOccupancyButtonClicked() }
            secondButton.setOnClickListener { onIncreaseOccupancyButtonClicked() }
            learnMoreText.setOnClickListener { onLearnMoreButtonClicked() }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_save -> {
            viewModel.apply {
                // Nothing is saved while occupancy is null, yet the item is still reported as
                // handled.
                occupancy.value?.let {
                    val occupancy = Occupancy(capacity = it)
                    // Set before the save is launched so the progress bar appears at once.
                    saving.value = true
                    analyticsManager.trackEvent(
                        "Update Guest Capacity",
                        mapOf("capacity" to it.toString())
                    )
                    viewModelScope.launch { saveCapacity(occupancy) }
                }
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.trackScreen("Guest Capacity", null)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up leaves the screen just like back, without saving the edited value.
        onBackPressed()
        return true
    }

    private fun updateOccupancyCapacity(capacity: Int?) {
        binding.capacityText.text = capacity?.toString().orEmpty()
        // Decrease is disabled when there is no capacity, since null already stands for zero or
        // less.
        binding.firstButton.isEnabled = capacity != null
    }

    // A capacity of zero or less is stored as no capacity
    private fun onDecreaseOccupancyButtonClicked() {
        // Null counts as 0: from 1, 1 - 1 = 0 is not above ZERO, so occupancy becomes null; from 5
        // it becomes 4.
        val capacity = (viewModel.occupancy.value ?: 0) - 1
        viewModel.occupancy.value = if (capacity > ZERO) capacity else null
    }

    private fun onIncreaseOccupancyButtonClicked() {
        // From null the first press gives 1.
        viewModel.occupancy.value = (viewModel.occupancy.value ?: 0) + 1
    }

    private fun onLearnMoreButtonClicked() {
        val title = getString(R.string.crowd_risk_what_is)
        val body = getString(R.string.crowd_risk_what_is_desc)
        InformationBottomDialog().apply {
            // Shows the same strings as CrowdRiskBottomInfoSheet; no ITALIC_SUBTITLE_TITLE is
            // passed, so the dialog's message view stays hidden.
            arguments = bundleOf("TITLE" to title, "BODY" to body)
        }.show(supportFragmentManager, null)
    }
}
