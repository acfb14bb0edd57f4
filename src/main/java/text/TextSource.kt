/*
 * Supplies a String from text(); the bridge's wrap returns one in the tests.
 */
package text

interface TextSource {
    fun text(): String
}
