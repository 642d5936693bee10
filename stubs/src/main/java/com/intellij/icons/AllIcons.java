// Stand-in for the host platform: the platform's icon set (blank placeholders).
package com.intellij.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

public final class AllIcons {
  public static final class Actions {
    public static final Icon Preview = blank();
  }

  public static final class Debugger {
    public static final Icon Console = blank();
  }

  public static final class Toolwindows {
    public static final Icon ToolWindowProject = blank();
  }

  public static final class General {
    public static final Icon SuccessLogin = blank();
    public static final Icon NotificationWarning = blank();
    public static final Icon ArrowDown = blank();
    public static final Icon ArrowRight = blank();
    public static final Icon ContextHelp = blank();
    public static final Icon GearPlain = blank();
    public static final Icon OpenDiskHover = blank();
  }

  public static final class Ide {
    public static final Icon External_link_arrow = blank();
  }

  public static final class Plugins {
    public static final Icon PluginLogo = blank();
    public static final Icon Disabled = blank();
  }

  public static final class Gutter {
    public static final Icon OverridenMethod = blank();
    public static final Icon OverridingMethod = blank();
  }

  public static final class Javaee {
    public static final Icon PersistenceEntity = blank();
  }

  public static final class Nodes {
    public static final Icon Enum = blank();
    public static final Icon Folder = blank();
    public static final Icon Property = blank();
  }

  public static final class Providers {
    public static final Icon DB2 = blank();
    public static final Icon H2 = blank();
    public static final Icon Hsqldb = blank();
    public static final Icon Mariadb = blank();
    public static final Icon MongoDB = blank();
    public static final Icon Mysql = blank();
    public static final Icon Oracle = blank();
    public static final Icon Postgresql = blank();
    public static final Icon SqlServer = blank();
  }

  public static final class FileTypes {
    public static final Icon Text = blank();
  }

  public static final class Graph {
    public static final Icon Grid = blank();
  }

  static Icon blank() { return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)); }
}
