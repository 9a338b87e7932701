/*
 * Maps the nested "stats" object into DashboardStats, giving null when the call failed or the body
 * is null.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class DashboardStatsCallback(private val onResult: (Boolean, DashboardStats?) -> Unit) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        val stats = if (ok && json != null) {
            // A missing "stats" object also yields null, even when ok is true.
            json.optJSONObject("stats")?.let { s ->
                DashboardStats(
                    pedidosDisponiveis = s.optInt("pedidos_disponiveis", 0),
                    emEntrega = s.optInt("em_entrega", 0),
                    meusPedidos = s.optInt("meus_pedidos", 0),
                    totalMes = s.optInt("total_mes", 0),
                    historicos = s.optInt("historicos", s.optInt("total_historicos", 0))
                )
            }
        } else null
        onResult(ok, stats)
    }
}
