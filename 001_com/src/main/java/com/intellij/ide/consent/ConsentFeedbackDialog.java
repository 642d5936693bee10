package com.intellij.ide.consent;

public class ConsentFeedbackDialog {
}
