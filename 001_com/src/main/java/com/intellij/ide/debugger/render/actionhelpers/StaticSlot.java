package com.intellij.ide.debugger.render.actionhelpers;

public class StaticSlot {
}
