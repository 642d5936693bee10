package com.intellij.ide.reflect;

import java.util.Date;

public class ReportEntry {
    private final String code;
    private final int entryHigh;
    private final long entryLow;
    private final Date release;

    public ReportEntry(String code, int entryHigh, long entryLow, Date release) {
        this.code = code;
        this.entryHigh = entryHigh;
        this.entryLow = entryLow;
        this.release = release;
    }
}
