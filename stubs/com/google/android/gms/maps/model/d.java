package com.google.android.gms.maps.model;

import android.os.RemoteException;

/**
 * Stand-in for the map SDK's unchecked wrapper of RemoteException.
 */
public final class d extends RuntimeException {
    public d(RemoteException cause) {
        super(cause);
    }
}
