package com.intellij.ide.v.Z.Z;

import javax.swing.JPanel;

/** A panel of a licence-dialog page. */
public class l extends JPanel {
}
