// Stand-in for the host platform: remembered recent entries of text fields, kept in memory.
package com.intellij.ui;

import com.intellij.openapi.project.Project;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentsManager {
  private final Map<String, List<String>> entries = new HashMap<>();

  public RecentsManager(Project project) {}

  public static RecentsManager getInstance(Project project) { return project.getService(RecentsManager.class); }

  public synchronized List<String> getRecentEntries(String key) { return entries.get(key); }

  public synchronized void registerRecentEntry(String key, String entry) {
    List<String> list = entries.computeIfAbsent(key, k -> new ArrayList<>());
    list.remove(entry);
    list.add(0, entry);
  }
}
