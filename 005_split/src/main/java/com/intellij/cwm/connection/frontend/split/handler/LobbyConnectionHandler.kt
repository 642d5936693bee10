package com.intellij.cwm.connection.frontend.split.handler

/** Handles a guest's connection through the lobby; its log category. */
class LobbyConnectionHandler
