/*
 * Formats, parses and converts date strings with SimpleDateFormat patterns, and measures the
 * hour-and-minute gap between two date strings; each method builds its own formatter per call,
 * defaulting to the device locale.
 */
package com.dalderel.bluebuscustomer.data.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    const val DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd"
    const val DATE_FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd hh:mm:ss"
    /**
     * The kk pattern counts hours 1 to 24, so midnight prints as 24 rather than 00.
     */
    const val DATE_FORMAT_YYYY_MM_DD_KK_MM = "yyyy-MM-dd kk:mm"
    const val DATE_FORMAT_YYYY_MM_DD_KK_MM_SS = "yyyy-MM-dd kk:mm:ss"
    const val DATE_FORMAT_KK_MM = "kk:mm"
    const val DATE_FORMAT_HH_MM = "hh:mm a"
    const val DATE_FORMAT_KK_MM_SS = "kk:mm:ss"
    const val DATE_FORMAT_MMM_DD_YYYY = "MMM dd, yyyy"
    const val DATE_FORMAT_E_DD_MM_YYYY = "E dd/MM/yyyy"
    const val DATE_FORMAT_DD_MM_YYYY = "dd/MM/yyyy"
    const val DATE_FORMAT_A = "a"

    fun formatDate(date: Date, format: String, locale: Locale = Locale.getDefault()): String {
        return SimpleDateFormat(format, locale).format(date)
    }

    fun parseDate(date: String, format: String, locale: Locale = Locale.getDefault()): Date {
        return SimpleDateFormat(format, locale).parse(date)
    }

    /**
     * Parses with currentFormat, then reprints with targetFormat; input that does not match
     * currentFormat throws ParseException to the caller.
     */
    fun formatDate(
        date: String,
        currentFormat: String,
        targetFormat: String,
        locale: Locale = Locale.getDefault()
    ): String {
        return SimpleDateFormat(targetFormat, locale).format(
            SimpleDateFormat(
                currentFormat,
                locale
            ).parse(date)
        )
    }

    fun differenceBetweenDatesInHoursAndMin(
        date1Str: String,
        date2Str: String,
        format: String
    ): Pair<Int, Int> {
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        try {
            val date1 = dateFormat.parse(date1Str)
            val date2 = dateFormat.parse(date2Str)

            // For "10:00" to "12:45" in kk:mm, diff is 9,900,000 ms, giving 2 hours and 45
            // minutes; if date2 is earlier, both parts come out negative, and unparseable input
            // returns 0 to 0.
            val diff = date2.time - date1.time
            val secondsInMilli: Long = 1000
            val minutesInMilli = secondsInMilli * 60
            val hoursInMilli = minutesInMilli * 60

            val elapsedHours = (diff / hoursInMilli).toInt()
            val elapsedMinutes = (diff % hoursInMilli / minutesInMilli).toInt()

            return elapsedHours to elapsedMinutes
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return 0 to 0
    }
}
