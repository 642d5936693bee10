package com.jetbrains.ls.responses;

/** The result code a licence-server response carries. */
public enum ResponseCode { OK, ERROR, NO_LICENSE, UNAUTHORIZED }
