/*
 * Builds one object from a Container, such as a Registry holding sets by Key.
 */
package injection;

public interface InstanceFactory {
    Object create(Container container);
}
