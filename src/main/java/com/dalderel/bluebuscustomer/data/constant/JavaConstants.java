/*
 * Defines the integer trip-time codes 0 to 3 inside a source-retained annotation, so they serve as
 * a compile-time-only set of int values.
 */
package com.dalderel.bluebuscustomer.data.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface JavaConstants {


    @Retention(RetentionPolicy.SOURCE)
    @interface TripTimeStatus {
        int CURRENT_TRIP = 0;
        int UPCOMING_TRIP = 1;
        int PAST_TRIP = 2;
        int GENERAL_TRIP = 3;
    }
}
