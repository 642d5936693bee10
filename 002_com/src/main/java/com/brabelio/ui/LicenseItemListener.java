/*
 * Records in the dialog which license the user picked when a selectable item bound to one license
 * becomes selected.
 */
package com.brabelio.ui;

import com.valmetix.internal.LicenseData;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class LicenseItemListener implements ItemListener {
	final LicenseData licenseData;
	final LicenseDialog dialog;

	LicenseItemListener(LicenseDialog licenseDialog, LicenseData licenseData) {
		dialog = licenseDialog;
		this.licenseData = licenseData;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// A value of 1 is ItemEvent.SELECTED, so deselection leaves the dialog's last choice in
		// place.
		if (e.getStateChange() == 1) {
			dialog.selectedLicense = licenseData;
		}
	}
}
