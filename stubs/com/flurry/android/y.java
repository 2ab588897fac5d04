/*
 * Stand-in for the Flurry SDK class y, an ad item view: the ad it shows and the agent that takes
 * its events; it draws nothing.
 */
package com.flurry.android;

import android.content.Context;
import android.view.View;

final class y extends View
{
    v b;
    private final u c;

    y(Context context, u u1)
    {
        super(context);
        c = u1;
    }

    final u a()
    {
        return c;
    }
}
