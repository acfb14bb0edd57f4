/*
 * Supplies an instance on demand; the declared result is never null.
 */
package inject

interface InstanceSource {
    fun get(): Any
}
