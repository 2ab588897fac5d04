/*
 * Runnable whose branch depends on the string a. When a is null, an error message naming b.a goes
 * to ah.d and b.d.e. Otherwise, a goes to u.access$4000 and an f built with byte 8 goes to b.c.a.
 */
package com.flurry.android;

final class m
implements Runnable
{
    private ak b;
    private String a;

    m(ak ak1, String s)
    {
        b = ak1;
        a = s;
    }

    public final void run()
    {
        if(a == null)
        {
            String s = "Unable to launch in app market: " + b.a;
            ah.d(u.a, s);
            b.d.e(s);
            return;
        } else
        {
            u.access$4000(b.d, b.b, a);
            b.c.a(new f((byte)8, b.d.j()));
            return;
        }
    }
}
