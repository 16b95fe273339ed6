/*
 * Hosts the account settings Compose screen and turns view-model events into actions on this
 * activity. The view model comes from viewModels(), so it outlives configuration changes. The
 * event subscription lives only between onResume and onPause.
 */
package com.braridex.point.features.settings.accountsettings

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.rxkotlin.observeOnMainThread
import io.reactivex.disposables.CompositeDisposable

class AccountSettingsActivity : AppCompatActivity() {

    private val analyticsManager = AnalyticsManager.instance
    private val disposables = CompositeDisposable()
    private val viewModel: AccountSettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AccountSettingsScreen(
                viewModel = viewModel,
                onBack = ::onBackPressed,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.trackScreen(
            "Account Settings",
            null,
        )
        // PublishRelay keeps no history, so events sent while paused are dropped. clear() in
        // onPause disposes this subscription but leaves the container reusable for the next
        // resume.
        disposables.add(
            viewModel.eventRelay
                .observeOnMainThread()
                .subscribe(AccountSettingsEventConsumer(AccountSettingsCallback(this, 0), 0))
        )
    }

    override fun onPause() {
        disposables.clear()
        super.onPause()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
