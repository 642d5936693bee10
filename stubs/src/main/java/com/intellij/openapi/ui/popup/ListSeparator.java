// Stand-in for the host platform: a separator line in a popup list.
package com.intellij.openapi.ui.popup;

public class ListSeparator {}
