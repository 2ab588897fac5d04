/*
 * Stand-in for the Flurry SDK class FlurryAgent, with only the members d.java calls: a session
 * flag and two session calls that do nothing; no analytics are collected or sent.
 */
package com.flurry.android;

import android.content.Context;

final class FlurryAgent
{
    boolean u_2;

    static void access$3800(FlurryAgent flurryagent, Context context)
    {
    }

    static void access$3900(FlurryAgent flurryagent, Context context, boolean flag)
    {
    }
}
