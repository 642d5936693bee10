package com.intellij.ide.reflect;

public class RefreshTask {
    private final Loader loader;
    private final SerializedAsset current;
    private final long asset;
    private final int refreshHigh;
    private final long refreshLow;

    public RefreshTask(Loader loader, SerializedAsset current, long asset, int refreshHigh, long refreshLow) {
        this.loader = loader;
        this.current = current;
        this.asset = asset;
        this.refreshHigh = refreshHigh;
        this.refreshLow = refreshLow;
    }
}
