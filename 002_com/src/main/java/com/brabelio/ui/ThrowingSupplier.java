/*
 * Supplies a value of type R and may throw the checked LicenseException.
 */
package com.brabelio.ui;

import com.brabelio.client.core.LicenseException;

interface ThrowingSupplier<R> {

	public R get() throws LicenseException;

}
