/*
 * Builds a Facebook link and validates phone numbers.
 */
package com.eldelio.bluebus.bluebus_customer.common.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import java.util.regex.Pattern

class GeneralUtil {
    companion object{
        /**
         * Accepts exactly 11 digits: 01, then 0, 1, 2 or 5, then eight more digits; 01012345678
         * matches, but 01312345678 does not.
         */
        private const val PHONE_REGEX = "^01[0-25][0-9]{8}$"

        @JvmStatic
        fun getFacebookUri(context: Context, url: String): Uri {
            val packageManager: PackageManager = context.getPackageManager()
            return try {
                val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo("com.facebook.katana", 0)
                if (applicationInfo.enabled) {
                    Uri.parse("fb://facewebmodal/f?href=$url")
                } else {
                    Uri.parse(url)
                }
            } catch (ignored: PackageManager.NameNotFoundException) {
                Log.d("packageManager","NameNotFoundException")
                Uri.parse(url)
            }

        }

        fun isVaildPhone(phoneNumber:String):Boolean{
            val pattern = Pattern.compile(PHONE_REGEX)
            return pattern.matcher(phoneNumber).matches()
        }
    }
}
