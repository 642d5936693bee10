package com.z.z.v.login;

/** Whether an account is signed in. */
public enum AccountStatus { LOGGED_IN, LOGGED_OUT }
