// Stand-in for the notifications plugin's bitmap callback, which isn't served by Maven Central.
package me.carda.awesome_notifications.core.completion_handlers;

import me.carda.awesome_notifications.core.exceptions.AwesomeNotificationsException;

public interface BitmapCompletionHandler {
    void handle(byte[] bitmap, AwesomeNotificationsException error);
}
