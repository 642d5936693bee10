/*
 * Turns a stream of link states into a single live connection. A closed state stops the running
 * connection, and an updated state carries a new URI. LinkStateCollector keeps the current URI and
 * the running LinkEndpoint in two shared refs, which persist between emissions. If the endpoint's
 * job is still active, a new URI is pushed into that endpoint's state flow. Otherwise a fresh
 * connect is attempted, and its failures end the owner's handling. The companion turns numeric ids
 * into log messages, keeping each one after its first lookup.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.platform.frontend.split.link.ConnectionFlowManager
import com.intellij.platform.split.connection.impl.ConnectionFlowService
import com.jetbrains.thinclient.connection.ThinClientConnectionInfoProvider
import com.jetbrains.thinclient.connection.state.ClientConnectionStateService
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.net.URI
import kotlin.jvm.internal.Ref

/**
 * Keeps no state of its own besides the two refs, so every emit reads and writes the same endpoint
 * and URI that any other holder of these refs sees.
 */
internal class LinkStateCollector<T>(
  private val elementRef: Ref.ObjectRef<LinkEndpoint?>,
  private val uriRef: Ref.ObjectRef<URI?>,
  private val owner: LinkConnector,
  private val scope: CoroutineScope
) : FlowCollector<ConnectionState2> {

  override suspend fun emit(value: ConnectionState2) {
    // The when is used as an expression, so these two branches must cover every ConnectionState2;
    // only LinkUpdated continues past it.
    val uri = when (value) {
      is LinkClosed -> {
        LOG.info(decodeString(-294443614, 294428796, STRING_KEY))
        // Waits for the connection job to finish, not only to be cancelled, before the endpoint is
        // cleared; a null endpoint leaves nothing to cancel.
        elementRef.element?.job?.cancelAndJoin()
        elementRef.element = null
        return
      }
      is LinkUpdated -> value.uri
    }
    val element = uriRef.element
    // A URI equal to the stored one leaves the expired flag alone; only a changed link resets it
    // to false and is remembered.
    if (element != uri) {
      ConnectionFlowService.Companion.getInstance().setLinkExpired(false)
      uriRef.element = uri
    }
    val endpoint = elementRef.element
    // An endpoint whose job has completed or been cancelled counts as absent, so the code below
    // starts a new connection in its place.
    if (endpoint != null && endpoint.job.isActive) {
      // The connection is still running: only point it at the new link
      val flow = endpoint.flow
      LOG.info(decodeString(-294443613, 294425876, STRING_KEY) + flow.value.url +
               decodeString(-294443616, -294452175, STRING_KEY) + uri)
      // Replaces the provider in the flow that runConnection was given, so the running connection
      // sees the new URI without being restarted.
      flow.value = ThinClientConnectionInfoProvider(uri)
      return
    }
    val arguments = ConnectionFlowArguments(owner.linkId, uri)
    // The cast throws ClassCastException if the registered manager is not a
    // LinkConnectionFlowManager.
    val manager = ConnectionFlowManager.Companion.getInstance() as LinkConnectionFlowManager
    when (val result = manager.connect(arguments)) {
      is ConnectionFailed -> {
        // Adds the client connection service's current state to the log, then stops the owner's
        // handling; elementRef stays as it was.
        LOG.info(decodeString(-294443610, 294423397, STRING_KEY) +
                 ClientConnectionStateService.Companion.getInstance().state.get())
        owner.handling.terminate()
      }
      is InvalidLink -> {
        LOG.error(decodeString(-294443609, 294437534, STRING_KEY) + uri)
        owner.handling.terminate()
      }
      is IncompatibleBuild -> {
        LOG.error(decodeString(-294443612, -294432014, STRING_KEY) + result.clientBuild +
                  decodeString(-294443611, 294429329, STRING_KEY) + result.hostBuild)
        owner.handling.terminate()
      }
      is Connected -> {
        LOG.info(decodeString(-294443606, -294423226, STRING_KEY))
        // This flow is kept in the endpoint so that later updates with an active job reach the
        // running connection through it.
        val flow = MutableStateFlow(ThinClientConnectionInfoProvider(uri))
        elementRef.element = LinkEndpoint(
          flow,
          scope.launch(CoroutineName(decodeString(-294443605, -294446540, STRING_KEY))) {
            owner.runConnection(flow, result)
          }
        )
      }
    }
  }

  companion object {
    /**
     * toInt keeps only the low 32 bits of the 64-bit xor result, and this key is passed to every
     * decodeString call here.
     */
    private val STRING_KEY: Int = (132165215866222L xor 0x16870d328d9dL).toInt()

    // Encrypted string table; entries are decoded on first use by decodeString
    private val encodedStrings: Array<String?> = readStringTable()
    /**
     * One cache slot per table entry, both sized 11; a null slot means that entry has not been
     * decoded yet.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls<String?>(11)

    private fun readStringTable(): Array<String?> {
      val table = arrayOfNulls<String?>(11)
      var count = 0
      var data = ""
      var length = data.length
      var size = '6'.code
      var pos = -1
      var xorKey = 5
      var secondPart = false
      // Each record is a run of characters whose length comes from the character just before it;
      // the first record's length is preset in size.
      while (true) {
        pos++
        val chars = data.substring(pos, pos + size).toCharArray()
        for (i in chars.indices) {
          // The mask repeats every seven characters, and each character is xored with it combined
          // with the segment's xorKey.
          val mask = when (i % 7) {
            0 -> 81
            1 -> 47
            2 -> 62
            3 -> 62
            4 -> 34
            5 -> 70
            else -> 80
          }
          chars[i] = (chars[i].code xor (xorKey xor mask)).toChar()
        }
        table[count++] = String(chars).intern()
        pos += size
        // While characters remain, the next one is read as the next record's length, not as data.
        if (pos < length) {
          size = data[pos].code
          continue
        }
        // The table is filled from two segments; after the second one ends, the loop stops.
        if (secondPart) {
          break
        }
        data = ""
        length = data.length
        size = 15
        pos = -1
        xorKey = 24
        secondPart = true
      }
      return table
    }

    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // The low 16 bits of id xor key xor the constant give the slot; a result of 11 or more
      // throws ArrayIndexOutOfBoundsException.
      val index = (id xor key xor 0xffffe551.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // Only the low byte of the first encoded character selects the offset; any value from 255
        // up falls to the else branch.
        val offset = when (chars[0].code and 0xff) {
          0 -> 136
          1 -> 185
          2 -> 127
          3 -> 35
          4 -> 102
          5 -> 101
          6 -> 218
          7 -> 156
          8 -> 40
          9 -> 57
          10 -> 135
          11 -> 188
          12 -> 36
          13 -> 230
          14 -> 85
          15 -> 200
          16 -> 113
          17 -> 0
          18 -> 254
          19 -> 110
          20 -> 172
          21 -> 165
          22 -> 28
          23 -> 25
          24 -> 225
          25 -> 141
          26 -> 81
          27 -> 8
          28 -> 48
          29 -> 67
          30 -> 223
          31 -> 209
          32 -> 50
          33 -> 234
          34 -> 138
          35 -> 208
          36 -> 189
          37 -> 75
          38 -> 88
          39 -> 114
          40 -> 47
          41 -> 79
          42 -> 197
          43 -> 166
          44 -> 176
          45 -> 7
          46 -> 77
          47 -> 187
          48 -> 33
          49 -> 221
          50 -> 196
          51 -> 112
          52 -> 34
          53 -> 93
          54 -> 137
          55 -> 92
          56 -> 22
          57 -> 180
          58 -> 132
          59 -> 201
          60 -> 164
          61 -> 124
          62 -> 18
          63 -> 170
          64 -> 105
          65 -> 191
          66 -> 82
          67 -> 145
          68 -> 219
          69 -> 1
          70 -> 24
          71 -> 194
          72 -> 20
          73 -> 202
          74 -> 252
          75 -> 5
          76 -> 195
          77 -> 63
          78 -> 178
          79 -> 161
          80 -> 204
          81 -> 203
          82 -> 14
          83 -> 231
          84 -> 215
          85 -> 78
          86 -> 13
          87 -> 23
          88 -> 39
          89 -> 237
          90 -> 123
          91 -> 255
          92 -> 69
          93 -> 120
          94 -> 74
          95 -> 41
          96 -> 42
          97 -> 99
          98 -> 179
          99 -> 10
          100 -> 227
          101 -> 220
          102 -> 72
          103 -> 38
          104 -> 129
          105 -> 192
          106 -> 242
          107 -> 15
          108 -> 108
          109 -> 94
          110 -> 152
          111 -> 239
          112 -> 12
          113 -> 43
          114 -> 186
          115 -> 58
          116 -> 175
          117 -> 31
          118 -> 139
          119 -> 182
          120 -> 243
          121 -> 144
          122 -> 247
          123 -> 91
          124 -> 128
          125 -> 70
          126 -> 107
          127 -> 89
          128 -> 181
          129 -> 207
          130 -> 118
          131 -> 190
          132 -> 130
          133 -> 86
          134 -> 80
          135 -> 103
          136 -> 83
          137 -> 73
          138 -> 228
          139 -> 217
          140 -> 87
          141 -> 76
          142 -> 71
          143 -> 52
          144 -> 250
          145 -> 56
          146 -> 3
          147 -> 246
          148 -> 206
          149 -> 106
          150 -> 44
          151 -> 4
          152 -> 149
          153 -> 214
          154 -> 46
          155 -> 198
          156 -> 27
          157 -> 163
          158 -> 26
          159 -> 235
          160 -> 173
          161 -> 131
          162 -> 184
          163 -> 117
          164 -> 213
          165 -> 140
          166 -> 9
          167 -> 49
          168 -> 17
          169 -> 245
          170 -> 146
          171 -> 45
          172 -> 143
          173 -> 199
          174 -> 116
          175 -> 210
          176 -> 65
          177 -> 150
          178 -> 119
          179 -> 111
          180 -> 30
          181 -> 96
          182 -> 244
          183 -> 66
          184 -> 19
          185 -> 142
          186 -> 160
          187 -> 98
          188 -> 122
          189 -> 224
          190 -> 62
          191 -> 174
          192 -> 229
          193 -> 155
          194 -> 241
          195 -> 233
          196 -> 11
          197 -> 159
          198 -> 51
          199 -> 212
          200 -> 16
          201 -> 177
          202 -> 95
          203 -> 168
          204 -> 59
          205 -> 171
          206 -> 109
          207 -> 104
          208 -> 238
          209 -> 183
          210 -> 158
          211 -> 55
          212 -> 248
          213 -> 37
          214 -> 216
          215 -> 90
          216 -> 115
          217 -> 162
          218 -> 126
          219 -> 29
          220 -> 253
          221 -> 147
          222 -> 6
          223 -> 251
          224 -> 240
          225 -> 232
          226 -> 148
          227 -> 21
          228 -> 236
          229 -> 169
          230 -> 205
          231 -> 60
          232 -> 32
          233 -> 151
          234 -> 125
          235 -> 2
          236 -> 226
          237 -> 133
          238 -> 84
          239 -> 61
          240 -> 97
          241 -> 249
          242 -> 53
          243 -> 100
          244 -> 121
          245 -> 167
          246 -> 68
          247 -> 193
          248 -> 222
          249 -> 153
          250 -> 157
          251 -> 64
          252 -> 154
          253 -> 54
          254 -> 211
          else -> 134
        }
        val mixed = seed xor key
        // Takes the low byte of seed xor key minus the offset, wrapped into 0..255; for example, a
        // low byte of 10 with offset 40 gives -30, which becomes 226.
        var even = (mixed and 0xff) - offset
        if (even < 0) {
          even += 256
        }
        // Does the same for the second byte of seed xor key, giving the starting key for odd
        // positions.
        var odd = ((mixed and 0xffff) ushr 8) - offset
        if (odd < 0) {
          odd += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor even).toChar()
            // Rotates the key right by three bits within one byte and mixes in the character just
            // produced, so every later character depends on the earlier ones; for example, 0x01
            // rotates to 0x20 before the xor.
            even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The interned result is cached, so later calls with the same index return it without
        // decoding again.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
