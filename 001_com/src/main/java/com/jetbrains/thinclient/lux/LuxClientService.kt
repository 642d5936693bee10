package com.jetbrains.thinclient.lux

import com.intellij.platform.split.connection.protocol.wire.WireStats
import com.intellij.util.application
import com.jetbrains.rd.ide.model.LxImage
import java.awt.image.BufferedImage
import java.util.concurrent.ConcurrentHashMap

/** The frontend's side of remote painting: the images the backend sent for each lux panel, and the wire statistics. */
class LuxClientService {
  /**
   * One cache for all panels; a panel's images stay until that panel is cleared.
   */
  val imageCache: LuxImageCache = LuxImageCache()

  /** Statistics of the protocol's wire, when the connection gathers them. */
  @Volatile
  var wireStats: WireStats? = null

  companion object {
    @JvmStatic
    fun getInstance(): LuxClientService = application.getService(LuxClientService::class.java)
  }
}

/** Images of lux panels, by panel id and image id. */
class LuxImageCache {
  /**
   * Outer map is keyed by panel id, inner map by image id; both are concurrent, so puts and reads
   * need no lock.
   */
  private val images = ConcurrentHashMap<Int, ConcurrentHashMap<Long, BufferedImage>>()

  fun put(luxId: Int, image: LxImage, bitmap: BufferedImage) {
    // computeIfAbsent makes the panel's map once even under concurrent puts; a second put with the
    // same image id replaces the bitmap.
    images.computeIfAbsent(luxId) { ConcurrentHashMap() }[image.id] = bitmap
  }

  fun getCachedImage(luxId: Int, image: LxImage): BufferedImage? = images[luxId]?.get(image.id)

  /**
   * Drops every image of the panel; later lookups for it return null until new puts arrive.
   */
  fun clear(luxId: Int) {
    images.remove(luxId)
  }
}
