/*
 * Clamping for float and int values, and the compass bearing between two latitude and longitude
 * points.
 */
package com.eldelio.bootstrap.util;

public class MathUtils {

    /**
     * The bounds may come in either order: clamp(15, 10, 0) takes max 10 and min 0 and returns 10.
     */
    public static float clamp(float v, float a, float b) {
        float max = Math.max(a, b);
        float min = Math.min(a, b);
        return Math.max((Math.min(v, max)), min);
    }

    public static int clamp(int v, int a, int b) {
        int max = Math.max(a, b);
        int min = Math.min(a, b);
        return Math.max((Math.min(v, max)), min);
    }


    /**
     * Initial great-circle bearing in degrees clockwise from north. atan2 yields -180 to 180, so
     * adding 360 and taking the remainder maps -90 to 270 and keeps 90 as 90.
     */
    public static double bearing(double startLat, double startLng, double endLat, double endLng){
        double latitude1 = Math.toRadians(startLat);
        double latitude2 = Math.toRadians(endLat);
        double longDiff= Math.toRadians(endLng-startLng);
        double y = Math.sin(longDiff)*Math.cos(latitude2);
        double x = Math.cos(latitude1)*Math.sin(latitude2)-Math.sin(latitude1)*Math.cos(latitude2)*Math.cos(longDiff);

        return  (Math.toDegrees(Math.atan2(y, x))+360)%360;
    }
}
