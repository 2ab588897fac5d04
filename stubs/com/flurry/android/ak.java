/*
 * Stand-in for the Flurry SDK class ak, the in-app market launch that m.java reports on: the
 * market address, the context, and the agents that take its events.
 */
package com.flurry.android;

import android.content.Context;

final class ak
{
    String a;
    Context b;
    u c;
    u d;
}
