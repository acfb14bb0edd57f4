/*
 * Something that frees its resources when release is called.
 */
package lifecycle;

public interface Releasable {
    void release();
}
