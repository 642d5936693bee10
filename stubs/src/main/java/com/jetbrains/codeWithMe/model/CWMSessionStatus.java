// Stand-in for the host platform: the protocol model's status of a collaboration session.
package com.jetbrains.codeWithMe.model;

public enum CWMSessionStatus { ACTIVE, FREE_SESSION_STOPPED, EXPIRED }
