package com.intellij.ide.debugger.render.banners;

public class ActionPanel {
}
