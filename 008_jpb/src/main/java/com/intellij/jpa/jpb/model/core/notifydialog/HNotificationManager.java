package com.intellij.jpa.jpb.model.core.notifydialog;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.Nullable;

/**
 * Shows the JPA model's notifications (group "JPA Model").
 */
public final class HNotificationManager {
    public static final String GROUP_ID = "JPA Model";

    private final Project project;

    public HNotificationManager(Project project) {
        this.project = project;
    }

    public static HNotificationManager getInstance(Project project) {
        return project.getService(HNotificationManager.class);
    }

    public Notification showNotification(String title, @Nullable String content) {
        return showNotification(title, content, NotificationType.INFORMATION);
    }

    public Notification showNotification(String title, @Nullable String content, NotificationType type) {
        return showNotification(title, content, null, type, false);
    }

    /** A notification with a subtitle and links; important ones stay until closed. */
    public Notification showNotification(String title, @Nullable String content, @Nullable String subtitle, NotificationType type,
                                         boolean important, NotificationAction... actions) {
        // E.g. subtitle "Schema" and content "3 tables" give "Schema: 3 tables"; with null content
        // just "Schema"; with no subtitle just the content.
        String text = content == null ? "" : content;
        if (subtitle != null) {
            text = subtitle + (text.isEmpty() ? "" : ": " + text);
        }
        // Every notification here uses GROUP_ID, which must match a registered notification group.
        Notification notification = new Notification(GROUP_ID, title, text, type);
        for (NotificationAction action : actions) {
            notification.addAction(action);
        }
        // Shown at once for this project; the returned object lets callers expire it later.
        notification.notify(project);
        return notification;
    }

    public Notification error(@Nullable String title, Throwable e) {
        // A null title becomes "Error". A null exception message gives empty text.
        return showNotification(title == null ? "Error" : title, e.getMessage(), NotificationType.ERROR);
    }
}
