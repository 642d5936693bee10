package com.z.z.v.login;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;
import java.awt.BorderLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** The feedback consent dialog: the consent, and a button that stores the answer and closes. */
final class ConsentPanel2 extends DialogWrapper {
  private final Consent consent;
  private final long key;

  ConsentPanel2(String title, Consent consent, long key) {
    super(true);
    this.consent = consent;
    this.key = key;
    // init must follow the field assignments: it calls createCenterPanel, which reads consent and
    // key.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    ConsentPanel panel = new ConsentPanel(consent, key);
    JButton done = new JButton("OK");
    done.addActionListener(e -> {
      panel.reset(key);
      // Stores the answer before closing. Closing the dialog any other way leaves the stored
      // consent unchanged.
      close(0);
    });
    JPanel result = new JPanel(new BorderLayout());
    result.add(panel, BorderLayout.CENTER);
    result.add(done, BorderLayout.SOUTH);
    return result;
  }
}
