/*
 * Checks DateHelper's date parsing and its last-N-days window, with the default time zone pinned
 * for the test. formatarDataHora24h must accept ISO and day-first forms, drop seconds, trim spaces
 * and return anything it cannot read unchanged. isWithinLastDays must count a window of n days
 * that starts at local midnight n-1 days ago.
 */
package delivery.cheguei.entregador

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DateHelperTest {
    /**
     * Captured when the class is built, before pin runs, so restore can put the JVM-wide default
     * back for later tests.
     */
    private val tz = TimeZone.getDefault()

    // A zone without DST, so every local midnight exists.
    @Before fun pin() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    @After fun restore() = TimeZone.setDefault(tz)

    @Test
    fun readsServerFormsAndWritesDayMonthYearHourMinute() {
        for ((raw, shown) in listOf(
            "2026-01-05 14:30:00" to "05/01/2026 14:30", "2026-01-05 14:30" to "05/01/2026 14:30",
            "2026-01-05T14:30:00" to "05/01/2026 14:30", "05/01/2026 14:30:59" to "05/01/2026 14:30",
            " 05/01/2026 14:30 " to "05/01/2026 14:30", "2026-01-05" to "05/01/2026", "05/01/2026" to "05/01/2026",
            // Unreadable or impossible dates come back unchanged.
            "ontem" to "ontem", "" to "", "2026-02-30 10:00:00" to "2026-02-30 10:00:00", "05/01/2026 às 14h" to "05/01/2026 às 14h"
        )) assertEquals(raw, shown, DateHelper.formatarDataHora24h(raw))
    }

    @Test
    fun lastDaysStartAtMidnightOfTheFirstDay() {
        // Builds today's date shifted back by daysAgo, formatted in the default zone that
        // DateHelper also reads.
        fun day(daysAgo: Int, form: String = "yyyy-MM-dd") = SimpleDateFormat(form, Locale.US)
            .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -daysAgo) }.time)
        assertTrue(DateHelper.isWithinLastDays(day(0) + " 00:00:00", 1))
        assertTrue(DateHelper.isWithinLastDays(day(0, "dd/MM/yyyy"), 1))
        // With n = 1 the window starts at today's midnight, so one second before it, yesterday at
        // 23:59:59, falls outside.
        assertFalse(DateHelper.isWithinLastDays(day(1) + " 23:59:59", 1))
        assertTrue(DateHelper.isWithinLastDays(day(6) + " 00:00:00", 7))
        assertTrue(DateHelper.isWithinLastDays(day(1, "dd/MM/yyyy HH:mm"), 7))
        // For n = 7 the first day is six days back, so the last second of day 7 back is just
        // outside.
        assertFalse(DateHelper.isWithinLastDays(day(7) + " 23:59:59", 7))
        assertFalse(DateHelper.isWithinLastDays("sem data", 30))
    }
}
