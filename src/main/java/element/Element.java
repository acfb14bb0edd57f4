/*
 * Immutable holder for one content value, which may be null.
 */
package element;

public final class Element {
    public final Object content;

    public Element(Object content) {
        this.content = content;
    }
}
