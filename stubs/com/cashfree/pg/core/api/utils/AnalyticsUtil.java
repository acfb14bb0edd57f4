// Stand-in for the payment SDK's analytics switch, which isn't served by Maven Central.
package com.cashfree.pg.core.api.utils;

public class AnalyticsUtil {
    public static Boolean enabled;

    public static void a(Boolean enabled) {
        AnalyticsUtil.enabled = enabled;
    }
}
