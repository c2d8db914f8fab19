package h.b.a.a;

import h.b.a.q;

public interface a_2 {
    q[] a();

    a_2 b();

    Class<?> c();
}
