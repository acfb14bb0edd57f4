/*
 * Renders bytes as lowercase hex, two digits per byte, so byte 10 becomes 0a and -1 becomes ff. An
 * empty array gives an empty string.
 */
package crypto

object KeyConverters {
    fun convert(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
