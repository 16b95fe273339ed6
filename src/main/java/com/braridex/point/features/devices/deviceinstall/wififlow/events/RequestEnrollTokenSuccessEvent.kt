package com.braridex.point.features.devices.deviceinstall.wififlow.events

import com.braridex.point.datamodels.device.EnrollToken

/**
 * Event for the new device flow
 */
class RequestEnrollTokenSuccessEvent(val enrollToken: EnrollToken)
