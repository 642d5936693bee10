package com.intellij.ide.debugger.render;

public interface LicenseTermsSource {
    String fileName();

    String getPrimaryLinkText();

    String getSecondaryLinkText();
}
