package com.jetbrains.z.v;

/** An account offered for sign-in: its name and its avatar for light and dark themes. */
public record e(String name, String avatarUrl, String darkAvatarUrl) {}
