package com.intellij.ide.reflect;

/** The properties read from the WMI query for the machine id; the query itself is named by the string table. */
enum WmiProperty {
}
