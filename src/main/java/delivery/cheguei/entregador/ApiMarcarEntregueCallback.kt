/*
 * Turns an (ok, json) result into ok plus the "erro" text, which is null only when json is null.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class ApiMarcarEntregueCallback(
    private val onResult: (Boolean, String?) -> Unit
) : (Boolean, JSONObject?) -> Unit {

    override fun invoke(ok: Boolean, json: JSONObject?) {
        onResult(ok, json?.optString("erro"))
    }
}
