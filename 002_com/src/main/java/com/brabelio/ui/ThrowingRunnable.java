package com.brabelio.ui;

import com.plugin.core.licensing.LicenseException;

interface ThrowingRunnable {

	public void run() throws LicenseException;

}
