/*
 * Merges module and extension-point data reported by the backend over RPC with data collected
 * locally from a frontend plugin descriptor into one ModulesInfo. Modules are matched by name and
 * typed COMMON, BE or FE by which side reports them, and each extension is re-flagged by whether
 * that type is among its allowed types. Missing mandatory extensions are merged by EP name, and a
 * common EP is kept only when both sides report it missing. Message text for the error path comes
 * from decodeString, which reads the table that init fills and caches each result by slot.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

object RdLanguageSplitFrontendHelper {
    // Strings are kept encoded and decoded on first use
    private val encodedStrings: Array<String?>
    /**
     * Holds decoded results per slot, so each slot is decoded at most once; a slot must be below 3
     * or indexing throws.
     */
    private val decodedStrings = arrayOfNulls<String>(3)

    /**
     * Holds 256 entries, one for each possible low byte, so indexing by the first encoded char's
     * low byte always stays in range.
     */
    private val decodeShifts = intArrayOf(
        223, 140, 29, 254, 3, 207, 132, 45, 231, 239,
        48, 214, 106, 9, 202, 158, 11, 255, 180, 179,
        100, 174, 21, 33, 54, 102, 96, 146, 153, 235,
        1, 157, 97, 175, 118, 31, 41, 28, 216, 213,
        79, 47, 127, 120, 134, 101, 218, 8, 77, 123,
        114, 63, 222, 105, 93, 219, 107, 169, 189, 188,
        50, 244, 108, 136, 34, 173, 144, 14, 36, 199,
        154, 7, 80, 110, 149, 152, 89, 88, 198, 182,
        210, 203, 4, 15, 13, 25, 112, 60, 241, 195,
        178, 83, 131, 177, 148, 237, 56, 212, 238, 147,
        246, 92, 98, 221, 224, 24, 233, 122, 2, 55,
        133, 75, 111, 62, 185, 119, 176, 32, 186, 35,
        162, 40, 167, 125, 87, 215, 156, 57, 191, 165,
        245, 236, 166, 26, 155, 51, 58, 192, 151, 150,
        19, 251, 170, 139, 252, 65, 38, 124, 115, 99,
        12, 226, 61, 39, 18, 46, 240, 205, 78, 171,
        211, 23, 208, 243, 44, 22, 81, 232, 183, 126,
        30, 138, 16, 206, 84, 161, 225, 253, 209, 49,
        193, 66, 160, 67, 91, 164, 249, 187, 247, 227,
        234, 0, 168, 129, 143, 72, 135, 228, 37, 70,
        229, 142, 230, 5, 200, 201, 76, 71, 27, 10,
        113, 159, 121, 68, 43, 117, 172, 64, 85, 103,
        163, 220, 69, 248, 73, 196, 137, 90, 184, 95,
        128, 94, 20, 181, 130, 17, 42, 104, 6, 74,
        109, 194, 204, 217, 59, 116, 141, 82, 53, 86,
        52, 190, 145, 242, 197, 250
    )

    init {
        val packed = ""
        val strings = arrayOfNulls<String>(3)
        val charKeys = intArrayOf(123, 116, 56, 82, 124, 87, 52)
        var count = 0
        var segmentLength = 8
        var pos = -1
        // The first segment is 8 chars long. After each segment, the char at pos supplies the next
        // segment's length, and the pos++ at the top of the loop skips past that char.
        while (true) {
            pos++
            val chars = packed.substring(pos, pos + segmentLength).toCharArray()
            for (j in chars.indices) {
                // The key index cycles with j % 7, so the XOR pattern repeats every 7 chars of a
                // segment.
                chars[j] = (chars[j].code xor (87 xor charKeys[j % 7])).toChar()
            }
            strings[count++] = String(chars).intern()
            pos += segmentLength
            if (pos >= packed.length) break
            segmentLength = packed[pos].code
        }
        encodedStrings = strings
    }

    /**
     * Suspends while the backend modules are fetched over RPC; frontend modules are collected
     * locally afterwards.
     */
    suspend fun collectAllModulesInfo(frontendPluginDescriptor: IdeaPluginDescriptor,
                                      backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
        val splitRpc = RdLanguageSplitRpc.getInstance()
        val backendModulesInfo = splitRpc.getModulesInfo(backendPluginId)
        val frontendModulesInfo = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE)
            .collectModulesInfo(frontendPluginDescriptor)

        // associateBy keeps the last entry for a repeated name, so duplicates on one side collapse
        // into a single module.
        val backendModuleInfoToModuleName = backendModulesInfo.modules.associateBy { it.moduleName }
        val frontendModuleInfoToModuleName = frontendModulesInfo.modules.associateBy { it.moduleName }
        val modules = mutableListOf<RdLanguageSplitHelper.Companion.ModuleInfo>()
        // Set union keeps backend names first. For example, backend {a, b} and frontend {b, c}
        // give a as BE, b as COMMON and c as FE.
        val moduleNames = backendModuleInfoToModuleName.keys + frontendModuleInfoToModuleName.keys
        for (moduleName in moduleNames) {
            // Every name comes from one of the two key sets, so one of the first three branches
            // always matches before the else branch.
            val moduleType = when {
                moduleName in backendModuleInfoToModuleName && moduleName in frontendModuleInfoToModuleName -> RdLanguageSplitHelper.Companion.ModuleType.COMMON
                moduleName in backendModuleInfoToModuleName -> RdLanguageSplitHelper.Companion.ModuleType.BE
                moduleName in frontendModuleInfoToModuleName -> RdLanguageSplitHelper.Companion.ModuleType.FE
                else -> error(decodeString(462865972, -462879095, 35527506604975L.toInt()) + moduleName +
                        decodeString(462865973, -462851501, 35527506604975L.toInt()))
            }
            // For a COMMON module, the backend entry wins, so its extension list and details come
            // only from the backend.
            val moduleInfo = (backendModuleInfoToModuleName[moduleName] ?: frontendModuleInfoToModuleName[moduleName])!!
            // isSupportedModuleType is recomputed against the merged type, so an extension may
            // change from supported to unsupported once its module becomes COMMON.
            modules.add(
                RdLanguageSplitHelper.Companion.ModuleInfo(
                    moduleInfo.moduleName,
                    type = moduleType,
                    extensions = moduleInfo.extensions.map { extensionInfo ->
                        RdLanguageSplitHelper.Companion.ExtensionInfo(
                            extensionInfo.epName,
                            extensionInfo.whereItRuns,
                            isSupportedModuleType = moduleType in extensionInfo.whereItRuns.allowedTypes,
                            extensionInfo.severity,
                            extensionInfo.implementationList
                        )
                    }
                )
            )
        }

        val backendExtInfoToEpName = backendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
        val frontendExtInfoToEpName = frontendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
        val epNames = backendExtInfoToEpName.keys + frontendExtInfoToEpName.keys
        val missingMandatoryExtensions = mutableListOf<RdLanguageSplitHelper.Companion.ExtensionInfo>()
        for (epName in epNames) {
            val extensionInfoToAdd = backendExtInfoToEpName[epName] ?: frontendExtInfoToEpName[epName]
            // True only when both sides report this EP as missing.
            val isRequiredEp = epName in backendExtInfoToEpName && epName in frontendExtInfoToEpName
            // a common EP counts as missing only if it is missing on both FE and BE
            if (extensionInfoToAdd!!.whereItRuns == RdLanguageSplitHelper.Companion.WhereItRuns.COMMON && !isRequiredEp) continue
            missingMandatoryExtensions.add(extensionInfoToAdd)
        }
        return RdLanguageSplitHelper.Companion.ModulesInfo(modules, missingMandatoryExtensions)
    }

    /**
     * Picks a slot from the low 16 bits of index xor key xor a constant. Even and odd positions
     * use separate running keys, and each key is rotated right by 3 within 8 bits and XORed with
     * the char just decoded.
     */
    private fun decodeString(index: Int, seed: Int, key: Int): String {
        val slot = (index xor key xor 0xfffff59b.toInt()) and 0xffff
        if (decodedStrings[slot] == null) {
            val chars = encodedStrings[slot]!!.toCharArray()
            val shift = decodeShifts[chars[0].code and 0xff]
            val mixed = seed xor key
            // Wraps into the range 0..255; for example, a low byte of 10 with a shift of 30 gives
            // -20, which becomes 236.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            decodedStrings[slot] = String(chars).intern()
        }
        // Non-null here, because the branch above fills any empty slot before returning.
        return decodedStrings[slot]!!
    }
}
