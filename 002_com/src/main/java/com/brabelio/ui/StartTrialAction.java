/*
 * Swing action for a start-trial button that passes the trial controller's executor two callbacks:
 * one disables the button and shows a spinner, the other clears the icon and re-enables it.
 */
package com.brabelio.ui;

import com.intellij.ui.AnimatedIcon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class StartTrialAction extends AbstractAction {
    final JButton startTrialButton;
    final TrialController controller;

    StartTrialAction(TrialController controller, String text, JButton startTrialButton) {
        super(text);
        this.controller = controller;
        this.startTrialButton = startTrialButton;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        controller.executor.runAsync(() -> showBusyIcon(startTrialButton), 0x55d556053d0fL ^ 0x23ab5f24c086L, () -> resetButton(startTrialButton));
    }

    /**
     * Undoes both changes showBusyIcon makes, so the button is clickable again and has no icon.
     */
    private static void resetButton(JButton button) {
        button.setIcon(null);
        button.setEnabled(true);
    }

    private static void showBusyIcon(JButton button) {
        button.setEnabled(false);
        button.setIcon(AnimatedIcon.Default.INSTANCE);
    }
}
