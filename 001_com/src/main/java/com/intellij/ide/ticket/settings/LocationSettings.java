package com.intellij.ide.ticket.settings;

public class LocationSettings {
}
