/*
 * Stand-in for the Flurry SDK class ah, its logger; nothing is logged.
 */
package com.flurry.android;

final class ah
{
    static void d(String tag, String message)
    {
    }
}
