// Stand-in for the payment SDK's theme, which isn't served by Maven Central.
package com.cashfree.pg.core.api;

public class CFTheme {
    private final String primaryTextColor;

    public CFTheme(String primaryTextColor) {
        this.primaryTextColor = primaryTextColor;
    }

    public String getPrimaryTextColor() {
        return primaryTextColor;
    }
}
