/*
 * Stand-in for the Flurry SDK class u, its ad agent, with only the members m.java and w.java use:
 * it opens no market, records no events and serves no ads (an empty list of ad views).
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

final class u
{
    static final String a = "FlurryAgent";

    static void access$4000(u u1, Context context, String s)
    {
    }

    final void e(String s)
    {
    }

    final long j()
    {
        return 0L;
    }

    final void a(f f1)
    {
    }

    final List a(Context context, List list, Long long1, int i, boolean flag)
    {
        return new ArrayList();
    }
}
