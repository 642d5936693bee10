package com.jetbrains.auth.model;

/** What the IDE tells the account service about itself. */
public record ClientInfo(String productCode, String version, String build, String machineId) {}
