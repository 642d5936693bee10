package com.jetbrains.bootstrap;

public interface NameRegistry {
    /**
     * Every member takes a long version beside its name or number.
     */
    public void register(long version, String name, int number);

    public String lookupName(long version, int number);

    public int getIndex(String name, long version);
}
