package com.braridex.point.managers.device

/**
 * One ongoing indoor climate alert of a device ("ongoing_indoor_climate_alerts"); callers only
 * check whether there are any.
 */
class DeviceIndoorClimateAlert
