package com.parse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the backend's push receiver: a push is the broadcast of action
 * com.parse.push.intent.RECEIVE with its JSON payload in the extra com.parse.Data.
 */
public class cn extends BroadcastReceiver {
    static final String ACTION_PUSH_RECEIVE = "com.parse.push.intent.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_RECEIVE.equals(intent.getAction())) {
            a(context, intent);
        }
    }

    /** A push was received. */
    protected void a(Context context, Intent intent) {
    }
}
