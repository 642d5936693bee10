package com.intellij.ide.plugins.info;

import java.io.File;

public class LicenseFileRecord {
    private final long key;
    private final ProjectRecord projectRecord;
    private final String text;
    private final File file;

    public LicenseFileRecord(long key, ProjectRecord projectRecord, String text, File file) {
        this.key = key;
        this.projectRecord = projectRecord;
        this.text = text;
        this.file = file;
    }
}
