// Stand-in for the host platform: icons the backend names (blank placeholders here).
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

fun IconModel.fromModel(): Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), name)
