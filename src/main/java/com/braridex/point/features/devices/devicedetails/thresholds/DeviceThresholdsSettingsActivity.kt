/*
 * Shows and edits a device's alert thresholds for sound, night sound, temperature and humidity,
 * plus its quiet-hours window and quiet duration. onCreate reads the device and home ids from the
 * intent, turns the device's stored reactions into a PointThresholdValues and pushes it into the
 * view model's settingsSubject. It then subscribes the views to that subject and the other view
 * model streams; because those replay their latest value, the rows fill straight away. From then
 * on the rows, switches, seek bar and Compose range slider hold the edited state until
 * saveThresholds reads them back, converts units, validates noise levels and, if no dialog is
 * raised, launches the update through the view model.
 */
package com.braridex.point.features.devices.devicedetails.thresholds

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RangeSlider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding2.view.RxView
import com.braridex.point.R
import com.braridex.point.base.setupToolbar
import com.braridex.point.custom.SwitchRow
import com.braridex.point.custom.ThresholdRow
import com.braridex.point.databinding.ActivityPointThresholdsBinding
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.managers.device.DeviceQuietHours
import com.braridex.point.managers.device.DeviceReaction
import com.braridex.point.managers.device.UpdateDeviceBody
import com.braridex.point.rxkotlin.disposeAll
import com.braridex.point.rxkotlin.toObservable
import com.braridex.point.rxkotlin.toUnitObservable
import com.braridex.point.utils.ApplicationConstants
import com.braridex.point.utils.SensorType
import io.reactivex.disposables.CompositeDisposable
import java.math.RoundingMode
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class DeviceThresholdsSettingsActivity : AppCompatActivity() {

    companion object {
        /**
         * Puts a stored quiet duration, already divided by 60, onto the seek bar, whose label
         * shows offset plus progress; the offset is 5 when viewModel.useFahrenheit is set and 1
         * otherwise. In Celsius, 5 gives progress 4 and label 5. In Fahrenheit, 5 gives 0, so the
         * slider is left as it is and the label reads 5. SeekBar clamps larger values to its max,
         * so 20 in Celsius sets progress 14 and the label reads 15.
         */
        fun updateNightSliderLabel(activity: DeviceThresholdsSettingsActivity, progress: Int) {

            val tempUnitOffset = if (activity.viewModel.useFahrenheit) 5 else 1
            val calculatedProgress = progress - tempUnitOffset
            if (calculatedProgress <= 0) {
                activity.binding.nightThresholdLabel.text = activity.resources.getString(R.string.point_device_settings_night_start_end_hours, tempUnitOffset.toString())
            } else {
                // The label is also written here as offset plus progress, since the seek bar
                // listener may not be registered yet.
                activity.binding.nightThresholdSlider.progress = calculatedProgress
                activity.binding.nightThresholdLabel.text = activity.resources.getString(R.string.point_device_settings_night_start_end_hours, (tempUnitOffset + activity.binding.nightThresholdSlider.progress).toString())
            }
        }
    }


    /**
     * The toolbar's up arrow behaves exactly like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate; NONE skips locking,
     * so this must only be touched on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPointThresholdsBinding.inflate(layoutInflater)
    }

    private val viewModel: DeviceThresholdsSettingsViewModel by viewModels()
    private val disposables = CompositeDisposable()

    /**
     * Each row view is looked up on first use, so none of these may be read before setContentView
     * has run.
     */
    private val soundThresholdRow by lazy { findViewById<ThresholdRow>(R.id.threshold_sound) }
    private val soundNightSwitch by lazy { findViewById<SwitchRow>(R.id.switch_sound_night) }
    private val soundNightRow by lazy { findViewById<ThresholdRow>(R.id.threshold_sound_night) }
    private val temperatureSwitch by lazy { findViewById<SwitchRow>(R.id.switch_temperature) }
    private val temperatureHighRow by lazy { findViewById<ThresholdRow>(R.id.threshold_temperature_high) }
    private val temperatureLowRow by lazy { findViewById<ThresholdRow>(R.id.threshold_temperature_low) }
    private val humiditySwitch by lazy { findViewById<SwitchRow>(R.id.switch_humidity) }
    private val humidityHighRow by lazy { findViewById<ThresholdRow>(R.id.threshold_humidity_high) }
    private val humidityLowRow by lazy { findViewById<ThresholdRow>(R.id.threshold_humidity_low) }

    // Quiet hours as quarter-hour indexes; values past 96 continue into the next day
    private val nightRange = mutableStateOf(64f..156f)
    /**
     * Index 64 is 16:00, and 156 wraps to 60, which is 15:00 the next day. This range is both the
     * Compose slider's value range and the reference for shifting loaded quiet hours past
     * midnight.
     */
    private val defaultNightRange = 64f..156f

    /**
     * Holds the last error dialog shown, so that a new error can dismiss it before showing the
     * next one.
     */
    private var alertDialog: AlertDialog? = null

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupToolbar(
            this,
            binding.toolbar.toolbar,
            getString(R.string.point_device_settings_category_thresholds)
        )

        // Missing extras reach the elvis below and close the screen. The let block itself ends
        // with viewModel.apply, which is never null, so finish is not reached from there. Missing
        // ids become empty strings.
        intent?.extras?.let { bundle ->
            var deviceId: String? = bundle.getString("DEVICE_ID") ?: ""
            var homeId: String? = bundle.getString("HOME_ID") ?: ""
            if (deviceId.isNullOrEmpty()) {
                finish()
            }

            viewModel.apply {
                this.deviceId = deviceId.orEmpty()
                this.homeId = homeId.orEmpty()

                // Looks the device up in the shared device map. An unknown id leaves device null,
                // so no reactions are read, but an empty PointThresholdValues is still emitted.
                val device = devices.value[this.deviceId]

                val thresholds = PointThresholdValues()

                // Reactions are matched by type string. High and low temperature reactions, and
                // likewise the humidity pair, merge into one ThresholdItem: whichever comes first
                // creates it with 0.0 in the other field, the second fills that field, and the
                // later reaction's enabled flag wins.
                device?.configuration?.reactions?.forEach { reaction ->
                    val sensorType = reaction.type
                    when (sensorType) {

                        SensorType.SOUND.reactionType() -> {
                            thresholds.sound = ThresholdItem(
                                enabled = reaction.enabled,
                                value = reaction.threshold,
                                lowValue = null
                            )
                            // Only the daytime sound reaction supplies quietDuration, which is
                            // later shown on the seek bar.
                            thresholds.quietDuration = reaction.quietDuration
                        }

                        SensorType.SOUND.nightReactionType() -> {
                            // The night item's enabled flag comes from the device's quiet-hours
                            // setting, not from the reaction.
                            val nightMode = device?.configuration?.quietHours?.enabled ?: false
                            thresholds.soundNight = ThresholdItem(
                                enabled = nightMode,
                                value = reaction.threshold,
                                lowValue = null
                            )

                        }

                        SensorType.TEMPERATURE.reactionType() -> {
                            thresholds.temperature?.run {
                                this.enabled = reaction.enabled
                                thresholds.temperature?.value = reaction.threshold
                            } ?: run {
                                thresholds.temperature = ThresholdItem(
                                    enabled = reaction.enabled,
                                    value = reaction.threshold,
                                    lowValue = 0.0
                                )
                            }
                        }

                        SensorType.TEMPERATURE.lowReactionType() -> {
                            thresholds.temperature?.run {
                                this.enabled = reaction.enabled
                                thresholds.temperature?.lowValue = reaction.threshold
                            } ?: run {
                                thresholds.temperature = ThresholdItem(
                                    enabled = reaction.enabled,
                                    value = 0.0,
                                    lowValue = reaction.threshold
                                )
                            }
                        }

                        SensorType.HUMIDITY.reactionType() -> {
                            thresholds.humidity?.run {
                                this.enabled = reaction.enabled
                                thresholds.humidity?.value = reaction.threshold
                            } ?: run {
                                thresholds.humidity = ThresholdItem(
                                    enabled = reaction.enabled,
                                    value = reaction.threshold,
                                    lowValue = 0.0
                                )
                            }
                        }

                        SensorType.HUMIDITY.lowReactionType() -> {
                            thresholds.humidity?.run {
                                this.enabled = reaction.enabled
                                thresholds.humidity?.lowValue = reaction.threshold
                            } ?: run {
                                thresholds.humidity = ThresholdItem(
                                    enabled = reaction.enabled,
                                    value = 0.0,
                                    lowValue = reaction.threshold
                                )
                            }
                        }
                    }
                }

                // Emitted before any subscriber exists; as a BehaviorSubject, settingsSubject
                // keeps this value for the subscription made further down.
                settingsSubject.onNext(thresholds)

                // Without stored quiet hours nothing is emitted, and nightRange keeps its 64..156
                // default.
                device?.configuration?.quietHours?.let {
                    quietHoursSubject.onNext(it)
                }

                val currentHome = homes.value[this.homeId]
                val monitoringEnabled = currentHome?.disturbanceMonitoring?.enabled ?: false
                // Taken from the current home's disturbance-monitoring flag, and false if the home
                // or the flag is missing; it sets the seek bar's offset and max below.
                useFahrenheit = monitoringEnabled
            }
        } ?: finish()

        // Max 14 with offset 1, or max 10 with offset 5, makes the label's top value 15 in both
        // cases.
        binding.nightThresholdSlider.max = if (viewModel.useFahrenheit) 10 else 14


        with(binding.nightHoursComposeView) {
            // The composition is disposed when the activity's view-tree lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Reading nightRange.value here makes both labels and the slider recompose
                    // whenever the range changes. formatQuarterHourIndex wraps past 96, so index
                    // 88 shows 22:00 and 124 shows 07:00.
                    Text(
                        modifier = Modifier.width(68.dp),
                        text = formatTimeLabel(formatQuarterHourIndex(nightRange.value.start.roundToInt())).toString(),
                        style = TextStyles.body
                    )
                    RangeSlider(
                        modifier = Modifier
                            .height(48.dp)
                            .weight(1f),
                        value = nightRange.value,
                        onValueChange = { range ->

                            nightRange.value = range.start.roundToInt().toFloat()..range.endInclusive.roundToInt().toFloat()

                        },
                        valueRange = defaultNightRange,
                        colors = SliderDefaults.colors(
                            thumbColor = Colors.accent,
                            activeTrackColor = Colors.accent,
                            inactiveTrackColor = Colors.inactive,
                        )
                    )
                    Text(
                        modifier = Modifier.width(68.dp),
                        text = formatTimeLabel(formatQuarterHourIndex(nightRange.value.endInclusive.roundToInt())).toString(),
                        style = TextStyles.body
                    )
                }
            }
        }

        // Each row title fills the shared template with its category name; the low rows use the
        // "less" template instead.
        soundThresholdRow.title.text = getString(
            R.string.point_device_settings_threshold_option, getString(
            R.string.point_device_setting_threshold_category_sound))
        soundNightRow.title.text = getString(R.string.point_device_settings_threshold_option, getString(
            R.string.point_device_setting_threshold_category_sound))
        temperatureHighRow.title.text = getString(
            R.string.point_device_settings_threshold_option,
            getString(R.string.point_device_setting_threshold_category_temperature)
        )
        temperatureLowRow.title.text = getString(
            R.string.point_device_settings_threshold_option_less,
            getString(R.string.point_device_setting_threshold_category_temperature)
        )
        humidityHighRow.title.text = getString(
            R.string.point_device_settings_threshold_option,
            getString(R.string.point_device_setting_threshold_category_humidity)
        )
        humidityLowRow.title.text = getString(
            R.string.point_device_settings_threshold_option_less,
            getString(R.string.point_device_setting_threshold_category_humidity)
        )

        disposables.add(viewModel.loadingSubject.toObservable().subscribe { isLoading ->
            binding.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
        })

        // Runs once for the replayed load and again on any later emission. Each section is skipped
        // when its item is null, which leaves the layout's defaults in place.
        disposables.add(viewModel.settingsSubject.toObservable().subscribe { values ->
            values.sound?.let {
                // This label text doubles as state: saveThresholds compares it with the alerts
                // string to rebuild the sound enabled flag.
                binding.noiseNotificationsValue.setText(
                    if (it.enabled) R.string.point_paywall_feature_alerts else R.string.point_paywall_feature_no_alerts
                )
                soundThresholdRow.setText(it.value?.roundToInt().toString())
            }

            val soundNight = values.soundNight
            if (soundNight != null) {
                if (soundNight.enabled && !soundNightSwitch.switch.isChecked) {
                    // performClick is used instead of setChecked, and the night row is shown here
                    // as the click subscription may not exist yet. It is only called when the
                    // switch is unchecked, so a replayed value never toggles it back off.
                    soundNightSwitch.switch.performClick()
                    soundNightRow.visibility = View.VISIBLE
                }
                soundNightRow.setText(soundNight.value?.roundToInt().toString())
            } else {
                // With no night item the row shows 70, the same level saveThresholds sends for a
                // disabled night reaction when nothing was loaded.
                soundNightRow.value.text = "70" + SensorType.SOUND.suffix()
            }

            values.temperature?.let {
                if (it.enabled && !temperatureSwitch.switch.isChecked) {
                    temperatureSwitch.switch.performClick()
                    temperatureHighRow.visibility = View.VISIBLE
                    temperatureLowRow.visibility = View.VISIBLE
                }
                // Temperatures are kept in Celsius and converted only for display, using
                // ApplicationConstants.useFahrenheit rather than the view model's flag; 20 becomes
                // 20 * 9 / 5 + 32 = 68.
                val temperatures = if (ApplicationConstants.useFahrenheit) {
                    Pair(it.value?.let { high -> high * 9 / 5 + 32 }, it.lowValue?.let { low -> low * 9 / 5 + 32 })
                } else {
                    Pair(it.value, it.lowValue)
                }
                temperatureHighRow.setText(temperatures.first?.roundToInt().toString())
                temperatureLowRow.setText(temperatures.second?.roundToInt().toString())
            }

            values.humidity?.let {
                if (it.enabled && !humiditySwitch.switch.isChecked) {
                    humiditySwitch.switch.performClick()
                    humidityHighRow.visibility = View.VISIBLE
                    humidityLowRow.visibility = View.VISIBLE
                }
                humidityHighRow.setText(it.value?.roundToInt().toString())
                humidityLowRow.setText(it.lowValue?.roundToInt().toString())
            }

            val quietDuration = values.quietDuration
            if (quietDuration != null) {
                // The stored duration is divided by 60, the inverse of the times-60 in
                // saveThresholds. Without a stored duration, 10 is used, which gives progress 9
                // and label 10 in Celsius, or progress 5 and label 10 in Fahrenheit.
                updateNightSliderLabel(this, quietDuration.toInt() / 60)
            } else {
                updateNightSliderLabel(this, 10)
            }
        })

        // Maps loaded quiet hours onto the slider's index scale. A start before index 64 moves
        // into the next day by adding 96, and an end before the start is moved the same way, so a
        // start of 8 becomes 104 and an end of 28 then becomes 124. Missing times fall back to
        // 22:00 and 07:00.
        disposables.add(viewModel.quietHoursSubject.toObservable().subscribe { quietHours ->
            var start = parseQuarterHourIndex(quietHours.start ?: "22:00")
            if (start < defaultNightRange.start) {
                start += 96f
            }
            val end = parseQuarterHourIndex(quietHours.end ?: "07:00")
            nightRange.value = start..(if (end < start) end + 96 else end)
        })

        disposables.add(viewModel.isSaving.toUnitObservable().subscribe {
            finish()
        })

        // Any new error replaces the dialog on screen. The positive button re-runs saveThresholds
        // with checkNightThreshold false, which turns off only the below-recommended check, while
        // the range checks still run. The dialog cannot be cancelled, so one of its buttons must
        // be used.
        disposables.add(viewModel.errorRelay.toUnitObservable().subscribe { dialog ->
            alertDialog?.dismiss()
            val builder = MaterialAlertDialogBuilder(this)
            builder.setTitle(dialog.getTitle(resources))
            builder.setMessage(dialog.getMessage(resources))
            builder.setPositiveButton(dialog.getPositiveButtonText(resources)) { _, _ ->
                saveThresholds(false)
            }
            builder.setNegativeButton(dialog.getNegativeButtonText(resources)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            builder.setCancelable(false)
            alertDialog = builder.show()
        })

        soundNightSwitch.title.text = resources.getString(R.string.point_device_settings_night_mode)

        updateTemperatureTitle()
        updateHumidityTitle()

        // Tapping the header shows or hides the expandable section.
        disposables.add(RxView.clicks(binding.headerLayout).subscribe {
            if (binding.expandableLayout.visibility == View.VISIBLE) {
                binding.expandableLayout.visibility = View.GONE
            } else {
                binding.expandableLayout.visibility = View.VISIBLE
            }
        })

        // Row visibility follows the switch after each click. This includes performClick calls
        // made while filling the rows, once this subscription exists.
        disposables.add(RxView.clicks(soundNightSwitch.switch).subscribe {
            with(soundNightSwitch.switch) {
                soundNightRow.visibility = if (isChecked) View.VISIBLE else View.GONE

            }
        })

        // One switch controls both the high and low temperature rows; humidity below works the
        // same way.
        disposables.add(RxView.clicks(temperatureSwitch.switch).subscribe {
            with(temperatureSwitch.switch) {
                temperatureHighRow.visibility = if (isChecked) View.VISIBLE else View.GONE
                temperatureLowRow.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
        })

        disposables.add(RxView.clicks(humiditySwitch.switch).subscribe {
            with(humiditySwitch.switch) {
                humidityHighRow.visibility = if (isChecked) View.VISIBLE else View.GONE
                humidityLowRow.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
        })

        // The button and the toolbar save action both run the full validation, including the
        // below-recommended check.
        binding.saveButton.setOnClickListener {
            saveThresholds(true)
        }

        // Registered last, so progress set earlier in onCreate does not reach this listener. The
        // label is offset plus progress, the same sum that saveThresholds multiplies by 60.
        binding.nightThresholdSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.nightThresholdLabel.text = resources.getString(
                    R.string.point_device_settings_night_start_end_hours,
                    ((if (viewModel.useFahrenheit) 5 else 1) + progress).toString()
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Empty body
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Empty body
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_point_thresholds_settings, menu)

        return true
    }

    override fun onDestroy() {
        // Drops every view subscription before the activity is torn down.
        disposables.disposeAll()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> {
                saveThresholds(true)
                return true
            }

            else ->
                return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds the update entirely from the current views rather than the loaded values, except for
     * the level of a disabled night reaction. With checkNightThreshold false the below-recommended
     * check is skipped. Any failing check puts a dialog on errorRelay and returns before anything
     * is sent.
     */
    private fun saveThresholds(checkNightThreshold: Boolean) {
        val highTemp = temperatureHighRow.valueWithoutSuffix
        val lowTemp = temperatureLowRow.valueWithoutSuffix

        // Thresholds are stored in Celsius
        val finalTemperatureHigh = if (ApplicationConstants.useFahrenheit) {
            // Displayed Fahrenheit is turned back into Celsius: 68 gives (68 - 32) * 5 / 9 = 20.
            highTemp?.minus(32)?.times(5)?.div(9)
        } else {
            highTemp
        }
        val finalTemperatureLow = if (ApplicationConstants.useFahrenheit) {
            lowTemp?.minus(32)?.times(5)?.div(9)
        } else {
            lowTemp
        }

        val device = PointThresholdValues().apply {
            val soundThreshold = ThresholdItem(
                enabled = binding.noiseNotificationsValue.text == getString(R.string.point_paywall_feature_alerts),
                value = soundThresholdRow.valueWithoutSuffix,
                lowValue = null
            )
            val soundNightModeThreshold = ThresholdItem(
                enabled = soundNightSwitch.switch.isChecked,
                value = soundNightRow.valueWithoutSuffix,
                lowValue = null
            )
            // Seek bar progress plus the unit offset, times 60: progress 4 with offset 1 gives
            // 300, which loads back as progress 4.
            val quietDuration =
                (binding.nightThresholdSlider.progress + (if (viewModel.useFahrenheit) 5 else 1)) * 60

            // Celsius values are rounded away from zero at four decimals, so 70 F, which is
            // 21.1111..., is sent as 21.1112.
            val temperatureThreshold = ThresholdItem(
                enabled = temperatureSwitch.switch.isChecked,
                value = finalTemperatureHigh?.toBigDecimal()?.setScale(4, RoundingMode.UP)?.toDouble(),
                lowValue = finalTemperatureLow?.toBigDecimal()?.setScale(4, RoundingMode.UP)?.toDouble()
            )
            val humidityThreshold = ThresholdItem(
                enabled = humiditySwitch.switch.isChecked,
                value = humidityHighRow.valueWithoutSuffix,
                lowValue = humidityLowRow.valueWithoutSuffix
            )

            sound = soundThreshold
            soundNight = soundNightModeThreshold
            temperature = temperatureThreshold
            humidity = humidityThreshold
            this.quietDuration = quietDuration.toDouble()
        }

        // The range indexes wrap modulo 96 back to times of day, so 156 is sent as 15:00.
        val quietHoursStart = formatQuarterHourIndex(nightRange.value.start.roundToInt())
        val quietHoursEnd = formatQuarterHourIndex(nightRange.value.endInclusive.roundToInt())

        val deviceSetting = ArrayList<DeviceReaction>()
        var updateDevice = UpdateDeviceBody()

        updateDevice.quietHours = DeviceQuietHours(quietHoursStart, quietHoursEnd)

        // soundReaction ends up holding the quiet duration set above, not a reaction. Because
        // sound and quietDuration are always set above, it is never null here. It is passed to the
        // night reaction and to checkNoiseThreshold as closeSetting.
        val soundReaction = device.sound?.let {
            val channels = if (it.enabled) listOf("push") else listOf()
            val nightSoundReaction = device.quietDuration
            deviceSetting.add(
                DeviceReaction(
                    SensorType.SOUND.reactionType(),
                    channels,
                    it.value,
                    nightSoundReaction
                )
            )
            nightSoundReaction
        }
        device.soundNight?.let {
            // Night alerts get the push channel only when both the night switch and daytime sound
            // alerts are on.
            val channels = if (it.enabled && device.sound?.enabled == true) listOf("push") else listOf()

            // The quiet-hours enabled flag follows the night switch; the start and end times are
            // sent either way.
            updateDevice.quietHours?.enabled = it.enabled
            if (it.enabled) {
                deviceSetting.add(
                    DeviceReaction(
                        SensorType.SOUND.nightReactionType(),
                        channels,
                        it.value,
                        soundReaction
                    )
                )
            } else {
                // A disabled night reaction is still sent, using the level loaded for it or 70.0,
                // not the row's text.
                val defaultNightModeValue = viewModel.settingsSubject.value?.soundNight?.value ?: 70.0

                deviceSetting.add(
                    DeviceReaction(
                        SensorType.SOUND.nightReactionType(),
                        channels,
                        defaultNightModeValue,
                        soundReaction
                    )
                )
            }
        }

        device.temperature?.let {
            val channels = if (it.enabled) listOf("push") else listOf()
            // The high and low reactions share one channel list, so both alerts are on or off
            // together.
            deviceSetting.add(
                DeviceReaction(
                    SensorType.TEMPERATURE.reactionType(),
                    channels,
                    it.value,
                    null
                )
            )
            deviceSetting.add(
                DeviceReaction(
                    SensorType.TEMPERATURE.lowReactionType(),
                    channels,
                    it.lowValue,
                    null
                )
            )
        }

        device.humidity?.let {
            val channels = if (it.enabled) listOf("push") else listOf()
            deviceSetting.add(
                DeviceReaction(
                    SensorType.HUMIDITY.reactionType(),
                    channels,
                    it.value,
                    null
                )
            )
            deviceSetting.add(
                DeviceReaction(
                    SensorType.HUMIDITY.lowReactionType(),
                    channels,
                    it.lowValue,
                    null
                )
            )
        }

        // The daytime level is checked first. closeSetting is the quiet duration, so with offset 1
        // and progress 0 it is 60 and only the range check runs; any longer duration also applies
        // the below-recommended check when it is enabled.
        device.sound?.value?.let { soundThreshold ->
            val dialog = viewModel.checkNoiseThreshold(soundThreshold.toDouble(), soundReaction, checkNightThreshold)
            if (dialog != null) {
                viewModel.errorRelay.accept(dialog)
                return
            }
        }
        // The night level is checked the same way, but its dialog is only raised when night mode
        // is on.
        device.soundNight?.value?.let { nightThreshold ->
            val dialog2 = viewModel.checkNoiseThreshold(nightThreshold.toDouble(), soundReaction, checkNightThreshold)
            if (device.soundNight?.enabled == true && dialog2 != null) {
                viewModel.errorRelay.accept(dialog2)
                return
            }
        }

        // Reached only when no dialog was raised. The request runs in viewModelScope, so it is
        // cancelled only when the view model is cleared, not when this activity goes away.
        updateDevice.reactions = deviceSetting

        viewModel.apply {
            viewModelScope.launch {
                saveThresholdValues(updateDevice)
            }
        }
    }

    /**
     * Switch titles fill the switch template with the category name.
     */
    private fun updateTemperatureTitle() {
        with(temperatureSwitch.title) {
            text = resources.getString(R.string.point_device_settings_thresholds_switch_title, resources.getString(R.string.point_device_setting_threshold_category_temperature))
        }
    }

    private fun updateHumidityTitle() {
        with(humiditySwitch.title) {
            text = resources.getString(R.string.point_device_settings_thresholds_switch_title, resources.getString(R.string.point_device_setting_threshold_category_humidity))
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen view is tracked on each resume, not just once per creation.
        viewModel.analyticsManager.trackScreen("Device Thresholds Settings", null)
    }
}
