/*
 * Fetches the user's referral info each time the screen appears and shows it. A share button sends
 * a localized message containing the referral code to any app through the system chooser. The
 * three rows below open the how it works, history and rewards screens through
 * ReferralsNavigationAction, and each gets the same share subject and message.
 */
package com.braridex.point.features.settings.referrals

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.ReferralsUserInfo
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.restservices.ApiManager
import timber.log.Timber

/**
 * Shares the referral text as plain text through the app the user picks.
 */
fun Destination.shareReferral(context: Context, shareSubject: String, shareMessage: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, shareSubject)
        putExtra(Intent.EXTRA_TEXT, shareMessage)
    }
    // createChooser makes the user pick a target every time instead of reusing a default app; the
    // null title keeps the system's default heading.
    context.startActivity(Intent.createChooser(intent, null))
}

/**
 * The user's referrals: their code with the pending and confirmed counts (GET referrals/user_info),
 * a share button, and rows to how it works, the referral history and the rewards history.
 * showButtons is true when the screen is shown in a fullscreen dialog of its own.
 */
class ReferralsScreen(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val showButtons: Boolean = false,
) : Destination {

    private val apiService = ApiManager.instance.minutApiService
    /**
     * Null until the first successful fetch; a later failed fetch keeps the previous value.
     */
    private val userInfo = mutableStateOf<ReferralsUserInfo?>(null)

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // Runs on each appearance. Failures are only logged, so the code rows stay hidden until a
        // fetch succeeds.
        OnAppear {
            try {
                userInfo.value = apiService.getReferralsUserInfo()
            } catch (e: Throwable) {
                Timber.e("Failed to get referrals user info: $e")
            }
        }
        val info = userInfo.value
        val shareSubject = stringResource(R.string.cap_menu_home_invite_friends)
        // Recomputed on every composition, so once info loads the message carries the code; before
        // that it is formatted with an empty code.
        val shareMessage = stringResource(R.string.referrals_share_message, info?.referralCode.orEmpty())
        Column(modifier = Modifier.padding(vertical = 16.dp)) {
            Text(
                stringResource(R.string.refer_a_friend_and_both_get_a_nfreemonth),
                style = TextStyles.titleLarge,
                modifier = Modifier.padding(16.dp),
            )
            // The code, both counts and the share button all need info, so they appear together
            // after the first successful fetch.
            if (info != null) {
                DetailedRow(title = stringResource(R.string.referrals_code), trailingText = info.referralCode)
                DetailedRow(title = stringResource(R.string.referral_sign_up), trailingText = info.pendingReferrals.toString())
                DetailedRow(title = stringResource(R.string.referral_reward_issued), trailingText = info.confirmedReferrals.toString())
                PrimaryButton(
                    title = stringResource(R.string.share_with_your_friends),
                    modifier = Modifier.padding(16.dp),
                    onClick = { shareReferral(context, shareSubject, shareMessage) },
                )
            }
            Divider()
            // The three rows differ only in the index given to ReferralsNavigationAction, and each
            // receives the share text as of the latest composition.
            DetailedRow(title = stringResource(R.string.referrals_how_it_works), onTap = { ReferralsNavigationAction(this@ReferralsScreen, shareSubject, shareMessage, 0).invoke() })
            DetailedRow(title = stringResource(R.string.referral_history), onTap = { ReferralsNavigationAction(this@ReferralsScreen, shareSubject, shareMessage, 1).invoke() })
            DetailedRow(title = stringResource(R.string.cap_rewards_history_title), onTap = { ReferralsNavigationAction(this@ReferralsScreen, shareSubject, shareMessage, 2).invoke() })
        }
    }
}
