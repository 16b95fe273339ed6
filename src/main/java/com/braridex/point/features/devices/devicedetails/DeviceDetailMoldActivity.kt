/*
 * Shows the mold risk for one device. onCreate reads a risk ordinal, a description and a device id
 * from the launching intent's extras, and finishes at once if there are no extras. Otherwise it
 * titles the toolbar with the description and fills the report text and image from the risk level.
 * Feedback-button clicks are collected into a CompositeDisposable, and each resume sends a
 * screen-tracking event to the analytics manager.
 */
package com.braridex.point.features.devices.devicedetails

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.rxbinding2.view.RxView
import com.braridex.point.R
import com.braridex.point.base.setupToolbar
import com.braridex.point.databinding.ActivityMoldDetailBinding
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.device.MoldRiskLevel
import io.reactivex.disposables.CompositeDisposable

/**
 * Activity showing the mold risk level reported for a device
 */
class DeviceDetailMoldActivity : AppCompatActivity() {

    private lateinit var moldRiskLevel: MoldRiskLevel
    private lateinit var deviceDescription: String
    private lateinit var deviceId: String
    private val requestCode = 6789
    private val moldDetectedCorrectlyEvent = "mold_detected_correctly"
    private val analyticsManager: AnalyticsManager = AnalyticsManager.instance
    /**
     * LazyThreadSafetyMode.NONE skips locking. The binding is first inflated by setContentView in
     * onCreate, so it should only be read on the main thread.
     */
    private val binding: ActivityMoldDetailBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityMoldDetailBinding.inflate(layoutInflater) }
    private val disposables = CompositeDisposable()

    @SuppressLint("CheckResult")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The subscription is held in disposables so it can be released with the activity.
        disposables.add(RxView.clicks(binding.leaveFeedbackBtn).subscribe { this.startModalFeedback() })
        val extras = intent.extras
        if (extras != null) {
            // The extra is an ordinal into MoldRiskLevel.values(). A missing key falls back to 0,
            // the first declared constant.
            moldRiskLevel = MoldRiskLevel.values()[extras.getInt("MOLD_DETAIL_RISK_LEVEL", 0)]
            deviceDescription = extras.getString("MOLD_DETAIL_DESCRIPTION", "")
            deviceId = extras.getString("MOLD_DETAIL_DEVICE_ID", "")
        } else {
            // Returning here keeps the code below from reading lateinit fields that were never
            // assigned.
            finish()
            return
        }

        setupToolbar(binding.toolbarLayout.toolbar, deviceDescription)
        var reportString = ""
        // LOW shows a dedicated affirmation string in place of the level's own nameRes.
        if (moldRiskLevel == MoldRiskLevel.LOW) {
            reportString = getString(R.string.mold_report_string, resources.getString(R.string.mold_low_affirmation))
        } else {
            reportString = getString(R.string.mold_report_string, resources.getString(moldRiskLevel.nameRes))
        }
        binding.reportString.text = reportString
        binding.reportImage.setImageResource(moldRiskLevel.drawableRes)
    }

    private fun startModalFeedback() {
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.trackScreen("Device Mold Details", null)
    }

    companion object {
        const val defaultIndex = 0
    }
}
