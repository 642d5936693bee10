/*
 * On each click, builds a fresh menu with an account action and an extra item, then shows its
 * popup just under the clicked component.
 */
package com.brabelio.ui;

import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenu;

class MenuPopupListener extends MouseAdapter {
	final AvatarPanel panel;

	/**
	 * @param avatarPanel panel
	 */
	MenuPopupListener(AvatarPanel avatarPanel) {
		panel = avatarPanel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		JMenu actionGroup = new JMenu();

		actionGroup.add(new ActionLink2(panel.account, 0x7cdb, 0x6a415331L));
		actionGroup.add(
				new ExtraMenuItem(

				));
		// The cast assumes the listener is attached only to JComponents.
		JComponent component = (JComponent) e.getComponent();
		Insets insets = component.getInsets();
		// For a height of 30 and a bottom inset of 2, the popup appears at y = 33.
		actionGroup.getPopupMenu().show(
				component,
				insets.left,
				component.getHeight() - insets.bottom + 5
		);
	}
}
