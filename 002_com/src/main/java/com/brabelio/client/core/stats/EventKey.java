package com.brabelio.client.core.stats;

/** The links the licensing dialogs count clicks on. */
public enum EventKey { StartTrialDialogLink }
