/*
 * Declares SensorInterval as a class with no properties, state or behavior of its own.
 */
package com.braridex.point.managers.device

class SensorInterval
