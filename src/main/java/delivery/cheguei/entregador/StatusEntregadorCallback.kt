/*
 * Reports whether orders may be viewed. A missing body or missing key counts as allowed, and only
 * an explicit false blocks.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class StatusEntregadorCallback(
    private val onResult: (Boolean, Boolean) -> Unit
) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        val podeVer = json?.optBoolean("pode_ver_pedidos", true) != false
        onResult(ok, podeVer)
    }
}
