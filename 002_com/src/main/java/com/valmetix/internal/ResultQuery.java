package com.valmetix.internal;

/** Asks for the signed result the licence server left in the token. */
final class ResultQuery {}
