/*
 * Stores a map position as latitude and longitude in integer millionths of a degree, and converts
 * it to a LatLng or to screen pixels through the map's current Projection. The double constructor
 * and the private setters truncate toward zero: for example, 35.6812345 becomes 35681234, and the
 * getters divide that back to 35.681234.
 */
package com.norvolin.android.mapnotes.balloon2;

import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public final class GeoPoint implements Serializable {
  private int latitudeE6 = 0;
  private int longitudeE6 = 0;
  
  public GeoPoint(double latitude, double longitude) {
    latitudeE6 = (int)(latitude * (double)1000000);
    longitudeE6 = (int)(longitude * (double)1000000);
  }

  public GeoPoint(int latitudeE6, int longitudeE6) {
    this.latitudeE6 = latitudeE6;
    this.longitudeE6 = longitudeE6;
  }
  
  private void setLatitude(double latitude) {
    latitudeE6 = (int)(latitude * (double)1000000);
  }

  private void setLongitude(double longitude) {
    longitudeE6 = (int)(longitude * (double)1000000);
  }

  public final double getLatitude() {
    return (double)latitudeE6 / (double)1000000;
  }
  
  public final int getLatitudeE6() {
    return latitudeE6;
  }

  public final void setLatitudeE6(int latitudeE6) {
    this.latitudeE6 = latitudeE6;
  }
  
  public final double getLongitude() {
    return (double)longitudeE6 / (double)1000000;
  }
  
  public final int getLongitudeE6() {
    return longitudeE6;
  }

  public final void setLongitudeE6(int longitudeE6) {
    this.longitudeE6 = longitudeE6;
  }
  
  /**
   * Builds the position that lies under a screen pixel, so the result depends on the map's camera
   * at the time of the call.
   */
  public GeoPoint(GoogleMap map, int x, int y) {
    Projection proj = map.getProjection();
    Point p = new Point(x, y);
    LatLng loc = proj.fromScreenLocation(p);
    setLatitude(loc.latitude);
    setLongitude(loc.longitude);
  }

  public final LatLng toLatLng() {
    return new LatLng(getLatitude(), getLongitude());
  }
  
  /**
   * Returns the screen pixel for this position under the current camera, which can fall outside
   * the visible view.
   */
  public final Point toPoint(GoogleMap map) {
    Projection proj = map.getProjection();
    LatLng loc = toLatLng();
    Point p = proj.toScreenLocation(loc);
    return p;
  }

  public final void setFromPoint(GoogleMap map, int x, int y) {
    Projection proj = map.getProjection();
    Point p = new Point(x, y);
    LatLng loc = proj.fromScreenLocation(p);
    setLatitude(loc.latitude);
    setLongitude(loc.longitude);
  }
  
  /**
   * Converts the point to pixels, shifts it and converts it back, giving a new point dX and dY
   * pixels away at the current zoom. For example, dY = -40 is 40 pixels higher on screen. The
   * input point is left unchanged.
   */
  public static GeoPoint offset(GoogleMap map, GeoPoint geoPoint, int dX, int dY) {
    Point p = geoPoint.toPoint(map);
    int x = p.x + dX;
    int y = p.y + dY;
    return new GeoPoint(map, x, y);
  }
}
