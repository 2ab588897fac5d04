/*
 * Vertical LinearLayout that always shows one header view first, and beneath it the y views kept
 * in list b while the flag c is on. The constructor builds the header, fetches the first y list
 * through a(Context) and lays it out. a() flips c, a(List) swaps in a new list, and each redraw
 * clears and re-adds all children.
 */
package com.flurry.android;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class w extends LinearLayout
{

    private CatalogActivity d;
    private List b;
    private View a;
    private boolean c;

    public w(CatalogActivity catalogactivity, Context context)
    {
        super(context);
        b = new ArrayList();
        c = true;
        d = catalogactivity;
        // 1 is vertical orientation and 48 is top gravity.
        setOrientation(1);
        setGravity(48);
        s s1 = new s(catalogactivity, context);
        a = s1;
        a.setId(10002);
        a.setOnClickListener(catalogactivity);
        List list1 = a(context);
        a(list1, c);
    }

    final List a(Context context)
    {
        Long obj = null;
        List list = new ArrayList();
        int i = 1;
        // Builds three hook names ending in 1, 2 and 3.
        do
        {
            if(i > 3)
                break;
            StringBuilder stringbuilder = (new StringBuilder()).append("Flurry_Canvas_Hook_");
            String s = String.valueOf(i);
            String s1 = stringbuilder.append(s).toString();
            list.add(s1);
            i++;
        } while(true);
        v obj1;
        if(d.f == null)
            obj1 = null;
        else
            obj1 = d.f.b;
        if(obj1 != null)
            obj = Long.valueOf(obj1.a);
        // Each returned y gets the activity as its click listener before the list is handed back.
        List list1 = d.e.a(context, list, obj, 1, true);
        Iterator iterator = list1.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            y y1 = (y)iterator.next();
            CatalogActivity catalogactivity1 = d;
            y1.setOnClickListener(catalogactivity1);
        } while(true);
        return list1;
    }

    final void a()
    {
        boolean flag;
        // Toggling with a null list keeps b as it is, so only whether the items are shown changes.
        if(!c)
            flag = true;
        else
            flag = false;
        c = flag;
        a(null, c);
    }

    final void a(List list)
    {
        a(list, c);
    }

    private void a(List list, boolean flag)
    {
        removeAllViews();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, shared by the header and every
        // item.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, -2);
        layoutparams.setMargins(0, 0, 0, 0);
        View view = a;
        addView(view, layoutparams);
        // A non-null list replaces b's contents instead of becoming b itself.
        if(list != null)
        {
            b.clear();
            List list1 = b;
            list1.addAll(list);
        }
        List list2;
        if(flag)
        {
            list2 = b;
            Iterator iterator = list2.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                y y1 = (y)iterator.next();
                addView(y1, layoutparams);
                // A new f with byte 3 goes to each item's a().a on every redraw while c is on.
                f f1 = new f((byte)3, CatalogActivity.access$3900(d));
                y1.a().a(f1);
            } while(true);
        }
        refreshDrawableState();
    }

    final List b()
    {
        return b;
    }
}
