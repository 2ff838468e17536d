/*
 * Stand-in for the list adapter library's triple.
 */
package com.mikepenz.fastadapter.e;

public class h<A, B, C> {

    public final A a;
    public final B b;
    public final C c;

    public h(A a, B b, C c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
