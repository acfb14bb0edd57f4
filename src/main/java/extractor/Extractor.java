/*
 * An empty marker interface; implementing it adds no methods to a type.
 */
package extractor;

public interface Extractor {
}
