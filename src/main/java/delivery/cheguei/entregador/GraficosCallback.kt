/*
 * Wraps "mes", "pedidos_aceitos" and "pedidos_recusados" in GraficosEntregador, or gives null on
 * failure or no body.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class GraficosCallback(private val onResult: (Boolean, GraficosEntregador?) -> Unit) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        val data = if (ok && json != null) {
            // Fields default to "" and 0, so a successful empty body still yields an object.
            GraficosEntregador(
                mes = json.optString("mes", ""),
                pedidosAceitos = json.optInt("pedidos_aceitos", 0),
                pedidosRecusados = json.optInt("pedidos_recusados", 0)
            )
        } else null
        onResult(ok, data)
    }
}
