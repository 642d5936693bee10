package com.jetbrains.thinclient.connection

/** How a frontend's connection ended; [value] is the exit code that carries it. */
enum class ConnectionCode(val value: Int) {
  /**
   * These values are the exit codes fromValue matches against. Renumbering an entry changes what
   * an exiting frontend reports, and a value no entry holds reads back as UNEXPECTED_ERROR.
   */
  OK(0),
  USER_CANCELED(1),
  CLIENT_DISCONNECTED(2),
  LAUNCHED_IN_OTHER_PROCESS(3),
  GUEST_LIMIT_REACHED(4),
  TWO_CLIENTS_DIFFERENT_NEW_UI(5),
  NO_RETRIES_LEFT_EXIT_CODE(6),
  SESSION_NOT_FOUND(7),
  CONNECTION_DECLINED(8),
  FREE_SESSION_ENDED(9),
  KICKED_BY_HOST(10),
  HOST_SESSION_ENDED(11),
  HOST_EXIT(12),
  UNEXPECTED_ERROR(13),
  CONNECTION_PROBLEM(14),
  OTHER_CONTROLLER_LAUNCHED(15);

  companion object {
    /** The code carried by [exitCode]; an exit code that names no code is an unexpected error. */
    @JvmStatic
    fun fromValue(exitCode: Int): ConnectionCode = entries.firstOrNull { it.value == exitCode } ?: UNEXPECTED_ERROR

    /** Guard read before a connection flow step: the table of codes, which is always loaded here. */
    @JvmStatic
    fun v(): Any? = entries

    /** Guard read before a connection statistics or termination step: the table of codes, always loaded here. */
    @JvmStatic
    fun value(): Any? = entries
  }
}
