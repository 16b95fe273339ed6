/*
 * Builds the Compose pieces of a device-installation step where a Wi-Fi network is picked from a
 * list or typed by hand, and its password is entered. WiFiConfigurationContent is the entry point.
 * It reads and writes caller-owned MutableState holders for the chosen network, the password text
 * and a boolean flag. It shows either the chosen network with a password row, or a name field, a
 * password row and a security-mode dropdown. The flag is set by tapping the network row.
 * WifiNetworkSelectionDialog shows only while its own boolean state is true, and reports a picked
 * row through onNetworkSelected.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.braridex.app_point.AppPoint
import com.braridex.point.R
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.ProgressIndicator
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.SecondaryButton
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingAction
import com.braridex.point.features.devices.deviceinstall.displayName
import com.braridex.point.features.devices.deviceinstall.minPasswordLength
import com.braridex.point.features.devices.deviceinstall.networkId
import com.braridex.point.features.devices.deviceinstall.signalStrength
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiSecurityMode
import com.braridex.point.managers.device.DeviceSignalQuality
import com.braridex.point.managers.device.getSignalQualityIconRes
import com.braridex.violetta.ViolettaNetworkItem

/**
 * Single-line field for a hand-typed network name. It keeps no text of its own, so the caller must
 * store each value from onTextChanged and pass it back as name, or typed characters will not
 * appear.
 */
