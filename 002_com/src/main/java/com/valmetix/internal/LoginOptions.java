package com.valmetix.internal;

/** Why the sign-in is asked for: from another place in the IDE, or for the early-access programme. */
public enum LoginOptions { OTHER, EAP }
