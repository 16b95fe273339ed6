/*
 * Combines two Calendar values into Unit and discards both of them.
 */
package com.braridex.point.features.home.guests

import io.reactivex.functions.BiFunction
import java.util.Calendar

private class CombineLatestCalendars : BiFunction<Calendar, Calendar, Unit> {
    override fun apply(t1: Calendar, t2: Calendar) {}
}
