/*
 * Date helpers built on date4j DateTime for relative time strings, resource-based formatting, age
 * from a birth date and same-day or same-minute checks. Comparisons with "now" use
 * getUserTimeZone, which returns the device default zone.
 */
package com.eldelio.bootstrap.util;

import android.content.Context;
import android.text.format.DateUtils;

import hirondelle.date4j.DateTime;

import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {

    public static CharSequence getRelativeTimeSpan(DateTime dateTime){
        // The DateTime has no zone of its own, so it is read in the user zone to get epoch
        // milliseconds before Android builds a string relative to now.
        return DateUtils.getRelativeTimeSpanString(dateTime.getMilliseconds(getUserTimeZone()));
    }

    public static CharSequence format(Context context, DateTime dateTime, int resFormat) {
        // The pattern comes from a string resource, and Locale.ENGLISH keeps month and weekday
        // names in English whatever the device language.
        return dateTime.format(context.getString(resFormat), Locale.ENGLISH);

    }

    private static CharSequence getShortDay(DateTime dateTime){
       return dateTime.format("WWW", Locale.getDefault());
    }

    /**
     * Takes the year difference and subtracts one while this year's month and day are still before
     * the birth month and day.
     */
    public static int getAgeFromDateOFBirth(DateTime dateOfBirth){
        DateTime today = DateTime.now(getUserTimeZone());
        int age = today.getYear() - dateOfBirth.getYear();
        // Month and day are Integer objects: < unboxes them, while equals avoids comparing
        // references. A birthday of month 8 day 15 checked on month 8 day 14, 24 years on, yields
        // 24 minus 1, so 23.
        if(today.getMonth() < dateOfBirth.getMonth() || (today.getMonth().equals(dateOfBirth.getMonth())
                && today.getDay() < dateOfBirth.getDay())){
            age--;
        }
        return age ;
    }

    public static boolean isYesterday(DateTime dateTime) {
        // Both isYesterday and isToday compare against the current day in the user zone.
        return dateTime.isSameDayAs(DateTime.now(getUserTimeZone()).minusDays(1));
    }

    public static boolean isToday(DateTime dateTime) {
        return dateTime.isSameDayAs(DateTime.now(getUserTimeZone()));
    }

    /**
     * Seconds and smaller parts are ignored; two times match only on the same day, hour and
     * minute.
     */
    public static boolean isSameMinute(DateTime dateTime, DateTime other){
        return dateTime.isSameDayAs(other) &&
                dateTime.getHour().equals(other.getHour()) &&
                dateTime.getMinute().equals(other.getMinute());
    }



    public static TimeZone getUserTimeZone() {
        return TimeZone.getDefault();
    }

    public static TimeZone getServerTimeZone() {
        return TimeZone.getDefault();
    }
}
