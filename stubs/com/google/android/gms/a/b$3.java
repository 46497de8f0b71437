package com.google.android.gms.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Stand-in for the click of the button that resolves a Play services error: it opens Play
 * services' page in the store.
 */
public final class b$3 implements View.OnClickListener {
    private final Context context;

    public b$3(Context context, int errorCode) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
    }
}