@Composable
fun NetworkNameField(
    name: String,
    enabled: Boolean,
    onTextChanged: (String) -> Unit
) {

    // Read during composition so that the Done action below can drop focus, which closes the soft
    // keyboard.
    val focusManager = LocalFocusManager.current

    val modifier = Modifier
        .wrapContentHeight()
        .fillMaxWidth()

    val textStyle = TextStyles.bodyLarge.copy(color = Colors.checkedBackground)

    // Autocorrect is off so the keyboard does not rewrite a network name; Done is the only IME
    // action, and keyboardActions handles it.
    val keyboardOptions = KeyboardOptions(
        autoCorrectEnabled = false,
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Done
    )

    val keyboardActions = KeyboardActions(
        onDone = { focusManager.clearFocus() }
    )

    // Background and all indicator colors are Unspecified, so the field draws no fill or underline
    // of its own and sits flat inside the surrounding card. The dropdown and password field repeat
    // this palette.
    val colors = TextFieldDefaults.textFieldColors(
        textColor = Colors.checkedBackground,
        backgroundColor = Color.Unspecified,
        cursorColor = Colors.checkedBackground,
        focusedIndicatorColor = Color.Unspecified,
        unfocusedIndicatorColor = Color.Unspecified,
        disabledIndicatorColor = Color.Unspecified
    )
    TextField(
        value = name,
        onValueChange = onTextChanged,
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
        placeholder = {
            Text(text = stringResource(R.string.devices_wifi_network_name_hint))
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        colors = colors,
    )
}

/**
 * Read-only dropdown of every WiFiSecurityMode in declaration order. The current pick is held here
 * and only reported upward, so a caller cannot set what this menu shows.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SecurityProtocolDropdownMenu(
    onSecurityModeSelected: (mode: WiFiSecurityMode) -> Unit
) {

    val protocols = WiFiSecurityMode.values().toList()
    // Starts at WPA2_MIXED, the same default WiFiConfigurationContent gives its own securityMode.
    // This keeps the shown label and the mode used on save in agreement before any pick; changing
    // one default alone would let them differ.
    val selectedProtocol = remember { mutableStateOf(WiFiSecurityMode.WPA2_MIXED) }
    // Open flag. The box toggles it on taps, and both dismissing and picking an item set it back
    // to false.
    var expanded by remember { mutableStateOf(false) }

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
        modifier = Modifier.fillMaxWidth()
    ) {

        // Disabled and read-only, so it can never be edited or raise a keyboard; opening the menu
        // is left to the enclosing box's onExpandedChange.
        TextField(
            value = selectedProtocol.value.label,
            onValueChange = {},
            enabled = false,
            readOnly = true,
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(text = stringResource(R.string.devices_wifi_security_protocol))
            },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
            },
            colors = TextFieldDefaults.textFieldColors(
                textColor = Colors.checkedBackground,
                backgroundColor = Color.Unspecified,
                cursorColor = Colors.checkedBackground,
                focusedIndicatorColor = Color.Unspecified,
                unfocusedIndicatorColor = Color.Unspecified,
                disabledIndicatorColor = Color.Unspecified
            )
        )

        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Unspecified, RectangleShape)
        ) {

            // A pick first updates the local label, then closes the menu, then tells the caller,
            // so the parent's state and the label stay the same.
            protocols.forEach { selectionOption ->

                DropdownMenuItem(
                    onClick = {
                        selectedProtocol.value = selectionOption
                        expanded = false
                        onSecurityModeSelected(selectionOption)
                    }
                ) {

                    Text(
                        text = selectionOption.label,
                        color = Colors.checkedBackground,
                        style = TextStyles.bodyLarge
                    )
                }
            }
        }
    }

}


/**
 * One choice in a list: an optional icon, a name that takes the remaining width, and a slot for a
 * tick.
 */
@Composable
fun SelectableOptionRow(
    iconRes: Int?,
    name: String,
    selected: Boolean,
    onClick: () -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {

        // A null iconRes drops the icon entirely, so the name starts at the row's left padding.
        iconRes?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }

        Text(
            text = name,
            modifier = Modifier.weight(1f),
            color = Colors.titleText,
            style = TextStyles.bodyLarge
        )

        // The 24dp box is always laid out, with or without the tick, so names in a list line up
        // and do not shift when the selection moves.
        Box(
            modifier = Modifier.size(24.dp)
        ) {
            if (selected) {
                Image(
                    painter = painterResource(id = R.drawable.icon_tick_checked),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * The code gives each state these roles: ssidState is the chosen network, and selectedNetworkState
 * holds the typed password text. passwordState is only ever set to true, from the network row.
 * isEditMode disables every input and puts the primary button into loading. isEnabled together
 * with isNewNetwork switches the card to the hand-typed form.
 */
@Composable
fun WiFiConfigurationContent(
    ssidState: MutableState<ViolettaNetworkItem?>,
    selectedNetworkState: MutableState<String?>,
    networks: List<ViolettaNetworkItem>,
    isEditMode: Boolean,
    passwordState: MutableState<Boolean>,
    isEnabled: Boolean,
    isNewNetwork: Boolean,
    type: DeviceType,
    onContinue: () -> Unit,
    onSaveClick: () -> Unit,
    scrollState: ScrollState
) {

    // Security mode for a hand-typed network. It follows the dropdown only through its callback
    // and is read when saving.
    val securityMode = remember { mutableStateOf(WiFiSecurityMode.WPA2_MIXED) }
    // Holds the hand-typed network name from NetworkNameField. It is null until something is typed
    // and becomes the name of the network built on save.
    val dialogTitleSubtitle = remember { mutableStateOf<String?>(null) }

    val instructionSubtitle = when (type.ordinal) {
        // the device type declared fifth gets its own subtitle
        4 -> stringResource(R.string.deviceinstall_wifi_selector_subtitle_install)
        else -> stringResource(R.string.devices_wifi_ssid_hint)
    }

    // The primary button is enabled only with a non-null ssidState, outside edit mode, and with a
    // password at least the network's minimum. Example: a minimum of 8 with "abc" gives 3 < 8, so
    // it stays disabled. A null minimum falls back to 0, so any length passes, even an empty one.
    InputLayoutWithFloatingAction(
        scrollState = scrollState,
        floatingAction = {

            val passwordLength = selectedNetworkState.value?.length ?: 0
            val minPasswordLength = ssidState.value?.minPasswordLength() ?: 0

            PrimaryButton(
                title = stringResource(if (isEditMode) R.string.save_new_network else R.string.device_installation_continue),
                enabled = ssidState.value != null && !isEditMode && passwordLength >= minPasswordLength,
                loading = isEditMode,
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = {
                    // A network typed by hand goes on as the chosen network, with its security mode.
                    if (isEnabled && isNewNetwork) {
                        // The built item is written into ssidState before onSaveClick runs, so
                        // anything onSaveClick reads from ssidState already holds it. An untyped
                        // name becomes an empty string.
                        ssidState.value = ViolettaNetworkItem.ViolettaWlanItem(dialogTitleSubtitle.value ?: "", "",
                            AppPoint.NetcfgRequest.NetcfgSecurity.forNumber(securityMode.value.code), 0)
                    }
                    onSaveClick()
                }
            )

        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 0.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Holds the resolved text itself, not a resource ID, and is passed straight to
                // Text.
                val instructionsStringResId =
                    stringResource(R.string.deviceinstall_wifi_selector_subtitle)
                Text(
                    text = instructionsStringResId,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyles.titleLarge
                )

                // Shows the signal-quality icon of the chosen network, or the default illustration
                // while ssidState is null. It is drawn square at 40% of the column width.
                Image(
                    painter = painterResource(
                        id = ssidState.value?.let {
                            DeviceSignalQuality.fromSignalStrength(it.signalStrength()).getSignalQualityIconRes()
                        } ?: R.drawable.monitor_wifi_mobile
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth(0.4f)
                        .aspectRatio(1f)
                )

                // Shows the subtitle chosen above from the device type.
                Text(
                    text = instructionSubtitle,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyles.bodyLarge
                )

                // The Box lets the progress indicator below be drawn on top of the form column,
                // since later children of a Box are drawn above earlier ones.
                Card(
                    colorValue = Colors.surfaceBackground,
                    content = {
                        Box {
                            Column {
                                // The hand-typed form appears only when both flags are true.
                                // Otherwise the chosen network is shown, and the card stays empty
                                // while ssidState is null.
                                if (isEnabled && isNewNetwork) {
                                    NetworkNameField(
                                        name = dialogTitleSubtitle.value ?: "",
                                        enabled = !isEditMode,
                                        onTextChanged = { dialogTitleSubtitle.value = it }
                                    )
                                    Divider()
                                    WiFiPasswordRow(
                                        name = selectedNetworkState.value ?: "",
                                        enabled = !isEditMode,
                                        onTextChanged = { selectedNetworkState.value = it }
                                    )
                                    Divider()
                                    SecurityProtocolDropdownMenu(
                                        onSecurityModeSelected = { securityMode.value = it }
                                    )
                                } else {
                                    ssidState.value?.let { network ->
                                        ChevronOptionRow(
                                            iconRes = DeviceSignalQuality.fromSignalStrength(network.signalStrength())
                                                .getSignalQualityIconRes(),
                                            name = network.displayName(),
                                            enabled = !isEditMode,
                                            onClick = { passwordState.value = true }
                                        )
                                        // open networks need no password
                                        val minPasswordLength = network.minPasswordLength()
                                        // The password row is hidden only when the minimum is
                                        // exactly 0; a null minimum still shows it. For example, 8
                                        // shows the row, 0 hides it, and null shows it.
                                        if (minPasswordLength == null || minPasswordLength != 0) {
                                            Divider()
                                            WiFiPasswordRow(
                                                name = selectedNetworkState.value ?: "",
                                                enabled = !isEditMode,
                                                onTextChanged = { selectedNetworkState.value = it }
                                            )
                                        }
                                    }
                                }
                            }
                            // While the network list is empty, a 40dp progress indicator overlays
                            // the top of the card.
                            if (networks.isEmpty()) {
                                ProgressIndicator(
                                    Modifier
                                        .height(40.dp)
                                        .fillMaxWidth()
                                )
                            }
                        }
                    }
                )

                // The secondary button appears only when isEnabled is true, so its enabled flag is
                // always true here. Its title picks one of two string resources by isNewNetwork,
                // and a tap goes straight to onContinue.
                if (isEnabled) {
                    SecondaryButton(
                        title = stringResource(if (isNewNetwork) 2131887396 else 2131886585),
                        enabled = isEnabled,
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        onClick = onContinue
                    )
                }
            }
        }
    )

}

/**
 * Password field. As with NetworkNameField, the caller owns the text and must feed each
 * onTextChanged value back as name.
 */
@Composable
fun WiFiPasswordRow(
    name: String,
    enabled: Boolean,
    onTextChanged: (String) -> Unit
) {

    // True selects PasswordVisualTransformation below, so the text starts masked. The state is
    // remembered in this row only, so it returns to masked whenever the row leaves composition and
    // comes back.
    val passwordVisible = remember { mutableStateOf(true) }

    val focusManager = LocalFocusManager.current

    val modifier = Modifier
        .wrapContentHeight()
        .fillMaxWidth()

    val textStyle = TextStyles.bodyLarge.copy(color = Colors.checkedBackground)

    // KeyboardType.Password asks the keyboard for its password input layout.
    val keyboardOptions = KeyboardOptions(
        autoCorrectEnabled = false,
        keyboardType = KeyboardType.Password,
        imeAction = ImeAction.Done
    )

    val keyboardActions = KeyboardActions(
        onDone = { focusManager.clearFocus() }
    )

    val colors = TextFieldDefaults.textFieldColors(
        textColor = Colors.checkedBackground,
        backgroundColor = Color.Unspecified,
        cursorColor = Colors.checkedBackground,
        focusedIndicatorColor = Color.Unspecified,
        unfocusedIndicatorColor = Color.Unspecified,
        disabledIndicatorColor = Color.Unspecified
    )
    TextField(
        value = name,
        onValueChange = onTextChanged,
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
        placeholder = {
            Text(text = stringResource(R.string.devices_wifi_password_hint))
        },
        visualTransformation = if (passwordVisible.value) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        colors = colors,
        trailingIcon = {
            IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                // Shows Visibility while the text is masked and VisibilityOff while it is shown as
                // plain text.
                Icon(
                    imageVector = if (passwordVisible.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Colors.checkedBackground
                )
            }
        }
    )

}

/**
 * Row with a fixed network label on the left, then an optional signal icon, the network name and a
 * chevron on the right. A tap on the whole row fires onClick only when enabled is true.
 */
@Composable
fun ChevronOptionRow(
    iconRes: Int?,
    name: String,
    enabled: Boolean,
    onClick: () -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = stringResource(id = R.string.device_setting_wifi_network),
            color = Colors.titleText,
            style = TextStyles.titleMedium
        )
        // The weighted spacer takes all free width, which pushes the icon, name and chevron to the
        // end of the row.
        Spacer(modifier = Modifier.weight(1f))

        iconRes?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }

        Text(
            text = name,
            color = Colors.checkedBackground,
            style = TextStyles.bodyLarge
        )

        Image(
            painter = painterResource(id = R.drawable.icon_chevron_sfsymbol_small),
            contentDescription = null,
            alignment = Alignment.CenterEnd
        )
    }

}

/**
 * Modal list of networks. A row shows as selected when its networkId() equals that of item.
 */
@Composable
fun WifiNetworkSelectionDialog(
    visible: MutableState<Boolean>,
    networks: List<ViolettaNetworkItem>,
    item: ViolettaNetworkItem?,
    onNetworkSelected: (ViolettaNetworkItem) -> Unit
) {

    // Returns before composing the Dialog while hidden, so the dialog leaves composition and is
    // built fresh each time it is shown.
    if (!visible.value) return

    // A back press or an outside tap sets visible to false, and the next recomposition takes the
    // early return above.
    Dialog(onDismissRequest = { visible.value = false }) {

        Surface(
            shape = RoundedCornerShape(12.dp),
            color = Color.White,
            elevation = 2.dp
        ) {

            Column {

                // Header placed outside the LazyColumn, so it stays in place while the list
                // scrolls.
                Surface(
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth(),
                    color = Color.White,
                    elevation = 2.dp
                ) {
                    Text(
                        text = stringResource(R.string.device_setting_wifi_network),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        style = TextStyles.titleMedium
                    )
                }

                LazyColumn {
                    // Uses indexed items so that each row knows whether it is the last one, which
                    // the divider check needs.
                    items(networks.size) { index ->

                        val network = networks[index]

                        // A tap first reports the network, then hides the dialog by clearing the
                        // shared visible state.
                        SelectableOptionRow(
                            iconRes = DeviceSignalQuality.fromSignalStrength(network.signalStrength()).getSignalQualityIconRes(),
                            name = network.displayName(),
                            selected = network.networkId() == item?.networkId(),
                            onClick = {
                                onNetworkSelected(network)
                                visible.value = false
                            }
                        )

                        // Dividers go only between rows. With 3 networks they follow indices 0 and
                        // 1, and none follows index 2.
                        if (index != networks.size - 1) {
                            Divider()
                        }
                    }
                }
            }
        }
    }
}
