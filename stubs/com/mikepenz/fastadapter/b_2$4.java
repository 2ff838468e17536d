/*
 * Stand-in for the list adapter library's predicate that finds an item by its identifier.
 */
package com.mikepenz.fastadapter;

import com.mikepenz.materialdrawer.c.a.a_2;

public class b_2$4 implements b_2.a {

    private final long identifier;

    public b_2$4(b_2 adapter, long identifier) {
        this.identifier = identifier;
    }

    @Override
    public boolean a(a_2 item, int position) {
        return item.f() == identifier;
    }
}
