/*
 * Runnable that calls FlurryAgent.access$3800 with its context only when the agent's u_2 is false,
 * then always calls access$3900 with the context and the flag.
 */
package com.flurry.android;

import android.content.Context;

final class d
implements Runnable
{
    private Context a;
    private FlurryAgent c;
    private boolean b;

    d(FlurryAgent flurryagent, Context context1, boolean flag1)
    {
        c = flurryagent;
        a = context1;
        b = flag1;
    }

    public final void run()
    {
        if(!c.u_2)
            FlurryAgent.access$3800(c, a);
        FlurryAgent.access$3900(c, a, b);
    }
}
