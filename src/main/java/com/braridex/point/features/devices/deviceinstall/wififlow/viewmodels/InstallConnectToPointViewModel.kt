/*
 * Declares an empty view model whose behavior comes entirely from BaseViewModel.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels

import androidx.compose.runtime.internal.StabilityInferred
import com.braridex.point.base.BaseViewModel

@StabilityInferred(parameters = 0)
public class InstallConnectToPointViewModel : BaseViewModel()
