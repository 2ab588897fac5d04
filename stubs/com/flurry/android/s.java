/*
 * Stand-in for the Flurry SDK class s, the header view of the ad catalog; it draws nothing.
 */
package com.flurry.android;

import android.content.Context;
import android.view.View;

final class s extends View
{
    s(CatalogActivity catalogactivity, Context context)
    {
        super(context);
    }
}
