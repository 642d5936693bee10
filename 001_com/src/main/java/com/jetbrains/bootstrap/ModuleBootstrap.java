package com.jetbrains.bootstrap;

public abstract class ModuleBootstrap {
    /**
     * Bits is unchecked, so this throws clause only documents the failure.
     */
    public abstract CertSource resolve(String pinnedPem, String moduleName, long seed) throws Bits;
}
