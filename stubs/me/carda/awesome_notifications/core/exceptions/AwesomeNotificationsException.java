// Stand-in for the notifications plugin's error, which isn't served by Maven Central.
package me.carda.awesome_notifications.core.exceptions;

/**
 * Extends nothing, so it can't be thrown, unlike the plugin's.
 */
public class AwesomeNotificationsException {
    private final String code;
    private final String message;
    private final String detailedCode;

    public AwesomeNotificationsException(String code, String message, String detailedCode) {
        this.code = code;
        this.message = message;
        this.detailedCode = detailedCode;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetailedCode() {
        return detailedCode;
    }
}
