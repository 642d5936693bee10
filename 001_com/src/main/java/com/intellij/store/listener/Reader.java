package com.intellij.store.listener;

public class Reader {
}
