/*
 * Stand-in for the Flurry SDK class CatalogActivity, the SDK's ad catalog screen, with only the
 * members w.java uses; it shows no ads and its clicks do nothing.
 */
package com.flurry.android;

import android.app.Activity;
import android.view.View;

public final class CatalogActivity extends Activity
    implements View.OnClickListener
{
    y f;
    u e = new u();

    static long access$3900(CatalogActivity catalogactivity)
    {
        return 0L;
    }

    public final void onClick(View view)
    {
    }
}
