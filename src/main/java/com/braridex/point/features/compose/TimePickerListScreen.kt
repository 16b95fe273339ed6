/*
 * Shows a bottom-sheet list of the 48 half-hour times of a day, from 00:00 to 23:30, and lets the
 * user pick one. Tapping a row writes its Date into the shared selectedTime state and then calls
 * onSelect if one is given. The check mark reads that same state, so the marked row follows any
 * writer of it. The list scrolls to 07:00 when the screen appears, and the navigation action
 * dismisses the bottom sheet through LocalBottomSheetLocal.
 */
package com.braridex.point.features.compose

import android.text.format.DateFormat
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.ScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TimePickerListScreen(
  navigationStack: NavigationStack,
  @StringRes private val titleResId: Int,
  private val selectedTime: MutableState<Date?>,
  private val onSelect: ((Date) -> Unit)?,
): Destination {

  private val scrollState = ScrollState(0)
  /**
   * This state is held on the destination rather than remembered in Content, so the list position
   * lasts as long as this object, across recompositions.
   */
  private val listState = LazyListState(0, 0)

  @Composable
  override fun Content() {
    val context = LocalContext.current
    val dialogScreenPresenter = LocalBottomSheetLocal.current

    // One entry per half hour of the day
    val times = (0..47).map {
      // Index i gives hour i / 2, and minute 30 when i is odd. For example, 15 gives 07:30 and 47
      // gives 23:30.
      val hour = it / 2
      val minute = (it % 2 * 30)
      // Each entry starts from Calendar.getInstance(), so it carries today's date and the current
      // seconds. The list is rebuilt on every recomposition.
      return@map Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
      }.time
    }

    OnAppear {
      // Item 14 is 07:00
      listState.animateScrollToItem(14)
    }

    Screen(
        title = stringResource(titleResId),
        analyticsScreenName = "Presets Quiet Hours Time Picker",
        backgroundColor = Colors.white,
        onNavigationClick = { dialogScreenPresenter.dismissBottomSheet() },
        isScrolled = listState.isScrolled().value,
    ) {

      LazyColumn(
          state = listState,
          verticalArrangement = Arrangement.spacedBy(0.dp),
          horizontalAlignment = Alignment.Start,
      ) {
        items(times.size) { i ->

          val time = times[i]

          // The state is set before onSelect runs, so the callback already sees the new value in
          // selectedTime.
          Column(
              modifier = Modifier.withOptionalClick { selectedTime.value = time; onSelect?.invoke(time) },
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start,
          ) {

            Row(
                modifier = Modifier
                  .fillMaxWidth()
                  .padding(horizontal = 24.dp)
                  .height(50.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
              // The label follows the device's 24-hour setting, so 13:30 shows as 13:30 or 01:30
              // PM. The check below formats with Locale.ROOT instead.
              Text(
                  text = SimpleDateFormat(
                      if (DateFormat.is24HourFormat(context)) "HH:mm"
                      else "hh:mm a",
                      Locale.getDefault()
                          ).format(time),
                  style = TextStyles.bodyMedium,
              )
              // The check mark shows when the stored time has this entry's hour and minute; the
              // date, seconds and milliseconds are not compared.
              if (selectedTime.value?.let { SimpleDateFormat("HH:mm", Locale.ROOT).format(it) } == SimpleDateFormat("HH:mm", Locale.ROOT).format(time)) {
                Image(
                    painterResource(R.drawable.check_black),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)

                )
              }
            }
            Divider()
          }
        }
      }
    }
  }

}
