/*
 * A no-argument task whose run may throw the checked LicenseException.
 */
package com.brabelio.ui;

import com.brabelio.client.core.LicenseException;

interface ThrowingRunnable {

	public void run() throws LicenseException;

}
