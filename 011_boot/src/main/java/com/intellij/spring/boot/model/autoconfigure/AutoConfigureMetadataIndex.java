package com.intellij.spring.boot.model.autoconfigure;

import com.intellij.util.indexing.DataIndexer;
import com.intellij.util.indexing.FileBasedIndex;
import com.intellij.util.indexing.FileBasedIndexExtension;
import com.intellij.util.indexing.FileContent;
import com.intellij.util.indexing.ID;
import com.intellij.util.io.DataExternalizer;
import com.intellij.util.io.EnumeratorStringDescriptor;
import com.intellij.util.io.KeyDescriptor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The index of META-INF/spring-autoconfigure-metadata.properties files: for each auto-configuration class (nested classes with
 * dots), the attributes written for it ("a.B.ConditionalOnClass=x.Y" gives ConditionalOnClass -> x.Y; "a.B=" lists it without
 * attributes).
 */
public final class AutoConfigureMetadataIndex extends FileBasedIndexExtension<String, AutoConfigureMetadataIndex.AutoConfigureMetadata> {
  private static final ID<String, AutoConfigureMetadata> NAME = ID.create("spring.autoConfigureMetadataIndex");
  private static final Set<String> ATTRIBUTES = Set.of("ConditionalOnClass", "ConditionalOnBean", "ConditionalOnSingleCandidate",
                                                       "ConditionalOnWebApplication", "AutoConfigureAfter", "AutoConfigureBefore",
                                                       "AutoConfigureOrder");

  /** The attributes written for one auto-configuration class. */
  public record AutoConfigureMetadata(@NotNull Map<String, String> attributes) {
    public String get(@NotNull String attribute) {
      return attributes.get(attribute);
    }
  }

  @Override
  public @NotNull ID<String, AutoConfigureMetadata> getName() {
    return NAME;
  }

  @Override
  public @NotNull DataIndexer<String, AutoConfigureMetadata, FileContent> getIndexer() {
    return input -> {
      Properties properties = new Properties();
      try {
        properties.load(new StringReader(input.getContentAsText().toString()));
      }
      catch (IOException | IllegalArgumentException e) {
        // A file that cannot be read, or one with a malformed escape (IllegalArgumentException
        // from Properties), gives no entries instead of failing indexing.
        return Map.of();
      }
      Map<String, Map<String, String>> byClass = new LinkedHashMap<>();
      for (String key : properties.stringPropertyNames()) {
        // The text after the last dot is an attribute only when it is a known name; otherwise the
        // whole key is a class name. "a.B$C.AutoConfigureAfter" gives class a.B.C with
        // AutoConfigureAfter; "a.B" gives class a.B alone.
        int dot = key.lastIndexOf('.');
        String attribute = dot < 0 ? null : key.substring(dot + 1);
        boolean isAttribute = attribute != null && ATTRIBUTES.contains(attribute);
        String className = (isAttribute ? key.substring(0, dot) : key).replace('$', '.');
        // The class is entered even without attributes, so being listed at all is indexed.
        Map<String, String> attributes = byClass.computeIfAbsent(className, k -> new LinkedHashMap<>());
        if (isAttribute) attributes.put(attribute, properties.getProperty(key));
      }
      Map<String, AutoConfigureMetadata> result = new HashMap<>();
      byClass.forEach((className, attributes) -> result.put(className, new AutoConfigureMetadata(attributes)));
      return result;
    };
  }

  @Override
  public @NotNull KeyDescriptor<String> getKeyDescriptor() {
    // Keys are class names.
    return EnumeratorStringDescriptor.INSTANCE;
  }

  @Override
  public @NotNull DataExternalizer<AutoConfigureMetadata> getValueExternalizer() {
    return new DataExternalizer<>() {
      @Override
      public void save(@NotNull DataOutput out, AutoConfigureMetadata value) throws IOException {
        // The count first, then the pairs; read loops that many times, so save and read must stay
        // in step.
        out.writeInt(value.attributes().size());
        for (Map.Entry<String, String> e : value.attributes().entrySet()) {
          out.writeUTF(e.getKey());
          out.writeUTF(e.getValue());
        }
      }

      @Override
      public AutoConfigureMetadata read(@NotNull DataInput in) throws IOException {
        Map<String, String> attributes = new LinkedHashMap<>();
        // A LinkedHashMap keeps the saved order.
        for (int i = in.readInt(); i > 0; i--) attributes.put(in.readUTF(), in.readUTF());
        return new AutoConfigureMetadata(attributes);
      }
    };
  }

  @Override
  public int getVersion() {
    // Raise it when the indexer or the stored format changes, so existing indexes are rebuilt.
    return 1;
  }

  @Override
  public @NotNull FileBasedIndex.InputFilter getInputFilter() {
    // Matches on the file name only, wherever the file lies.
    return file -> AutoConfigureMetadataIndexKt.SPRING_AUTOCONFIGURE_METADATA_PROPERTIES_FILENAME.equals(file.getName());
  }

  @Override
  public boolean dependsOnFileContent() {
    return true;
  }
}
