/*
 * Shared keys and codes: intent-extra and preference keys, seat-type strings, verification and
 * resend result codes, payment-option ints, and date and time format patterns.
 */
package com.eldelio.bluebus.bluebus_customer.common;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Constants {

    String KEY_EXTRA_USER_ID = "user_id";
    String KEY_EXTRA_USER_PHONE = "user_phone";
    String KEY_EXTRA_VERIFICATION_CODE = "verification_code";
    String KEY_EXTRA_PHONE = "phone_number";
    String KEY_BUNDLE_CITIES_LIST = "key_cities";
    String PAYMENT_SUMMERY_URL = "https://staging.coach-app.example/summary";
    String KEY_PREFRENCE_FCM = "fcm";
    String RESERVATION_DATA_KEY = "reservation_data";
    String PREF_CURRENT_LANG = "current_lang";
    String TICKET_IMAGES_DIRECTORY = "CoachApp";

    Long SPLASH_DELAY = 1000L;
    String TRIP_MODE = "trip_mode";
    String SEAT_MAP_SCREEN_MODE = "seat_map_screen_mode";
    String ROUTE_LINE_ID = "route_line_id";
    /**
     * The two destination modes are 0 and 1; the code compares these int values, not names.
     */
    int DESTINATIONS_MODE_SEASONAL = 0;
    int DESTINATIONS_MODE_NORMAL = 1;
    String SEAT_TYPE_BUFFET = "BUFFET";
    String SEAT_TYPE_DRIVER = "DRIVER";
    String SEAT_TYPE_WC = "WC";
    String SEAT_TYPE_SEAT = "SEAT";
    String SEAT_TYPE_NONE = "NA";
    String SELECTED_SEATS_IS_NOT_AVAILABLE = "selected seat already reserved";
    /**
     * Verification results use 0 to 4 and resend-code results use 5 to 7, so each value identifies
     * one outcome across both groups.
     */
    int VALIDATION_SIGNED_UP_SUCCESSFULLY = 0;
    int VALIDATION_NUMBER_OF_TRIES_EXCEEDED = 1;
    int VALIDATION_INVALID_CODE = 2;
    int VALIDATION_CODE_EXPIRED = 3;
    int VALIDATION_NO_CODE_AVAILABLE = 4;
    int RESEND_CODE_SENT_BEFORE = 5;
    int RESEND_CODE_SENT_SUCCESSFULLY = 6;
    int RESEND_CODE_SENT_ERROR = 7;
    String FACEBOOK_URI_PREFIX = "fb://facewebmodal/f?href=";
    String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";
    String KEY_EXTRA_PAYMENT_URL = "payment_url";

    /**
     * With SOURCE retention the IntDef check exists only at build time, and at run time a payment
     * option is a plain int from 0 to 6.
     */
    @IntDef({
            PaymentOptions.VISA,
            PaymentOptions.FAWRY,
            PaymentOptions.PAY_ON_SITE,
            PaymentOptions.AMAN,
            PaymentOptions.MASARY,
            PaymentOptions.WALLET,
            PaymentOptions.SADDAD
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface PaymentOptions {
        int VISA = 0;
        int FAWRY = 1;
        int PAY_ON_SITE = 2;
        int AMAN = 3;
        int MASARY = 4;
        int WALLET = 5;
        int SADDAD = 6;
    }

    /**
     * Date and time patterns in the SimpleDateFormat style; for example 14:05 gives "02:05 PM"
     * with TIME_FORMAT_12 and "14:05" with TIME_FORMAT_24, when the locale is English.
     */
    interface Date {
        String TIME_FORMAT_12 = "hh:mm a";
        String TIME_FORMAT_24 = "HH:mm";
        String TIME_FORMAT_SEC_12 = "hh:mm:ss a";
        String TIME_FORMAT_SEC_24 = "HH:mm:ss";
        String DATE_FORMAT_DD_MM_YYYY = "dd/MM/yyyy";
        String DATE_FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
        String DATE_FORMAT_MMM_DD_YYYY = "MMM dd, yyyy";
        String DATE_FORMAT_E_DD_MM_YYYY = "E dd/MM/yyyy";

    }

    interface TIME {
        String AM = "AM";
        String PM = "PM";
    }

    /**
     * Trip type values are case-sensitive strings, such as "roundTrip".
     */
    interface TripTypes {
        String ROUND_TRIP = "roundTrip";
        String ONE_WAY_TRIP = "oneWay";

    }

}
