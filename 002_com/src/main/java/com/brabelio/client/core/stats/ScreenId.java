package com.brabelio.client.core.stats;

/** The licensing screens the usage statistics name. */
public enum ScreenId { StartTrialDialog }
