// Stand-in for the host platform: collects the annotations of one file.
package com.intellij.lang.annotation;

import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.util.TextRange;
import java.util.ArrayList;
import java.util.List;

public class AnnotationHolder {
  /** One annotation: its severity, message (null when silent), range, highlight type and colour key. */
  public record Annotation(HighlightSeverity severity, String message, TextRange range, ProblemHighlightType highlightType, TextAttributesKey textAttributes) {}

  private final List<Annotation> annotations = new ArrayList<>();
  private TextRange defaultRange;

  /** The range an annotation takes when its builder names none: the element being annotated. */
  public void setDefaultRange(TextRange range) { defaultRange = range; }

  public AnnotationBuilder newAnnotation(HighlightSeverity severity, String message) { return new AnnotationBuilder(severity, message); }

  public AnnotationBuilder newSilentAnnotation(HighlightSeverity severity) { return new AnnotationBuilder(severity, null); }

  public List<Annotation> getAnnotations() { return annotations; }

  public final class AnnotationBuilder {
    private final HighlightSeverity severity;
    private final String message;
    private TextRange range;
    private ProblemHighlightType highlightType;
    private TextAttributesKey textAttributes;

    AnnotationBuilder(HighlightSeverity severity, String message) {
      this.severity = severity;
      this.message = message;
    }

    public AnnotationBuilder range(TextRange range) {
      this.range = range;
      return this;
    }

    public AnnotationBuilder highlightType(ProblemHighlightType type) {
      highlightType = type;
      return this;
    }

    public AnnotationBuilder textAttributes(TextAttributesKey key) {
      textAttributes = key;
      return this;
    }

    /**
     * Without a range, and before any setDefaultRange, the range here is null; the platform takes
     * the annotated element's range.
     */
    public void create() { annotations.add(new Annotation(severity, message, range != null ? range : defaultRange, highlightType, textAttributes)); }
  }
}
