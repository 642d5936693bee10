// Stand-in for the host platform: loads the stored state of persistent project services from DIR/.idea/<storage file>.
package launcher;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.project.Project;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The host keeps a persistent component's state in an XML file of the project:
 * {@code <project><component name="NAME"><option name="FIELD" value="VALUE"/></component></project>}.
 * Each option sets the field of that name of the state, else its bean property's setter (strings, numbers, booleans, enums).
 * The workspace macro {@code $WORKSPACE_FILE$} names {@code workspace.xml}.
 */
final class StoredState {
  private StoredState() {}

  @SuppressWarnings({"unchecked", "rawtypes"})
  static void load(Object service, Project project) {
    if (!(service instanceof PersistentStateComponent component) || project.getBasePath() == null) return;
    State state = service.getClass().getAnnotation(State.class);
    if (state == null) return;
    for (Storage storage : state.storages()) {
      File file = new File(project.getBasePath(), ".idea/" + storage.value().replace("$WORKSPACE_FILE$", "workspace.xml"));
      if (!file.isFile()) continue;
      try {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        NodeList components = root.getElementsByTagName("component");
        for (int i = 0; i < components.getLength(); i++) {
          Element element = (Element) components.item(i);
          if (!state.name().equals(element.getAttribute("name"))) continue;
          Object bean = component.getState();
          if (bean == null) continue;
          NodeList options = element.getElementsByTagName("option");
          for (int j = 0; j < options.getLength(); j++) {
            Element option = (Element) options.item(j);
            set(bean, option.getAttribute("name"), option.getAttribute("value"));
          }
          component.loadState(bean);
        }
      } catch (Exception e) {
        System.err.println("cannot read " + file + ": " + e);
      }
    }
  }

  private static void set(Object bean, String name, String value) throws ReflectiveOperationException {
    for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
      Field f;
      try {
        f = c.getDeclaredField(name);
      } catch (NoSuchFieldException e) {
        continue;
      }
      f.setAccessible(true);
      Object converted = convert(f.getType(), value);
      if (converted != null) f.set(bean, converted);
      return;
    }
    String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (Method m : bean.getClass().getMethods()) {
      if (!m.getName().equals(setter) || m.getParameterCount() != 1) continue;
      Object converted = convert(m.getParameterTypes()[0], value);
      if (converted != null) m.invoke(bean, converted);
      return;
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object convert(Class<?> t, String value) {
    if (t == String.class) return value;
    if (t == boolean.class || t == Boolean.class) return Boolean.parseBoolean(value);
    if (t == int.class || t == Integer.class) return Integer.parseInt(value);
    if (t.isEnum()) return Enum.valueOf((Class<Enum>) t, value);
    return null;
  }
}
