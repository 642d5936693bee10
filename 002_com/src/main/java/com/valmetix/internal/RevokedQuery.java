package com.valmetix.internal;

/** Asks whether the token was revoked. */
final class RevokedQuery {}
