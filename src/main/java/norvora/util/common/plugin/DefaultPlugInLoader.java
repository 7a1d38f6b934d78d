/*
 * Loads a plug-in class by name, checks that it extends the required base classes, creates it
 * through its no-argument constructor and checks that its reported name matches the requested one.
 * It then gives the plug-in its container, configuration and context, asks it to accept that
 * configuration, and lets it load its local plug-ins through this same loader. Each failure is
 * thrown as a PlugInException with the class name among its arguments. Subclasses narrow which
 * plug-ins are accepted by overriding getPlugInBaseClass.
 */
package norvora.util.common.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

/**
 * Loads plug-ins by class name through a class loader, and configures them.
 */
public class DefaultPlugInLoader implements PlugInLoader {

  /** The name of the container the plug-ins are loaded for. */
  private final String containerName;

  /** The class loader, or null for this class's own. */
  private final ClassLoader classLoader;

  /**
   * Creates a loader.
   * 
   * @param containerName The name of the container, may be null.
   * @param classLoader The class loader of the plug-ins, may be null.
   */
  public DefaultPlugInLoader(String containerName, ClassLoader classLoader) {
    this.containerName = containerName;
    this.classLoader = classLoader;
  }

  public String getContainerName() {
    return containerName;
  }

  public ClassLoader getPlugInClassLoader() {
    return classLoader;
  }

  /**
   * @return The class that every plug-in of this loader extends.
   */
  protected Class<? extends AbstractPlugIn> getPlugInBaseClass() {
    return AbstractPlugIn.class;
  }

  public PlugIn loadPlugIn(String className, String plugInName, PlugInContainer<?> container,
      PlugInConfiguration configuration, PlugInContext context) throws PlugInException {
    String[] classArgument = { className };
    // The name is checked before the class is loaded, so an empty or null name fails without
    // touching any class loader.
    if (plugInName == null || plugInName.length() == 0) {
      throw new PlugInException(-121500, classArgument);
    }
    Class<?> plugInClass;
    try {
      // The true argument runs static initializers now; a null loader falls back to the loader of
      // this object's runtime class, which for a subclass may differ from this class's loader.
      plugInClass = Class.forName(className, true,
          classLoader != null ? classLoader : getClass().getClassLoader());
    } catch (ClassNotFoundException e) {
      throw new PlugInException(-121507, e, classArgument);
    } catch (LinkageError e) {
      // Errors raised while linking or initializing the class get the same message as a class that
      // is not found.
      throw new PlugInException(-121507, e, classArgument);
    }
    // Both checks run before instantiation, so no constructor of an unsuitable class is executed.
    checkBaseClass(plugInClass, AbstractPlugIn.class);
    checkBaseClass(plugInClass, getPlugInBaseClass());
    AbstractPlugIn plugIn = instantiate(plugInClass);
    // The name is only known once an instance exists; a mismatch reports the class, the actual
    // name and the expected name.
    if (!plugInName.equals(plugIn.getName())) {
      throw new PlugInException(-121504, new String[] { className, plugIn.getName(), plugInName });
    }
    // These are set before acceptConfiguration so the plug-in can read its properties, locale and
    // time zone while deciding.
    plugIn.setContainer(container);
    plugIn.setConfiguration(configuration);
    plugIn.setContext(context);
    boolean accepted;
    try {
      accepted = plugIn.acceptConfiguration();
    } catch (PlugInException e) {
      // A thrown PlugInException and a plain false give the same message; only the thrown one
      // keeps a cause.
      throw new PlugInException(-121529, e, classArgument);
    }
    if (!accepted) {
      throw new PlugInException(-121529, classArgument);
    }
    // Runs only after the configuration is accepted; passing this loader means local plug-ins are
    // loaded with the same class loader and base-class rule.
    plugIn.initLocalPlugIns(this);
    return plugIn;
  }

  private static void checkBaseClass(Class<?> plugInClass, Class<?> baseClass)
      throws PlugInException {
    if (!baseClass.isAssignableFrom(plugInClass)) {
      throw new PlugInException(-121503,
          new String[] { plugInClass.getName(), baseClass.getName() });
    }
  }

  private static AbstractPlugIn instantiate(Class<?> plugInClass) throws PlugInException {
    String[] classArgument = { plugInClass.getName() };
    if (Modifier.isAbstract(plugInClass.getModifiers())) {
      throw new PlugInException(-121506, new InstantiationException(plugInClass.getName()),
          classArgument);
    }
    try {
      // getDeclaredConstructor also finds a non-public constructor, whose call may then fail with
      // IllegalAccessException.
      return (AbstractPlugIn) plugInClass.getDeclaredConstructor().newInstance();
    } catch (NoSuchMethodException e) {
      throw new PlugInException(-121506, new InstantiationException(e.getMessage()),
          classArgument);
    } catch (IllegalAccessException e) {
      throw new PlugInException(-121505, e, classArgument);
    } catch (InstantiationException e) {
      throw new PlugInException(-121506, e, classArgument);
    } catch (InvocationTargetException e) {
      // The cause is unwrapped so the constructor's own exception is reported, not the reflection
      // wrapper.
      throw new PlugInException(-121506, e.getCause(), classArgument);
    }
  }

}
