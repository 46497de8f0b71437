/*
 * Wraps a Crossing with a LatLng built once from its coordinates, which a() returns unchanged.
 */
package io.solvirex.solvirex;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.a.b_2;

/**
 * CrossingClusterItem model object
 */
final class CrossingClusterItem implements b_2
{
  final LatLng position;
  Crossing crossing;

  CrossingClusterItem(Crossing s) {
      position = new LatLng(s.latitude, s.longitude);
      crossing = s;
  }

  @Override
  public LatLng a() {
      return position;
  }
}
