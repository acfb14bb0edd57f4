/*
 * Receives profile install reports: a notice about a compressed profile, and a result code with
 * optional data.
 */
package profile

import java.io.Serializable

interface InstallDiagnostics {
    fun onCompressedProfile()
    fun onResult(code: Int, data: Serializable?)
}
