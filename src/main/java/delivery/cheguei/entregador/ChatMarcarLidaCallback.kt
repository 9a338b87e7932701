/*
 * Passes only the success flag to an optional listener and ignores the reply body.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class ChatMarcarLidaCallback(private val onResult: ((Boolean) -> Unit)?) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        onResult?.invoke(ok)
    }
}
