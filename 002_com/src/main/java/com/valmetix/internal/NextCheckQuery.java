package com.valmetix.internal;

/** Asks when the token of a product must be checked again. */
record NextCheckQuery(String product) {}
