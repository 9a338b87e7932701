/*
 * Success depends only on "status" being "ok", and the transport flag is ignored; a null callback
 * does nothing.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class UpdateLocationCallback(private val onResult: ((Boolean) -> Unit)?) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        onResult?.invoke(json?.optString("status") == "ok")
    }
}
