package com.intellij.ide.v.Z;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A balloon of the licensing client; its key tells its balloons apart from others. */
public class B extends Notification {
    private final long notificationKey;

    public B(long notificationKey, String title, String content, NotificationType type) {
        super("", title, content, type);
        this.notificationKey = notificationKey;
    }

    /**
     * Fixed at construction, so the key stays the same for the life of the balloon.
     */
    public long getNotificationKey() {
        return notificationKey;
    }
}
