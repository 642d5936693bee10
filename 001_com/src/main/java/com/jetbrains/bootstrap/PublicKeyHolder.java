package com.jetbrains.bootstrap;

public class PublicKeyHolder {
}
