/*
 * Turns a success flag and JSON reply into the "endereco" and "erro" strings for the caller.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class AceitarCallback(private val onResult: (Boolean, String?, String?) -> Unit) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        onResult(ok, json?.optString("endereco"), json?.optString("erro"))
    }
}
