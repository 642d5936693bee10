package com.jetbrains.bootstrap;

public interface ResourcePool {
    /**
     * Builders are passed and returned as Object, so no type is checked.
     */
    public void configure(Object documentBuilder);

    public void release(Object documentBuilder);

    public Object getBuilder();
}
