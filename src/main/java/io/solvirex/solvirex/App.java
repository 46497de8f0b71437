package io.solvirex.solvirex;

import android.app.Application;

import com.parse.bv;

import java.util.UUID;

/**
 * Application state shared by the activity, the screens and the push receiver.
 */
public class App extends Application {
    Boolean debug = false;
    UserData crossingData;
    MainActivity mainActivity;
    /**
     * True while the activity is in the foreground: a push then shows a snackbar instead of a
     * notification.
     */
    boolean active;
    bv installation;
    com.google.android.gms.common.api.c googleApiClient;
    boolean loaded;
    boolean dismissedLocationServices;

    @Override
    public void onCreate() {
        super.onCreate();
        CrossingHelper.debugLog(debug, "App:onCreate", "ENTER");

        // Analytics events are dropped until the kit is started.
        com.a.a.a.a_2.c().a(this);
        installation = bv.c();

        crossingData = new UserData();
        crossingData.debugEnabled = debug;
        crossingData.userGuid = UUID.randomUUID().toString();
        crossingData.sessionGuid = UUID.randomUUID().toString();

        CrossingHelper.debugLog(debug, "App:onCreate", "EXIT");
    }
}
