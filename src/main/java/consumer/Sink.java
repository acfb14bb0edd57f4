/*
 * A single-method consumer that takes any object and returns nothing.
 */
package consumer;

public interface Sink {
    void accept(Object obj);
}
