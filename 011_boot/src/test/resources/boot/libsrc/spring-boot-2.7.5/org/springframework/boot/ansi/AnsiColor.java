package org.springframework.boot.ansi;

/**
 * The order fixes ordinal(): DEFAULT is 0, RED 2, WHITE 8.
 */
public enum AnsiColor { DEFAULT, BLACK, RED, GREEN, YELLOW, BLUE, MAGENTA, CYAN, WHITE }
