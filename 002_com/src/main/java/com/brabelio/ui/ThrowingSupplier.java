package com.brabelio.ui;

import com.plugin.core.licensing.LicenseException;

interface ThrowingSupplier<R> {

	public R get() throws LicenseException;

}
