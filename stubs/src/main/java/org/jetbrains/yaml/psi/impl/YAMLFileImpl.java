// Stand-in for the host platform: a YAML file read with snakeyaml's composer into documents, mappings (block or
// flow), sequences, scalars and key-values, each over its range of the text.
package org.jetbrains.yaml.psi.impl;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.impl.source.RangeElement;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import org.jetbrains.yaml.psi.YAMLDocument;
import org.jetbrains.yaml.psi.YAMLFile;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.NodeTuple;
import org.yaml.snakeyaml.nodes.ScalarNode;
import org.yaml.snakeyaml.nodes.SequenceNode;

public class YAMLFileImpl extends PsiFileImpl implements YAMLFile {
  private List<YAMLDocument> documents = List.of();
  private RangeElement.Generation generation;

  public YAMLFileImpl(PsiManager manager, VirtualFile file) { super(manager, file); }

  @Override
  public List<YAMLDocument> getDocuments() {
    ensureUpToDate();
    return documents;
  }

  @Override public PsiElement[] getChildren() { return getDocuments().toArray(PsiElement.EMPTY_ARRAY); }

  /** A file that is no valid YAML keeps no documents. */
  @Override
  protected void reparse(String text, boolean first) {
    if (generation != null) generation.invalidate();
    generation = new RangeElement.Generation();
    List<YAMLDocument> result = new ArrayList<>();
    try {
      for (Node root : new Yaml().composeAll(new StringReader(text))) {
        if (root == null) continue;
        YAMLDocumentImpl document = new YAMLDocumentImpl(this, generation, start(root), end(root));
        document.setParent(this);
        RangeElement value = value(root);
        if (value != null) document.addChild(value);
        result.add(document);
      }
    } catch (RuntimeException e) {
      // Any parse error drops every document, while the platform parser still builds a tree with
      // error elements.
      result.clear();
    }
    documents = List.copyOf(result);
  }

  private RangeElement value(Node node) {
    if (node instanceof MappingNode mapping) {
      RangeElement element = mapping.getFlowStyle() == DumperOptions.FlowStyle.FLOW
                             ? new YAMLHashImpl(this, generation, start(node), end(node))
                             : new YAMLBlockMappingImpl(this, generation, start(node), end(node));
      for (NodeTuple tuple : mapping.getValue()) {
        Node key = tuple.getKeyNode();
        RangeElement value = value(tuple.getValueNode());
        int end = value != null ? value.getTextRange().getEndOffset() : end(key);
        YAMLKeyValueImpl keyValue = element.addChild(new YAMLKeyValueImpl(this, generation, start(key), end, scalarText(key)));
        keyValue.addChild(new RangeElement(this, generation, start(key), end(key)));
        if (value != null) keyValue.addChild(value);
      }
      return element;
    }
    if (node instanceof SequenceNode sequence) {
      YAMLSequenceImpl element = new YAMLSequenceImpl(this, generation, start(node), end(node));
      for (Node item : sequence.getValue()) {
        // Items go in as bare values, while the platform wraps each one in a sequence item
        // element.
        RangeElement value = value(item);
        if (value != null) element.addChild(value);
      }
      return element;
    }
    ScalarNode scalar = (ScalarNode) node;
    if (start(node) == end(node)) return null;
    return new YAMLScalarImpl(this, generation, start(node), end(node), scalar.getValue());
  }

  private static String scalarText(Node node) { return node instanceof ScalarNode s ? s.getValue() : ""; }

  private static int start(Node node) { return node.getStartMark().getIndex(); }

  private static int end(Node node) { return node.getEndMark().getIndex(); }
}
