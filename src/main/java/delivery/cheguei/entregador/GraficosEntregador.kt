/*
 * Holds one month's label with its accepted and refused order counts.
 */
package delivery.cheguei.entregador

data class GraficosEntregador(
    val mes: String,
    val pedidosAceitos: Int,
    val pedidosRecusados: Int
)
