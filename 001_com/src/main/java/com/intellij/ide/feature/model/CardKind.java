package com.intellij.ide.feature.model;

public class CardKind {
}
