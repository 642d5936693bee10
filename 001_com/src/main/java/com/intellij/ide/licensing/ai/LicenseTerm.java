package com.intellij.ide.licensing.ai;

public interface LicenseTerm {
    String getText();

    String getNonCommercialText();
}
