// Stand-in for Google Play services' com.google.android.gms.maps.Projection: Web-Mercator maths
// (256 dp world at zoom 0) between geographic positions and pixels of the map view, for one camera
// and one view size.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Works out pixels and positions with Web-Mercator maths from just the camera centre, zoom and
 * view size. The real Projection also takes the map's tilt and bearing into account; this stub
 * ignores both.
 */
public final class Projection {

    private static final double MAX_LATITUDE = 85.05112878;

    private final double worldSize;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.worldSize = 256.0 * density * Math.pow(2, camera.zoom);
        this.centerX = x(camera.target.longitude);
        this.centerY = y(camera.target.latitude);
        this.width = width;
        this.height = height;
    }

    private double x(double longitude) {
        return (longitude + 180) / 360 * worldSize;
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = x(location.longitude) - centerX;
        // The shorter way round the antimeridian.
        if (dx > worldSize / 2) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2) {
            dx += worldSize;
        }
        double dy = y(location.latitude) - centerY;
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double px = centerX + (point.x - width / 2.0);
        double py = centerY + (point.y - height / 2.0);
        double longitude = px / worldSize * 360 - 180;
        if (longitude < -180 || longitude >= 180) {
            longitude = ((longitude + 180) % 360 + 360) % 360 - 180;
        }
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / worldSize))));
        return new LatLng(latitude, longitude);
    }
}
