package com.valmetix.internal;

import java.util.Date;

/** One licence the user can pick in the licence dialog: its id, what it is for, and until when. */
public record LicenseData(String id, String description, Date expiry) {}
