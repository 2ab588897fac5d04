/*
 * Stand-in for the Flurry SDK class f, an ad event: its kind and the id it belongs to; it is
 * never sent.
 */
package com.flurry.android;

final class f
{
    final byte a;
    final long b;

    f(byte byte0, long l)
    {
        a = byte0;
        b = l;
    }
}
