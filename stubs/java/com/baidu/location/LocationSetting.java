// Stand-in helper for the Baidu location SDK: reads the device position that the stand-in reports.
package com.baidu.location;

/**
 * The position the stand-in location client and geocoder report, taken from Java system
 * properties (bd09ll coordinates). Read on every use, so a change applies to the next fix.
 * <ul>
 * <li>{@code location.lat} latitude, default 39.915</li>
 * <li>{@code location.lng} longitude, default 116.404</li>
 * <li>{@code location.address} full address, default 北京市东城区东长安街</li>
 * <li>{@code location.city} city, default 北京市</li>
 * <li>{@code location.describe} short description, default the address</li>
 * <li>{@code location.radius} accuracy radius in metres, default 30</li>
 * </ul>
 */
public final class LocationSetting {
    public static final String LAT = "location.lat";
    public static final String LNG = "location.lng";
    public static final String ADDRESS = "location.address";
    public static final String CITY = "location.city";
    public static final String DESCRIBE = "location.describe";
    public static final String RADIUS = "location.radius";

    private LocationSetting() {
    }

    public static double latitude() {
        return number(LAT, 39.915);
    }

    public static double longitude() {
        return number(LNG, 116.404);
    }

    public static String address() {
        return System.getProperty(ADDRESS, "北京市东城区东长安街");
    }

    public static String city() {
        return System.getProperty(CITY, "北京市");
    }

    public static String describe() {
        return System.getProperty(DESCRIBE, address());
    }

    public static float radius() {
        return (float) number(RADIUS, 30);
    }

    private static double number(String name, double def) {
        String value = System.getProperty(name);
        if (value == null || value.trim().isEmpty()) return def;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
