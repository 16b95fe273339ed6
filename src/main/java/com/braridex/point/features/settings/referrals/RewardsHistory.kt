/*
 * Shows a paged list of referral rewards fetched from the API service, ten at a time. Content
 * gives PagedColumn the shared pages state and onLoadItems as its loader, and each successful load
 * appends the response page to pages. RewardItem draws one reward as created date, status badge,
 * name and email. The empty-state button calls shareReferral with the share subject and message.
 */
package com.braridex.point.features.settings.referrals

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.ReferralsReward
import com.braridex.point.datamodels.RewardStatus
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.EmptyStateView
import com.braridex.point.features.compose.PagedColumn
import com.braridex.point.features.compose.PagedColumnStyle
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.BorderedBadge
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.PagedList
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

/**
 * Screen that lists the user's referral rewards page by page and links to sharing a referral link
 * when the list is empty. The share subject and message are passed through unchanged to
 * shareReferral.
 */
class RewardsHistory(@JvmField val navigationStack: NavigationStack, @JvmField val shareSubject: String, @JvmField val shareMessage: String)
	: Destination
{
	// Taken once from ApiManager.instance when the screen is built, and every load goes through
	// it.
	private val apiService = ApiManager.instance.minutApiService
	// Compose state holding every page loaded so far. It starts empty and is reassigned on each
	// load rather than changed in place, so readers of the state see the new list.
	private val pages = mutableStateOf(PagedList.empty<ReferralsReward>())
	// True only while a request is running, because onLoadItems sets it before the call and clears
	// it afterwards.
	private val isLoading = mutableStateOf(false)
	private val scrollState = ScrollState(0)
	private val listState = LazyListState()

	// Built once with the device locale at construction. It formats both the created date and the
	// optional sent date as day, short month name and four-digit year.
	private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

	// Asks for ten rewards starting at index and appends them together with the response's paging
	// info. Any error is only logged and leaves pages unchanged.
	private suspend fun onLoadItems(filters: List<Pair<String, String>>, index: Int) {
		isLoading.value = true

		try
		{
			val response = apiService.getReferralRewards(10, index)
			pages.value = pages.value.appendPage(response.rewards, response.paging)
		}
		catch (e: Throwable)
		{
			Timber.e("Failed to load referrals rewards: $e")
		}
		finally
		{
			// Runs on success and on failure alike, so the loading flag can never stay set after a
			// thrown error.
			isLoading.value = false
		}
	}

	@Composable
	private fun RewardItem(createdDate: String, rewardState: RewardStatus, name: String, email: String, sentAt: String?)
	{
		Column(Modifier.fillMaxWidth().padding(16.dp), Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
			Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
				Text(createdDate, style = TextStyles.labelMedium.copy(color = Colors.textPrimary))
				// None of these when expressions has an else branch, so each must cover every
				// RewardStatus. A new status needs a branch in all three mappings.
				val statusText = when (rewardState) {
					// Shows the sent label followed by the formatted sent date. With no sent date,
					// only a trailing space follows the label.
					RewardStatus.LOCALIZED -> androidx.compose.ui.res.stringResource(id = R.string.cap_rewards_history_reward_status_sent) + " " + (sentAt ?: "")
					RewardStatus.PROCESSED -> androidx.compose.ui.res.stringResource(id = R.string.cap_rewards_history_reward_status_processed)
					RewardStatus.NOT_QUALIFIED -> androidx.compose.ui.res.stringResource(id = R.string.cap_rewards_history_reward_status_not_qualified)
					RewardStatus.REPEAT_USER -> androidx.compose.ui.res.stringResource(id = R.string.cap_rewards_history_reward_status_repeat_user)
				}
				val backgroundColor = when (rewardState) {
					RewardStatus.LOCALIZED -> Colors.rewardSentBackground
					RewardStatus.PROCESSED -> Colors.rewardProcessedBackground
					RewardStatus.NOT_QUALIFIED -> Colors.rewardNotQualifiedBackground
					// Repeat users reuse the processed colours, so only the badge text tells them
					// apart from PROCESSED.
					RewardStatus.REPEAT_USER -> Colors.rewardProcessedBackground
				}
				val foregroundColor = when (rewardState) {
					RewardStatus.LOCALIZED -> Colors.rewardSentText
					RewardStatus.PROCESSED -> Colors.rewardProcessedText
					RewardStatus.NOT_QUALIFIED -> Colors.rewardNotQualifiedText
					RewardStatus.REPEAT_USER -> Colors.rewardProcessedText
				}
				BorderedBadge(statusText, foregroundColor, backgroundColor)
			}

			Text(name, style = TextStyles.bodyLarge.copy(color = Colors.textPrimary))
			Text(email, style = TextStyles.bodyMedium.copy(color = Colors.textPrimary))
		}
	}

	@Composable
	override fun Content()
	{
		// Read here during composition because the empty-state click runs later, outside
		// composition, and shareReferral needs a Context.
		val context = LocalContext.current

		Screen(
			stringResource(id = R.string.cap_rewards_history_title),
                "Rewards History",
                actions = {
					stringResource(id = R.string.cap_rewards_history_title_9D6E2D0A)
				},
                onNavigationClick = { navigationStack.pop() },
                isScrolled = scrollState.isScrolled().value,
		) {
			// sentAt is formatted only when present, so RewardItem gets null rather than a
			// formatted value when it is missing.
			PagedColumn(
					itemContent = {
						RewardItem(dateFormat.format(it.createdAt), it.status, it.name, it.refereeEmail, it.sentAt?.let(dateFormat::format))
					},
					listState = listState,
					emptyContent = {
						EmptyStateView(R.drawable.stats_2, R.string.cap_rewards_history_no_invites_yet, R.string.cap_rewards_history_invite_your_friends_to_minut_and_score_extra_points_if_they_sign_up, R.string.cap_edit_profile_add_image, onClick = {
							shareReferral(context, shareSubject, shareMessage)
						})
					},
					pagedList = pages,
					filters = listOf(),
					style = PagedColumnStyle.INDIVIDUAL_CARDS,
					loader = ::onLoadItems)
		}
	}
}
