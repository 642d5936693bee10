/*
 * Keeps a LicenseDialog reference and inherits MouseAdapter's empty handlers unchanged.
 */
package com.brabelio.ui;

import java.awt.event.MouseAdapter;

class PanelClickAdapter extends MouseAdapter {
	final LicenseDialog dialog;

	PanelClickAdapter(LicenseDialog panel) {
		dialog = panel;
	}
}
