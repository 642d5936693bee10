package org.springframework.boot.devtools.restart;

public class Restarter {}
