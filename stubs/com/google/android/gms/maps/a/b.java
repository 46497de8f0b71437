package com.google.android.gms.maps.a;

import android.graphics.Color;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's map delegate. It draws no tiles: each marker is a child view of the
 * map view, placed by a plain Web Mercator projection around the camera target. Tapping a marker
 * is a marker click, which opens its info window above it unless the listener handles it;
 * tapping the window is an info-window click. Camera moves happen at once.
 */
public final class b {
    private final FrameLayout view;
    private final List<com.google.android.gms.maps.model.c> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private y cameraChangeListener;
    private w markerClickListener;
    private af infoWindowClickListener;
    private com.google.android.gms.maps.c.a_2 infoWindowAdapter;
    private com.google.android.gms.maps.model.c windowMarker;
    private View window;
    boolean myLocationEnabled;

    public b(FrameLayout view) {
        this.view = view;
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> place());
    }

    /** A point in world units (256 at zoom 0, doubling with each level), x then y. */
    public static double[] a(LatLng point, float zoom) {
        double scale = 256 * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(point.b));
        return new double[] {(point.c + 180) / 360 * scale, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale};
    }

    /** The camera position. */
    public CameraPosition a() {
        return camera;
    }

    /** Moves the camera. */
    public void a(CameraPosition position) {
        camera = position;
        place();
        if (cameraChangeListener != null) {
            cameraChangeListener.a(position);
        }
    }

    /** Animates the camera; here it moves at once. */
    public void b(CameraPosition position) throws RemoteException {
        a(position);
    }

    public void a(y listener) throws RemoteException {
        cameraChangeListener = listener;
    }

    public void a(w listener) throws RemoteException {
        markerClickListener = listener;
    }

    public void a(af listener) throws RemoteException {
        infoWindowClickListener = listener;
    }

    public void a(com.google.android.gms.maps.c.a_2 adapter) {
        infoWindowAdapter = adapter;
    }

    /** My-location layer; the stand-in keeps the setting only. */
    public void a(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** Adds a marker: its icon, or a label where the icon has one. */
    public com.google.android.gms.maps.model.c a(MarkerOptions options) {
        View icon;
        if (options.e != null && options.e.b != null) {
            TextView label = new TextView(view.getContext());
            label.setText(options.e.b);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(0xFF1565C0);
            label.setGravity(Gravity.CENTER);
            label.setPadding(16, 8, 16, 8);
            icon = label;
        } else {
            ImageView image = new ImageView(view.getContext());
            if (options.e != null) {
                image.setImageResource(options.e.a);
            }
            icon = image;
        }
        icon.setContentDescription(options.c_3);
        com.google.android.gms.maps.model.c marker = new com.google.android.gms.maps.model.c(this, options, icon);
        icon.setOnClickListener(v -> click(marker));
        markers.add(marker);
        view.addView(icon, wrap());
        return marker;
    }

    /** Removes a marker, with its info window. */
    public void c(com.google.android.gms.maps.model.c marker) {
        markers.remove(marker);
        view.removeView(marker.b);
        if (marker == windowMarker) {
            closeWindow();
        }
    }

    private void click(com.google.android.gms.maps.model.c marker) {
        if (markerClickListener == null || !markerClickListener.a(marker)) {
            openWindow(marker);
        }
    }

    private void openWindow(com.google.android.gms.maps.model.c marker) {
        closeWindow();
        View content = null;
        if (infoWindowAdapter != null) {
            content = infoWindowAdapter.a(marker);
            if (content == null) {
                content = infoWindowAdapter.b(marker);
            }
        }
        if (content == null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.a.d == null ? marker.a.c_3 : marker.a.c_3 + "\n" + marker.a.d);
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.WHITE);
            content = text;
        }
        content.setOnClickListener(v -> {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.a(marker);
            }
        });
        windowMarker = marker;
        window = content;
        view.addView(window, wrap());
    }

    private void closeWindow() {
        if (window != null) {
            view.removeView(window);
        }
        window = null;
        windowMarker = null;
    }

    private static FrameLayout.LayoutParams wrap() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Places each marker centred on its point, and the info window above its marker. */
    private void place() {
        for (com.google.android.gms.maps.model.c marker : markers) {
            float[] point = screen(marker.a.b);
            marker.b.setTranslationX(point[0] - marker.b.getWidth() / 2f);
            marker.b.setTranslationY(point[1] - marker.b.getHeight() / 2f);
        }
        if (window != null) {
            float[] point = screen(windowMarker.a.b);
            window.setTranslationX(point[0] - window.getWidth() / 2f);
            window.setTranslationY(point[1] - windowMarker.b.getHeight() / 2f - window.getHeight());
        }
    }

    private float[] screen(LatLng point) {
        float density = view.getResources().getDisplayMetrics().density;
        double[] at = a(point, camera.c_3);
        double[] centre = a(camera.b_3, camera.c_3);
        return new float[] {(float) (view.getWidth() / 2f + (at[0] - centre[0]) * density),
                (float) (view.getHeight() / 2f + (at[1] - centre[1]) * density)};
    }
}
