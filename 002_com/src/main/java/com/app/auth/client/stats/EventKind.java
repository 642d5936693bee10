package com.app.auth.client.stats;

/** The sign-in screens the usage statistics name. */
public enum EventKind { LoginDialog }
