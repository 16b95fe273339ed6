/*
 * An enum with no constants, so its references can only be null.
 */
package com.braridex.point.datamodels

enum class AggregatedNoiseAnalyticsType
