package com.brabelio.client.core.stats;

/** Why a trial could not be started, as the usage statistics record it. */
public enum ErrorType { TrialNotSupported, Other }
