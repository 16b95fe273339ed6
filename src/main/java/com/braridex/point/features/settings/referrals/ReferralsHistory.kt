/*
 * Shows the user's referrals as a paged list of cards, each with a status badge and the referred
 * email. The list, scroll states and date formatter are fields of this destination object, so they
 * live as long as the object does rather than being rebuilt on each recomposition. PagedColumn
 * calls onLoadItems with an offset; each fetched page is appended to the shared items state, which
 * then recomposes the column. When the list is empty, a button opens the system share sheet with
 * the subject and message given to the constructor.
 */
package com.braridex.point.features.settings.referrals

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.ReferralItem
import com.braridex.point.datamodels.ReferralStatus
import com.braridex.point.features.compose.AppBarBackIcon
import com.braridex.point.features.compose.BorderedBadge
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PagedColumn
import com.braridex.point.features.compose.PagedColumnStyle
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.EmptyStateView
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.PagedList
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

/**
 * Navigation destination for the referral history; the share strings are used only by the
 * empty-state button.
 */
class ReferralsHistory(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val shareSubject: String,
    @JvmField val shareMessage: String,
) : Destination {

    private val apiService = ApiManager.instance.minutApiService
    /**
     * Starts empty; every successful load replaces it with a copy that has the new page appended.
     */
    private val items = mutableStateOf(PagedList.empty<ReferralItem>())
    private val loading = mutableStateOf(false)
    /**
     * Starts at position 0; the state derived from it sets the Screen's isScrolled flag.
     */
    private val scrollState = ScrollState(0)
    private val listState = LazyListState()
    /**
     * Day, abbreviated month name and four-digit year, using the device locale read when this
     * object is created.
     */
    private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

    @Composable
    override fun Content() {
        val context = LocalContext.current
        Screen(
            title = stringResource(id = R.string.referral_history),
            analyticsScreenName = "Referrals History",
            navigationIcon = { AppBarBackIcon() },
            onNavigationClick = { navigationStack.pop() },
            isScrolled = scrollState.scrollStateToState().value,
        ) {
            // Filters are always empty, so onLoadItems always receives an empty list and ignores
            // it.
            PagedColumn(
                pagedList = items,
                filters = emptyList(),
                loader = ::onLoadItems,
                listState = listState,
                style = PagedColumnStyle.INDIVIDUAL_CARDS,
                itemContent = { item ->
                    val statusAt = dateFormat.format(item.referralStatusAt)
                    val email = item.email
                    ReferralRow(statusAt, item.status, email)
                },
                emptyContent = {
                    EmptyStateView(
                        imageRes = R.drawable.earn_money,
                        titleRes = R.string.refer_empty_state_title,
                        messageRes = R.string.refer_empty_state_description,
                        buttonTextRes = R.string.refer_empty_state_button,
                    ) {
                        // Uses the context captured when Content composed.
                        shareReferral(context)
                    }
                }
            )
        }
    }

    private fun shareReferral(context: Context) {
        // A plain-text ACTION_SEND intent carrying the subject and message fields as they were
        // passed in.
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, shareSubject)
            putExtra(Intent.EXTRA_TEXT, shareMessage)
        }
        // Wrapping in a chooser makes the system ask which app to share with, even if the user has
        // set a default; the null argument gives the chooser no title.
        context.startActivity(Intent.createChooser(intent, null))
    }

    // There are no filters; the page at offset is appended to the current state.
    private suspend fun onLoadItems(filters: List<Pair<String, String>>, offset: Int) {
        loading.value = true
        try {
            // Requests PAGE_SIZE (10) referrals starting at the offset PagedColumn supplies.
            val response = apiService.getReferredUsers(PAGE_SIZE, offset)
            // Merges the new page and its paging info into whatever the state holds now.
            items.value = items.value.appendPage(response.referrals, response.paging)
        } catch (e: Throwable) {
            // On any failure the error is only logged, and items keeps the pages it already had.
            Timber.e("Failed to load referrals history: $e")
        } finally {
            // Runs on success and on failure, so the flag is always cleared.
            loading.value = false
        }
    }

    @Composable
    private fun ReferralRow(date: String, referralState: ReferralStatus, email: String) {

        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // Each of the three when expressions matches both ReferralStatus values, so adding a
            // status needs a branch in all three. For REWARDED, the reward-issued text is followed
            // by a space and the formatted date. For REFERRED, only the sign-up text is shown.
            val badgeText = when (referralState) {
                ReferralStatus.REWARDED -> "${stringResource(id = R.string.referral_reward_issued)} $date"
                ReferralStatus.REFERRED -> stringResource(id = R.string.referral_sign_up)
            }
            val upperLeftTextColor = when (referralState) {
                ReferralStatus.REWARDED -> Colors.paletteY
                ReferralStatus.REFERRED -> Colors.paletteUpperB
            }
            val backgroundColor = when (referralState) {
                ReferralStatus.REWARDED -> Colors.paletteX
                ReferralStatus.REFERRED -> Colors.paletteUpperA
            }

            // Drawn without a border; the text and background colours depend only on the status.
            BorderedBadge(
                title = badgeText,
                textColor = upperLeftTextColor,
                background = backgroundColor,
                bordered = false
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                androidx.compose.material.Text(
                    text = email,
                    style = TextStyles.bodyMedium.copy(color = Colors.textPrimary)
                )
                // Takes the remaining width, so the email stays at the start of the row.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }

    private companion object {
        private const val PAGE_SIZE = 10
    }

}
