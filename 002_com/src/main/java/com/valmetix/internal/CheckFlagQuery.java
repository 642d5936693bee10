package com.valmetix.internal;

/** Asks whether the token's signature checks out. */
final class CheckFlagQuery {}
