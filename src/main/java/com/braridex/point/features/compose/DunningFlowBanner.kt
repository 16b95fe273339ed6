/*
 * Shows a billing-problem banner for a DunningFlowState: a coloured header row with an alert icon
 * and a title, then a body column with a message and, for organization owners only, a button that
 * opens a payment link. Each text is picked by a when over PaymentFailed, PreSuspended and
 * Suspended, and any other state gets empty strings and no button. Titles and messages also branch
 * on isOrganizationOwner. The PreSuspended title puts a computed day count into its string
 * resource, and the Suspended message puts in a formatted date.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.braridex.point.R
import com.braridex.point.datamodels.DunningFlowState
import com.braridex.point.features.compose.chart.daysToSeconds
import com.braridex.point.features.compose.chart.secondsBetween
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.utils.MinutDateFormat
import com.braridex.point.utils.simpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil
import kotlin.math.max

@Composable
fun DunningFlowBanner(
  state: DunningFlowState,
  backendEnvManager: BackendEnvironmentConfigurationManager = BackendEnvironmentConfigurationManager
) {
  // The UriHandler is read here, during composition, because a CompositionLocal cannot be read
  // inside a click callback; it is later handed to OpenPaymentLinkAction.
  val uriHandler: UriHandler = LocalUriHandler.current

  // zIndex(1f) draws this surface above siblings in the same parent that keep the default zIndex
  // of 0, so they do not cover its 1dp elevation shadow.
  Surface(modifier = Modifier.zIndex(1f), color = Color.Unspecified, elevation = 1.dp) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
      Row(
        modifier =
          Modifier
            .background(Colors.checkboxBorder, RectangleShape)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically) {
         // A null contentDescription marks the icon as decorative, so accessibility services read
         // only the title text beside it.
         Image(
          painter = painterResource(id = R.drawable.ic_chevron_right_alert),
          contentDescription = null,
          modifier =
            Modifier
              .size(20.dp)
         )
          // Any state other than the three listed gets an empty string here, leaving a blank title
          // next to the icon.
          Text(
            text = when (state) {
              is DunningFlowState.PaymentFailed -> {
                LocalContext.current.getString(R.string.compose_failed_payment_title)

              }
              is DunningFlowState.PreSuspended -> {
                // Whole days left until suspension, rounded up and never negative
                val now = Date()
                val suspensionAt = state.willBeSuspendedAt
                val secs = suspensionAt.secondsBetween(now)
                // Because of ceil, a fraction of a day counts as a whole day, so 1.04 days becomes
                // 2 and 0.2 days becomes 1. The max call turns any negative quotient into 0, and a
                // count of 0 then takes the plural branch below.
                val daysLeft = max(0, ceil(secs / daysToSeconds(1.0)).toInt())
                // The plural resource serves every count but one; both receive daysLeft as their
                // format argument.
                if (daysLeft != 1) {
                  LocalContext.current.resources.getString(
                    R.string.compose_pre_suspended_alert_days_title_plural,
                    daysLeft
                  )
                }
                else {
                  LocalContext.current.resources.getString(
                    R.string.compose_pre_suspended_alert_days_title,
                    daysLeft
                  )
                }
              }
              is DunningFlowState.Suspended -> {
                // The owner and non-owner titles use resources with no format arguments, unlike
                // the PreSuspended title above.
                if (state.isOrganizationOwner){
                  LocalContext.current.resources.getString(
                    R.string.compose_new_failed_payment_action_title
                  )
                }
                else {
                  LocalContext.current.resources.getString(
                    R.string.compose_new_failed_payment_action_not_owner_title
                  )
                }
              }
              else -> ""
            },
            color = Color.Unspecified,
            textAlign = TextAlign.Start,
            style = TextStyles.titleMedium
          )
      }
      Column(modifier = Modifier
        .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start,
      ) {
        // Every handled state has separate owner and non-owner messages; only the Suspended case
        // passes an argument, which is the cancellation date.
        Text(
          text = when (state) {
            is DunningFlowState.PaymentFailed -> {
              if (state.isOrganizationOwner) {
                LocalContext.current.resources.getString(
                  R.string.compose_failed_payment_subtitle_owner
                )
              }
              else {
                LocalContext.current.resources.getString(
                  R.string.compose_failed_payment_subtitle_not_owner
                )
              }
            }
            is DunningFlowState.PreSuspended -> {
              if (state.isOrganizationOwner) {
                LocalContext.current.resources.getString(
                  R.string.compose_pre_suspended_alert_message_title_owner
                )
              }
              else {
                LocalContext.current.resources.getString(
                  R.string.compose_pre_suspended_alert_message_title_not_owner
                )
              }
            }
            is DunningFlowState.Suspended -> {
              // The formatter comes from a Calendar built for the device's default time zone and
              // locale, so the same willBeCancelledAt instant can print differently on different
              // devices.
              val calendar = Calendar.getInstance()
              val dateFormat = calendar.simpleDateFormat(MinutDateFormat.DATE_WEEKDAY_SHORT)
              val date = dateFormat.format(state.willBeCancelledAt)
              if (state.isOrganizationOwner) {
                LocalContext.current.resources.getString(
                  R.string.compose_new_failed_payment_title_owner, date
                )
              }
              else {
                LocalContext.current.resources.getString(
                  R.string.compose_new_failed_payment_title_not_owner, date
                )
              }
            }
            else -> ""
          },
          color = Color.Unspecified,
          style = TextStyles.bodyLarge
        )
        // isOwner starts false, so the else branch of the when below yields false; it is set only
        // as a side effect inside that condition.
        var isOwner: Boolean = false
        // This when both records the owner flag in isOwner and yields it as the condition. Any state
        // outside the three handled cases yields false, so the payment button is not shown.
        if (when (state) {
            is DunningFlowState.PaymentFailed -> {
              isOwner = state.isOrganizationOwner
              isOwner
            }
            is DunningFlowState.PreSuspended -> {
              isOwner = state.isOrganizationOwner
              isOwner
            }
            is DunningFlowState.Suspended -> {
              isOwner = state.isOrganizationOwner
              isOwner}
            else ->  isOwner
        }) {
          // The button exists only in this branch, so non-owners and unrecognised states never get
          // a way to open the payment link from this banner.
          val buttonLabel = stringResource(R.string.compose_open_update_payment_method_label)
          PrimaryButton(
            buttonLabel,
            onClick = remember(uriHandler, backendEnvManager) {
              // remember keeps one OpenPaymentLinkAction across recompositions and builds a new
              // one only when uriHandler or backendEnvManager changes. Here backendEnvManager
              // serves only as a key and is not passed to the action.
              OpenPaymentLinkAction(uriHandler, 0)
            }
          )
        }
      }
    }
  }
}
