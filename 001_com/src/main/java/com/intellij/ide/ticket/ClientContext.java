package com.intellij.ide.ticket;

/** The client a ticket is obtained for. */
public class ClientContext extends com.intellij.ide.license.ClientContext {
}
