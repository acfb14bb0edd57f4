/*
 * An empty interface that every storage kind here implements.
 */
package storage;

public interface Storage {
}
