package app.data;

/**
 * Provides instances of a given type.
 *
 */
public interface InstanceProvider {
  /**
   * Returns an instance of the given type.
   * @param type the type of Java object that shall be returned
   * @return an instance of the given type
   */
  Object provideInstance(Class type);
}
