/*
 * Shows the check-in shortcodes for a home. onCreate reads the home id from the launching intent,
 * hands it to HomeShortcodesViewModel, wires both rows to HomeShortcodesClickListener and sends
 * each check-in instruction update through ShortcodesTextCallback. Without a non-blank id the
 * screen closes.
 */
package com.braridex.point.features.home.shortcodes

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.braridex.point.R
import com.braridex.point.base.setupToolbar
import com.braridex.point.databinding.ActivityHomeShortcodesBinding

class HomeShortcodesActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_HOME_ID = "HOME_ID"
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must only be touched on the main
     * thread, as onCreate does.
     */
    val binding: ActivityHomeShortcodesBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityHomeShortcodesBinding.inflate(layoutInflater)
    }

    val viewModel: HomeShortcodesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Lets binding expressions observe LiveData against this activity's lifecycle.
        binding.lifecycleOwner = this

        setupToolbar(
            binding.toolbar.toolbar,
            resources.getString(R.string.toolbar_check_in)
        )

        intent.extras?.let { bundle ->
            val homeId = bundle.getString(EXTRA_HOME_ID, null)
            if (homeId.isNullOrBlank()) {
                finish()
                // Returning here skips the listener and observer setup when the id is blank.
                return
            }
            viewModel.homeId = homeId
            viewModel.onCreate(homeId)
        } ?: finish()

        binding.secondRow.setOnClickListener(HomeShortcodesClickListener(this, 1))
        // Underlines the whole existing label text, from index 0 to its length.
        binding.layoutOnboardingLearnMore.text = SpannableString(binding.layoutOnboardingLearnMore.text).apply {
            setSpan(UnderlineSpan(), 0, binding.layoutOnboardingLearnMore.text.length, 0)
        }
        binding.firstRow.setOnClickListener(HomeShortcodesClickListener(this, 0))

        val callback = ShortcodesTextCallback(this)

        viewModel.checkInInstruction.observe(this) { callback.invoke(it) }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
