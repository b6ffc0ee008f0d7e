/*
 * Computes the great-circle distance in metres between two latitude/longitude points given in
 * degrees.
 */
package com.teldeto.enterprisep.module.main.find;

public class LocationUtils {

    /**
     * 计算两点间距离，单位：米
     */
    public static double getDistance(double lat1, double lng1, double lat2,
                                     double lng2) {

        double radLat1 = rad(lat1);

        double radLat2 = rad(lat2);

        double a = radLat1 - radLat2;

        double b = rad(lng1) - rad(lng2);

        // The haversine formula gives the central angle in radians, and multiplying by the radius
        // in kilometres gives kilometres. That value is rounded to four decimals before
        // conversion, so 1.23456789 km becomes 1.2346 km and then 1234.6 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +

                Math.cos(radLat1) * Math.cos(radLat2)

                        * Math.pow(Math.sin(b / 2), 2)));

        s = s * EARTH_RADIUS;

        s = Math.round(s * 10000) / 10000.0;
        s = s * 1000;

        return s;

    }

    private static double EARTH_RADIUS = 6378.137;

    private static double rad(double d) {

        return d * Math.PI / 180.0;

    }
}
