/*
 * Lets a click on some component select the given radio button, moving keyboard focus to it first.
 */
package com.brabelio.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JRadioButton;

class RadioSelectListener extends MouseAdapter {
	final JRadioButton button;

	RadioSelectListener(JRadioButton button) {
		this.button = button;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		this.button.requestFocus();
		this.button.setSelected(true);
	}
}
