package com.valmetix.internal;

import com.brabelio.ui.AccountSnapshot;
import java.util.List;

/** The subscriptions of an account: the account, whether a trial of the full product is asked for, and the plans offered. */
public record SubscriptionEntry(AccountSnapshot account, boolean fullProduct, List<?> plans) {}
