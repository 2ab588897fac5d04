/*
 * Stand-in for the Flurry SDK class v, an ad, with only its id.
 */
package com.flurry.android;

final class v
{
    long a;
}
