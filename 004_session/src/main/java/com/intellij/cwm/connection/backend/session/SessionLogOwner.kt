package com.intellij.cwm.connection.backend.session

/** The logger category of the backend session classes. */
class SessionLogOwner
