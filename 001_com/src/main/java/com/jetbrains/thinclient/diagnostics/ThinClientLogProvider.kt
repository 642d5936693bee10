/*
 * Gathers thin client log directories for the logs uploader and splits them into those tied to the
 * connected host's session and all the rest. getAdditionalLogFiles finds the root logs folder and
 * asks the host over the protocol for its fingerprints, waiting at most ten seconds. It then reads
 * each session folder's sessions file and looks for a shared fingerprint through hasMatchingFp.
 * The session-folder pattern, the entry titles and the error message all come from decode, which
 * reads from encodedStrings (filled once by the companion init) and caches each result in
 * decodedStrings.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.ide.logsUploader.LogProvider.LogsEntry
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.getProtocol
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.io.path.exists
import kotlin.io.path.isDirectory
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name
import kotlin.time.Duration.Companion.seconds

/**
 * Provides thin client log directories, split into those related to the current
 * session and the remaining ones.
 */
class ThinClientLogProvider : LogProvider {

    override fun getAdditionalLogFiles(project: Project?): List<LogsEntry> {
        // Only the low 32 bits survive toInt(), and that value is the key passed to every decode
        // call here.
        val stringKey = 23886867080250L
        val sessionDirRegex = Regex(decode(1741002810 + 23491, -1741002810 - 22042, stringKey.toInt()))
        val logsPath = PathManager.getLogDir()
        // When the current log folder is itself a session folder, its parent holds all sessions
        // and is scanned; otherwise the log folder is scanned directly.
        val rootTcLogsPath = if (sessionDirRegex.matches(logsPath.name)) {
            logsPath.parent
        } else {
            logsPath
        }
        // Set only when the log folder is a session folder, and later compared by name alone.
        val currentSessionPath = if (sessionDirRegex.matches(logsPath.name)) {
            logsPath
        } else {
            null
        }

        return try {
            // listDirectoryEntries throws if the root is missing or is not a directory, which
            // lands in the catch below and yields an empty list.
            val allLogDirs = rootTcLogsPath.listDirectoryEntries()
            if (allLogDirs.isEmpty()) return emptyList()

            // Without a project no host is asked, and a timeout after ten seconds also gives null,
            // so both cases fall back to the name match below.
            val fingerprintsData: FingerprintsData? = if (project != null) {
                runBlockingCancellable {
                    withTimeoutOrNull(10.seconds) {
                        project.getProtocol().codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
                    }
                }
            } else {
                null
            }
            val hostFingerprints = fingerprintsData?.fingerprints

            // Plain files and folders whose names do not fit the session pattern are dropped and
            // appear in neither list; partition puts folders whose predicate is true into the
            // first list.
            val (relatedLogPaths, irrelevantLogPaths) = allLogDirs
                .filter { it.isDirectory() }
                .filter { sessionDirRegex.matches(it.name) }
                .partition { logPath ->
                    val sessionsFile = logPath.resolve(FingerprintJsonManager.SESSIONS_JSON)
                    // A folder without a sessions file gets no fingerprints, so it can be related
                    // only as the current session.
                    val clientFingerprints = if (sessionsFile.exists()) {
                        FingerprintJsonManager().getFingerprints(sessionsFile, false)
                    } else {
                        emptyList()
                    }

                    val hasMatchingCF = hasMatchingFp(clientFingerprints, hostFingerprints)
                    // The current folder counts on its own only when host fingerprints are null; a
                    // non-null but empty host list also makes hasMatchingFp false, so every folder
                    // goes to the second list.
                    val isCurrentClientLog = hostFingerprints == null && logPath.name == currentSessionPath?.name

                    isCurrentClientLog || hasMatchingCF
                }

            // Always two entries: related folders first, the others second, each titled by a
            // decoded string.
            listOf(
                LogsEntry(decode(1741002810 + 23490, -1741002810 - 9901, stringKey.toInt()), relatedLogPaths),
                LogsEntry(decode(1741002810 + 23493, -1741002810 - -4126, stringKey.toInt()), irrelevantLogPaths),
            )
        } catch (e: Exception) {
            // Any exception during scanning, fingerprint fetching or file reading is logged, and
            // no entries are offered at all.
            LOG.error(decode(1741002810 + 23492, -1741002810 - 17945, stringKey.toInt()), e)
            emptyList()
        }
    }

    /**
     * Checks if client fingerprints match backend's fingerprints.
     */
    private fun hasMatchingFp(clientFingerprints: List<Fingerprint>, hostFingerprints: List<String>?): Boolean {
        // A null or empty host list, or no client fingerprints, means no match; otherwise, for
        // example, client [a, b] and host [b] match on b.
        if (hostFingerprints == null) return false
        if (hostFingerprints.isEmpty()) return false
        if (clientFingerprints.isEmpty()) return false

        return clientFingerprints.any { hostFingerprints.contains(it.fingerprint) }
    }

