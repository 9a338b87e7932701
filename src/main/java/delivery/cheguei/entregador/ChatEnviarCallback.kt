/*
 * Forwards the send result with the reply's "erro" text, which is "" when that key is absent.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class ChatEnviarCallback(private val onResult: (Boolean, String?) -> Unit) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        onResult(ok, json?.optString("erro"))
    }
}
