package com.intellij.ide.license;

/** The client a licence check runs for. */
public class ClientContext {
}