    companion object {
        // Per-position masks used when unpacking the encoded string blobs
        private val SEGMENT_MASKS = intArrayOf(95, 14, 115, 28, 46, 5, 29)

        // Substitution table selected by the first character of an encoded string
        private val KEY_TABLE = intArrayOf(
            74, 243, 3, 214, 67, 164, 55, 229, 4, 94, 205, 60, 226, 238, 168, 234,
            159, 182, 213, 144, 28, 84, 82, 173, 207, 19, 52, 172, 221, 241, 73, 102,
            96, 31, 247, 109, 27, 8, 10, 251, 255, 233, 180, 123, 195, 58, 80, 218,
            104, 242, 190, 89, 141, 45, 162, 224, 16, 115, 138, 42, 98, 206, 72, 154,
            219, 6, 231, 244, 227, 5, 36, 41, 121, 197, 20, 169, 56, 18, 211, 51,
            12, 132, 222, 181, 65, 208, 174, 188, 1, 130, 32, 85, 131, 191, 212, 26,
            122, 91, 120, 106, 193, 163, 100, 78, 178, 230, 187, 112, 59, 133, 17, 38,
            135, 209, 250, 196, 40, 198, 194, 166, 118, 99, 49, 145, 14, 152, 77, 216,
            47, 155, 129, 254, 68, 253, 171, 189, 137, 199, 53, 117, 148, 235, 35, 76,
            95, 146, 33, 232, 167, 63, 124, 147, 215, 86, 11, 128, 139, 179, 110, 203,
            25, 177, 249, 29, 54, 70, 223, 13, 83, 149, 153, 125, 217, 57, 105, 113,
            150, 64, 143, 192, 7, 170, 24, 225, 228, 165, 81, 15, 237, 43, 48, 176,
            183, 185, 88, 134, 39, 184, 201, 252, 246, 220, 34, 114, 151, 161, 248, 2,
            142, 37, 71, 116, 103, 9, 79, 202, 97, 156, 136, 87, 186, 22, 61, 127,
            44, 204, 90, 126, 160, 46, 69, 93, 62, 0, 108, 30, 240, 119, 245, 107,
            157, 50, 200, 66, 75, 140, 21, 111, 210, 239, 92, 158, 23, 101, 236, 175,
        )

        /**
         * Both arrays share indexes, so a slot in decodedStrings caches the result for the same
         * slot in encodedStrings.
         */
        private val encodedStrings = arrayOfNulls<String>(4)
        private val decodedStrings = arrayOfNulls<String>(4)

        init {
            val count = unpackStrings("", '5'.code, 13, 0)
            unpackStrings("", '\u0005'.code, 46, count)
        }

        // Splits a blob of length-prefixed segments into encodedStrings, starting at the given slot
        private fun unpackStrings(blob: String, firstLength: Int, key: Int, start: Int): Int {
            var count = start
            var pos = 0
            var length = firstLength
            // Each segment is cut at pos with the current length, and every char is xored with key
            // xor a mask picked by its position mod 7, so the masks repeat every seven chars.
            while (true) {
                val chars = blob.substring(pos, pos + length).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (key xor SEGMENT_MASKS[j % 7])).toChar()
                }
                encodedStrings[count++] = String(chars).intern()
                pos += length
                if (pos >= blob.length) break
                // The char right after a segment holds the next segment's length and is skipped;
                // the return value is the next free slot, so the second init call continues after
                // the first.
                length = blob[pos].code
                pos++
            }
            return count
        }

        // Decodes a stored string on first use and caches the result
        private fun decode(id: Int, salt: Int, key: Int): String {
            // Only the low 16 bits are kept, and the result must fall inside the four slots.
            val index = (id xor key xor 0xffffd7c7.toInt()) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            // The low byte of the first char picks a shift from KEY_TABLE, which is subtracted
            // from both starting keys.
            val shift = KEY_TABLE[chars[0].code and 0xff]
            val mixed = salt xor key
            // The difference is wrapped into 0..255; for example, low byte 10 with shift 30 gives
            // -20, then 236.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            // The odd key starts from the second byte of mixed.
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions keep separate running keys, and after each char its key is
            // rotated right by three bits within a byte and xored with the char just produced; for
            // example, key 1 becomes 32 before that xor.
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            // Once stored, later calls with the same index return straight from decodedStrings.
            val result = String(chars).intern()
            decodedStrings[index] = result
            return result
        }
    }
}
