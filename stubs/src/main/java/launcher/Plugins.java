// Stand-in for the host platform: reads every META-INF/plugin.xml on the class path and keeps what they register.
package launcher;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.actionSystem.AnAction;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class Plugins {
  /** One element of an {@code <extensions>} block: its qualified extension point name and its attributes. */
  public record Extension(String pointName, Map<String, String> attributes) {}

  private static volatile Plugins instance;

  private final Map<String, String> actionClasses = new LinkedHashMap<>();
  private final Map<String, AnAction> actions = new ConcurrentHashMap<>();
  private final Map<String, String> serviceImplementations = new LinkedHashMap<>();
  private final Map<String, String> beanClasses = new LinkedHashMap<>();
  private final List<Extension> extensionElements = new ArrayList<>();
  private final Map<String, List<Object>> extensions = new ConcurrentHashMap<>();
  private final Map<String, List<String>> applicationListeners = new LinkedHashMap<>();
  private final Map<String, List<String>> projectListeners = new LinkedHashMap<>();
  private final Map<String, Object> instances = new ConcurrentHashMap<>();

  public static Plugins get() {
    if (instance == null) {
      synchronized (Plugins.class) {
        if (instance == null) instance = load(Plugins.class.getClassLoader());
      }
    }
    return instance;
  }

  static Plugins load(ClassLoader loader) {
    Plugins plugins = new Plugins();
    try {
      Enumeration<URL> urls = loader.getResources("META-INF/plugin.xml");
      for (URL url : Collections.list(urls)) {
        try (InputStream in = url.openStream()) {
          plugins.read(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
        }
      }
    } catch (Exception e) {
      throw new IllegalStateException("cannot read plugin.xml: " + e, e);
    }
    return plugins;
  }

  private void read(Element root) {
    String pluginId = text(root, "id");
    for (Element block : children(root)) {
      switch (block.getTagName()) {
        case "actions" -> readActions(block);
        case "extensionPoints" -> {
          for (Element point : children(block)) {
            String name = point.hasAttribute("qualifiedName") ? point.getAttribute("qualifiedName") : pluginId + "." + point.getAttribute("name");
            if (point.hasAttribute("beanClass")) beanClasses.put(name, point.getAttribute("beanClass"));
          }
        }
        case "extensions" -> {
          String ns = block.hasAttribute("defaultExtensionNs") ? block.getAttribute("defaultExtensionNs") : block.getAttribute("xmlns");
          for (Element element : children(block)) {
            // Only attributes are kept; the platform also reads the child tags of an extension
            // element.
            Map<String, String> attributes = attributes(element);
            String name = ns + "." + element.getTagName();
            // Services of every level share one map here, while the platform keeps application,
            // project and module services in separate registries.
            if (name.endsWith("Service") && attributes.containsKey("serviceImplementation")) {
              String impl = attributes.get("serviceImplementation");
              serviceImplementations.put(attributes.getOrDefault("serviceInterface", impl), impl);
            }
            extensionElements.add(new Extension(name, attributes));
          }
        }
        case "applicationListeners", "projectListeners" -> {
          Map<String, List<String>> map = block.getTagName().equals("projectListeners") ? projectListeners : applicationListeners;
          for (Element l : children(block)) map.computeIfAbsent(l.getAttribute("topic"), t -> new ArrayList<>()).add(l.getAttribute("class"));
        }
        default -> {}
      }
    }
  }

  private void readActions(Element block) {
    for (Element element : children(block)) {
      if (element.getTagName().equals("action")) actionClasses.put(element.getAttribute("id"), element.getAttribute("class"));
      else if (element.getTagName().equals("group")) {
        if (element.hasAttribute("class")) actionClasses.put(element.getAttribute("id"), element.getAttribute("class"));
        readActions(element);
      }
    }
  }

  public List<String> actionIds() { return new ArrayList<>(actionClasses.keySet()); }

  public AnAction action(String id) {
    String className = actionClasses.get(id);
    if (className == null) return null;
    return actions.computeIfAbsent(id, k -> (AnAction) instantiate(className, null));
  }

  /** The listener classes declared for a topic (its listener interface's name) in {@code <applicationListeners>} or {@code <projectListeners>}. */
  public List<String> listenerClasses(String topic, boolean projectLevel) {
    return (projectLevel ? projectListeners : applicationListeners).getOrDefault(topic, List.of());
  }

  public List<Extension> extensionElements(String pointName) {
    return extensionElements.stream().filter(e -> e.pointName().equals(pointName)).toList();
  }

  /** The extensions of one point: a bean filled from the attributes where the point declares a bean class, else the instance of the named class. */
  public List<Object> extensions(String pointName) {
    return extensions.computeIfAbsent(pointName, name -> {
      List<Object> result = new ArrayList<>();
      for (Extension e : extensionElements(name)) result.add(extensionObject(e));
      return Collections.unmodifiableList(result);
    });
  }

  /** One instance per class, shared by every extension element that names it. */
  public Object extensionInstance(String className) { return instances.computeIfAbsent(className, n -> instantiate(n, null)); }

  private Object extensionObject(Extension e) {
    String beanClass = beanClasses.get(e.pointName());
    if (beanClass != null) {
      Object bean = instantiate(beanClass, null);
      // Attributes match fields by name here, and only boolean, int and String fields are
      // converted. The platform binds through the bean's @Attribute and @Tag annotations instead.
      e.attributes().forEach((key, value) -> setField(bean, key, value));
      return bean;
    }
    for (String key : List.of("implementation", "implementationClass", "instance", "serviceImplementation")) {
      String className = e.attributes().get(key);
      if (className != null) return instantiate(className, null);
    }
    return e.attributes();
  }

  /** Creates a service: the implementation registered for it in plugin.xml, or the class itself (a light service). */
  public Object createService(Class<?> serviceClass, Project project) {
    // like the host: an interface or abstract class that no descriptor implements is no service
    if (!serviceImplementations.containsKey(serviceClass.getName())
        && (serviceClass.isInterface() || java.lang.reflect.Modifier.isAbstract(serviceClass.getModifiers()))) return null;
    Object service = instantiate(serviceImplementations.getOrDefault(serviceClass.getName(), serviceClass.getName()), project);
    if (project != null) StoredState.load(service, project);
    return service;
  }

  /** The extensions of a project-level point, made for the project (kept with it). */
  @SuppressWarnings("unchecked")
  public List<Object> projectExtensions(String pointName, Project project) {
    com.intellij.openapi.util.Key<List<Object>> key = (com.intellij.openapi.util.Key<List<Object>>) PROJECT_EXTENSION_KEYS.computeIfAbsent(pointName, n -> com.intellij.openapi.util.Key.create("extensions " + n));
    List<Object> result = project.getUserData(key);
    if (result == null) {
      List<Object> made = new ArrayList<>();
      for (Extension e : extensionElements(pointName)) {
        String className = e.attributes().getOrDefault("implementation", e.attributes().get("implementationClass"));
        made.add(className != null ? instantiate(className, project) : extensionObject(e));
      }
      result = Collections.unmodifiableList(made);
      project.putUserData(key, result);
    }
    return result;
  }

  private static final Map<String, com.intellij.openapi.util.Key<?>> PROJECT_EXTENSION_KEYS = new ConcurrentHashMap<>();

  /** The implementation class registered for a service, or null. */
  public String serviceImplementation(String serviceName) { return serviceImplementations.get(serviceName); }

  /**
   * Creates a class the way the host does: a Kotlin object's INSTANCE, or a constructor taking the project and/or a coroutine scope
   * (a suspend lambda's completion is null); {@code extra} fills the parameters of other types, in order, where a caller hands them in.
   */
  public static Object instantiate(String className, Project project, Object... extra) {
    try {
      Class<?> type = Class.forName(className, true, Plugins.class.getClassLoader());
      try {
        Field field = type.getDeclaredField("INSTANCE");
        if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) return field.get(null);
      } catch (NoSuchFieldException ignored) {
      }
      for (Constructor<?> c : type.getDeclaredConstructors()) {
        Class<?>[] p = c.getParameterTypes();
        Object[] args = new Object[p.length];
        boolean ok = true;
        int next = 0;
        for (int i = 0; i < p.length; i++) {
          if (Project.class.isAssignableFrom(p[i]) && project != null) args[i] = project;
          else if (p[i].getName().equals("kotlinx.coroutines.CoroutineScope")) args[i] = Scopes.newScope();
          else if (p[i].getName().equals("kotlin.coroutines.Continuation")) args[i] = null;
          else if (next < extra.length && p[i].isInstance(extra[next])) args[i] = extra[next++];
          else ok = false;
        }
        if (next < extra.length) ok = false;
        if (ok) {
          c.setAccessible(true);
          return c.newInstance(args);
        }
      }
      throw new IllegalStateException("no constructor the host can call in " + className);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot create " + className + ": " + e, e);
    }
  }

  private static void setField(Object bean, String name, String value) {
    for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        if (f.getType() == boolean.class || f.getType() == Boolean.class) f.set(bean, Boolean.parseBoolean(value));
        else if (f.getType() == int.class || f.getType() == Integer.class) f.set(bean, Integer.parseInt(value));
        else f.set(bean, value);
        return;
      } catch (NoSuchFieldException ignored) {
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  private static String text(Element root, String tag) {
    for (Element e : children(root)) if (e.getTagName().equals(tag)) return e.getTextContent().trim();
    return "";
  }

  private static List<Element> children(Element parent) {
    List<Element> result = new ArrayList<>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element e) result.add(e);
    return result;
  }

  private static Map<String, String> attributes(Element e) {
    Map<String, String> result = new LinkedHashMap<>();
    NamedNodeMap map = e.getAttributes();
    for (int i = 0; i < map.getLength(); i++) result.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
    return result;
  }
}
