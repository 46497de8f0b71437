/*
 * Fills each crossing's map marker options from its cluster item: position, name, comment, and a
 * green, red or yellow icon for Open, Closed or Unsure status.
 */
package io.solvirex.solvirex;

import android.content.Context;

import com.google.android.gms.maps.model.MarkerOptions;

final class CrossingMarkerRenderer extends com.google.maps.android.a.b.b<CrossingClusterItem>
{
    @Override
    protected void a(CrossingClusterItem item, MarkerOptions markerOptions)
    {
        // A crossing whose status is none of Open, Closed or Unsure gets no icon set here.
        markerOptions.a(item.position);
        markerOptions.c_3 = item.crossing.name;
        markerOptions.d = item.crossing.comment;
        //Marker colour reflects the crossing status
        if (item.crossing.status == CrossingFilter.Open)
        {
            markerOptions.e = com.google.android.gms.maps.model.b.a(R.drawable.green_marker);
        }
        else if (item.crossing.status == CrossingFilter.Closed)
        {
            markerOptions.e = com.google.android.gms.maps.model.b.a(R.drawable.red_marker);
        }
        else if (item.crossing.status == CrossingFilter.Unsure)
        {
            markerOptions.e = com.google.android.gms.maps.model.b.a(R.drawable.yellow_marker);
        }
    }

    CrossingMarkerRenderer(Context context, com.google.android.gms.maps.c map, com.google.maps.android.a.c<CrossingClusterItem> clusterManager)
    {
        super(context, map, clusterManager);
    }
}
