/*
 * Tests the date, time, phone, country, time zone and temperature helpers. setUp pins the JVM and
 * Joda default zones to Europe/Stockholm and the locale to US, so offsets and formatted text are
 * fixed. tearDown restores the values saved when the test instance was created.
 */
package com.braridex.point.utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.joda.time.DateTimeZone
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DateAndTextTest {
    private val defaultZone = TimeZone.getDefault()
    private val defaultLocale = Locale.getDefault()

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Stockholm"))
        DateTimeZone.setDefault(DateTimeZone.forID("Europe/Stockholm"))
        Locale.setDefault(Locale.US)
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(defaultZone)
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(defaultZone))
        Locale.setDefault(defaultLocale)
    }

    /**
     * SimpleDateFormat parses in the default zone, which setUp set to Stockholm, so these dates
     * are Stockholm wall-clock times.
     */
    private fun date(text: String) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(text)!!

    @Test
    fun apiDatesDaysAndTimesOfDay() {
        // The offset is +01:00 because 30 March 2024 is still winter time in Stockholm, and the
        // switch comes on the 31st.
        assertEquals("2024-03-30T14:05:00.000+01:00", date("2024-03-30 14:05").toApiDate())
        assertEquals(date("2024-03-30 14:05").toApiDate(), formatDate(date("2024-03-30 14:05")))
        assertEquals("Sat, Mar 30", formatDate(date("2024-03-30 14:05"), "EEE, MMM d"))
        assertEquals(date("2024-03-30 00:00"), startOfDay(date("2024-03-30 14:05")))
        // Across the change to summer time the wall-clock time stays.
        assertEquals(date("2024-03-31 14:05"), date("2024-03-30 14:05") addDays 1)
        // Only month and day change, to 1 January, while year and time of day are kept, so the
        // month here counts from 1.
        assertEquals(date("2024-01-01 14:05"), date("2024-03-30 14:05").toCalendar().withMonthAndDay(1, 1))
        val time = parseTimeOfDay("22:30:00")!!
        assertEquals(22, Calendar.getInstance().hourOf(time))
        assertEquals(30, Calendar.getInstance().minuteOf(time))
        assertNull(parseTimeOfDay("late"))
        // 125.7 seconds is 2 minutes 5.7 seconds, and the expected 2:05 shows the fraction is
        // dropped rather than rounded up to 2:06.
        assertEquals("2:05", formatCountdown(125.7f))
    }

    @Test
    fun phoneNumbersAndCountries() {
        assertEquals(PhoneNumberValidationResult.VALID, PhoneStringUtil.validatePhoneNumber("+46701234567"))
        // Without a leading + and country code the number fails as INVALID_COUNTRY_CODE, not as
        // INVALID.
        assertEquals(PhoneNumberValidationResult.INVALID_COUNTRY_CODE, PhoneStringUtil.validatePhoneNumber("0701234567"))
        assertEquals(PhoneNumberValidationResult.INVALID, PhoneStringUtil.validatePhoneNumber("+46"))
        assertEquals("SE", LocaleExtensions.countryCodeFor(LocaleExtensions.countryName("SE")))
        // Etc/GMT-1 uses the reversed POSIX sign, so it means UTC+1 for this point near Stockholm.
        assertEquals("Etc/GMT-1", TimezoneMapper.timezones[TimezoneMapper.indexFor(59.3f, 18.1f)])
        assertEquals("unknown", TimezoneMapper.timezones[TimezoneMapper.indexFor(Float.NaN, 0f)])
        // 20 × 9/5 + 32 = 68.
        assertEquals(68.0, 20.0.celsiusToFahrenheit(), 0.001)
    }
}
