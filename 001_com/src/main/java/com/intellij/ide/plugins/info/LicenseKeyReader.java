package com.intellij.ide.plugins.info;

import com.intellij.ide.debugger.render.ReportHandler;

public class LicenseKeyReader implements ReportHandler {
    private final int value;
    private final long key;
    private final String token;

    public LicenseKeyReader(int value, long key, String token) {
        this.value = value;
        this.key = key;
        this.token = token;
    }
}
