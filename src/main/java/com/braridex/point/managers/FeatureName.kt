/*
 * Gson maps each lowercase feature name from the backend to a constant through its
 * @SerializedName. A name that matches none becomes null instead of failing the parse.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName

/**
 * Features the backend turns on or off per user or organization ("features[].name").
 */
enum class FeatureName {
    @SerializedName("air_quality")
    AIR_QUALITY,

    @SerializedName("amarillo")
    AMARILLO,

    @SerializedName("amarillo_ble_install")
    AMARILLO_BLE_INSTALL,

    @SerializedName("call_assist")
    CALL_ASSIST,

    @SerializedName("create_home")
    CREATE_HOME,

    /**
     * Gates the security alarm section on the preset details screen, through
     * FeatureAvailabilityModel.isAvailable and together with the experimental flag.
     */
    @SerializedName("eureka")
    EUREKA,

    @SerializedName("eureka_install")
    EUREKA_INSTALL,

    @SerializedName("full_sensor_data_history")
    FULL_SENSOR_DATA_HISTORY,

    @SerializedName("guest_connect")
    GUEST_CONNECT,

    @SerializedName("guest_status")
    GUEST_STATUS,

    @SerializedName("home_tokens")
    HOME_TOKENS,

    @SerializedName("indoor_climate_monitoring")
    INDOOR_CLIMATE_MONITORING,

    @SerializedName("purchase_call_assist")
    PURCHASE_CALL_ASSIST,

    @SerializedName("reports")
    REPORTS,

    @SerializedName("scheduled_alarm")
    SCHEDULED_ALARM,

    @SerializedName("sensor_swap")
    SENSOR_SWAP,

    @SerializedName("smoking_detection")
    SMOKING_DETECTION,

    @SerializedName("task_management")
    TASK_MANAGEMENT,

    @SerializedName("water_leak_detection")
    WATER_LEAK_DETECTION,
}
