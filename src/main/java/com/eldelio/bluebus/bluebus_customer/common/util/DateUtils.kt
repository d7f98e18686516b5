/*
 * Answers calendar questions about Dates: whether one falls today or yesterday, and how far apart
 * two are. The day checks build Calendars in the default time zone and compare day of month, month
 * and year.
 */
package com.eldelio.bluebus.bluebus_customer.common.util

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class DateUtils {
    companion object {
        fun isToday(date: Date): Boolean {
            val today = Calendar.getInstance()
            val specifiedDate = Calendar.getInstance()
            specifiedDate.time = date
            return areSameDays(today, specifiedDate)
        }

        fun isYesterday(date: Date): Boolean {
            val yesterday = Calendar.getInstance()
            yesterday.add(Calendar.DAY_OF_YEAR, -1)
            val specifiedDate = Calendar.getInstance()
            specifiedDate.time = date
            return areSameDays(yesterday, specifiedDate)
        }

        private fun areSameDays(calendar1: Calendar, calendar2: Calendar): Boolean {
            return calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH) &&
                    calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                    calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
        }

        /**
         * Each field is a truncated total, not a remainder: a 25-hour gap (90,000,000 ms) gives
         * 1500 minutes, 25 hours, 1 day and 0 weeks. The values are negative when date1 comes
         * before date2.
         */
        fun dateDifference(date1:Date,date2:Date):DateDifference{
            val diff = date1.time - date2.time
            val second = TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS);
            val minute = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);
            val day = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            val week = day/7

            return DateDifference(week,day,minute,second)
        }
    }
}
