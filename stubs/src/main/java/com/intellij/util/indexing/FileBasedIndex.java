// Stand-in for the host platform: the file-based indexes, computed per file on demand and kept until the file changes.
package com.intellij.util.indexing;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.Processor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import launcher.Plugins;

public class FileBasedIndex {
  private static final FileBasedIndex INSTANCE = new FileBasedIndex();
  private final Map<String, Cached> cache = new ConcurrentHashMap<>();

  private record Cached(long stamp, Map<?, ?> data) {}

  public static FileBasedIndex getInstance() { return INSTANCE; }

  public interface InputFilter {
    boolean acceptInput(VirtualFile file);
  }

  @FunctionalInterface
  public interface ValueProcessor<V> {
    boolean process(VirtualFile file, V value);
  }

  /** The registered extension of that index name. */
  @SuppressWarnings("unchecked")
  public <K, V> FileBasedIndexExtension<K, V> getExtension(ID<K, V> id) {
    for (Plugins.Extension e : Plugins.get().extensionElements("com.intellij.fileBasedIndex")) {
      FileBasedIndexExtension<?, ?> extension = (FileBasedIndexExtension<?, ?>) Plugins.get().extensionInstance(e.attributes().get("implementation"));
      if (extension.getName().getName().equals(id.getName())) return (FileBasedIndexExtension<K, V>) extension;
    }
    throw new IllegalArgumentException("no index registered with name " + id.getName());
  }

  /** The index's keys and values of one file (empty when its filter rejects the file). */
  @SuppressWarnings("unchecked")
  public <K, V> Map<K, V> getFileData(ID<K, V> id, VirtualFile file, Project project) {
    FileBasedIndexExtension<K, V> extension = getExtension(id);
    if (file == null || file.isDirectory() || !extension.getInputFilter().acceptInput(file)) return Map.of();
    String key = id.getName() + "@" + file.getUrl();
    long stamp = file.getModificationStamp();
    Cached cached = cache.get(key);
    if (cached == null || cached.stamp() != stamp) {
      Map<K, V> data = extension.getIndexer().map(new FileContent(project, file));
      cached = new Cached(stamp, data == null ? Map.of() : new LinkedHashMap<>(data));
      cache.put(key, cached);
    }
    return (Map<K, V>) cached.data();
  }

  /** The values of the key in each file of the scope (or only in the given file). */
  public <K, V> boolean processValues(ID<K, V> id, K key, VirtualFile inFile, ValueProcessor<? super V> processor, GlobalSearchScope scope) {
    for (VirtualFile file : inFile != null ? List.of(inFile) : ProjectFiles.all(scope.getProject())) {
      if (!scope.contains(file)) continue;
      Map<K, V> data = getFileData(id, file, scope.getProject());
      if (data.containsKey(key) && !processor.process(file, data.get(key))) return false;
    }
    return true;
  }

  public <K> boolean processAllKeys(ID<K, ?> id, Processor<? super K> processor, GlobalSearchScope scope, IdFilter filter) {
    // The IdFilter is ignored here; the platform uses it to limit which files give keys.
    for (VirtualFile file : ProjectFiles.all(scope.getProject())) {
      if (!scope.contains(file)) continue;
      for (K key : getFileData(id, file, scope.getProject()).keySet()) if (!processor.process(key)) return false;
    }
    return true;
  }

  public <K, V> List<V> getValues(ID<K, V> id, K key, GlobalSearchScope scope) {
    List<V> result = new ArrayList<>();
    processValues(id, key, null, (file, value) -> result.add(value), scope);
    return result;
  }
}
