// Stand-in for the host platform: the severity of a notification.
package com.intellij.notification;

public enum NotificationType { INFORMATION, WARNING, ERROR }
