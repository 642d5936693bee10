package com.intellij.ide.reflect;

import com.intellij.ide.plugins.info.ProjectRecord;
import com.intellij.ide.plugins.info.LicenseFileRecord;

public class NodeEntry {
    private final ProjectLicenseChecker projectLicenseChecker;
    private final ProjectRecord projectRecord;
    private final long key;
    private final LicenseFileRecord licenseFileRecord;

    public NodeEntry(ProjectLicenseChecker projectLicenseChecker, ProjectRecord projectRecord, long key, LicenseFileRecord licenseFileRecord) {
        this.projectLicenseChecker = projectLicenseChecker;
        this.projectRecord = projectRecord;
        this.key = key;
        this.licenseFileRecord = licenseFileRecord;
    }
}
