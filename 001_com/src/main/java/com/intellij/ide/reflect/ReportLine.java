package com.intellij.ide.reflect;

public class ReportLine {
    private final int lineHigh;
    private final long lineLow;
    private final String lineCode;

    public ReportLine(int lineHigh, long lineLow, String lineCode) {
        this.lineHigh = lineHigh;
        this.lineLow = lineLow;
        this.lineCode = lineCode;
    }
}
