package com.intellij.ide.banners;

public class NotificationPanel {
}
