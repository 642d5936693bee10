package com.valmetix.internal;

/** Asks for the token's licence value: {@code type:status:expiry}. */
final class ValueQuery {}
