package com.z.z.v.login;

import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import java.awt.BorderLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** Asks for one consent; {@link #reset} stores the user's answer. The keys only select the call. */
final class ConsentPanel extends JPanel {
  private final Consent consent;
  private final JCheckBox box;

  ConsentPanel(Consent consent, long key) {
    super(new BorderLayout());
    this.consent = consent;
    // Starts from the stored answer, so the box shows what the user last accepted.
    box = new JCheckBox(consent.getName(), consent.isAccepted());
    box.setToolTipText(consent.getText());
    setOpaque(false);
    add(box, BorderLayout.CENTER);
  }

  /**
   * Stores the consent derived with the box's current state.
   */
  void reset(long key) { ConsentOptions.getInstance().setConsent(consent.derive(box.isSelected())); }
}
