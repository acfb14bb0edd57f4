/*
 * Looks up a constructor reflectively and returns a raw Constructor. Lookup failures reach the
 * caller as the declared reflection exceptions.
 */
package loader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public interface Loader {
    Constructor loadExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException;
}
