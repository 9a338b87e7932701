package delivery.cheguei.entregador

/**
 * The dashboard counters; DashboardStatsCallback fills missing ones with 0.
 */
data class DashboardStats(
    val pedidosDisponiveis: Int,
    val emEntrega: Int,
    val meusPedidos: Int,
    val totalMes: Int,
    val historicos: Int
)
