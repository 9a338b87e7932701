/*
 * Holds one order's details as a data class, so equality and copy work field by field.
 */
package delivery.cheguei.entregador

/**
 * The last five fields have defaults and may be left out; only tempoEntregaMin can be null.
 */
data class PedidoDetalhe(
    val id: Int,
    val idpedido: String,
    val estabelecimento_nome: String,
    val estabelecimento_endereco: String,
    val cliente_nome: String,
    val cliente_celular: String,
    val endereco_cliente: String,
    val obs_pedido: String,
    val vtotal: String,
    val data: String,
    val hora: String,
    val status: String = "",
    val horaInicioEntrega: String = "",
    val horaFimEntrega: String = "",
    val tempoEntregaMin: Int? = null,
    val idu: Int = 0
)
