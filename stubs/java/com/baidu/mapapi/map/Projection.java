// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): converts between screen pixels of the
// map view and map coordinates (Mercator, 2^(18 - zoom) metres per pixel, centre of the view at
// the map's target).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private static final double R = 6378137.0;

    private final BaiduMap mMap;

    Projection(BaiduMap map) {
        mMap = map;
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) return null;
        MapStatus status = mMap.status();
        double scale = metresPerPixel(status.zoom);
        double x = mercatorX(status.target.longitude) + (point.x - mMap.centreX()) * scale;
        double y = mercatorY(status.target.latitude) - (point.y - mMap.centreY()) * scale;
        return new LatLng(latitude(y), longitude(x));
    }

    Point toScreenLocation(LatLng latLng) {
        MapStatus status = mMap.status();
        double scale = metresPerPixel(status.zoom);
        double dx = (mercatorX(latLng.longitude) - mercatorX(status.target.longitude)) / scale;
        double dy = (mercatorY(latLng.latitude) - mercatorY(status.target.latitude)) / scale;
        return new Point((int) Math.round(mMap.centreX() + dx), (int) Math.round(mMap.centreY() - dy));
    }

    /** The map point that lies dx, dy pixels from the target. */
    static LatLng offset(MapStatus status, float dx, float dy) {
        double scale = metresPerPixel(status.zoom);
        double x = mercatorX(status.target.longitude) + dx * scale;
        double y = mercatorY(status.target.latitude) - dy * scale;
        return new LatLng(latitude(y), longitude(x));
    }

    private static double metresPerPixel(float zoom) {
        return Math.pow(2, 18 - zoom);
    }

    private static double mercatorX(double longitude) {
        return R * Math.toRadians(longitude);
    }

    private static double mercatorY(double latitude) {
        double lat = Math.max(-85.0, Math.min(85.0, latitude));
        return R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }

    private static double longitude(double x) {
        double lng = Math.toDegrees(x / R);
        return ((lng + 540) % 360) - 180;
    }

    private static double latitude(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2);
    }
}
