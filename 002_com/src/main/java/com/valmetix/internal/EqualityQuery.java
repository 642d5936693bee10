package com.valmetix.internal;

/** Asks whether the token is bound to this installation. */
final class EqualityQuery {}
