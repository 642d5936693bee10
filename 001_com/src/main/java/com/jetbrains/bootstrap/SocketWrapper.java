package com.jetbrains.bootstrap;

public class SocketWrapper {
}
