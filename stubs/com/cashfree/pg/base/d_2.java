// Stand-in for the payment SDK's value callback, which isn't served by Maven Central.
package com.cashfree.pg.base;

import java.io.Serializable;

public interface d_2 {
    void c(Serializable serializable);
}
