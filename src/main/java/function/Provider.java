/*
 * Supplies an object on request and takes no arguments.
 */
package function;

public interface Provider {
    Object get();
}
