/*
 * Passes the success flag with the "nao_lidas" count, which is 0 if the body or key is missing.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class ChatNaoLidasCallback(private val onResult: (Boolean, Int) -> Unit) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        onResult(ok, json?.optInt("nao_lidas", 0) ?: 0)
    }
}
