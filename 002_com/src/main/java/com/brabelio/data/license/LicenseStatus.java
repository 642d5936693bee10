package com.brabelio.data.license;

import com.valmetix.data.model.LicenseInfo;

/** The licence state the IDE publishes: the licence in force, {@code null} when there is none. */
public record LicenseStatus(LicenseInfo license) {}
