package com.valmetix.internal;

import java.util.Date;

/** Asks whether the token licenses the product between its issue and renewal dates. */
record ValidationRequest(String product, Date issueDate, Date renewDate, boolean strict) {}
