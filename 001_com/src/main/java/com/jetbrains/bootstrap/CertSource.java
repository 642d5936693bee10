package com.jetbrains.bootstrap;

public class CertSource {
}
