package com.jetbrains.auth.model;

/** An account known to the account service: its id and display name. */
public record Account(String id, String name) {}
