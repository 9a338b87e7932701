package delivery.cheguei.entregador

/**
 * One earning row, built by position in GanhosCallback; tipo is "entregue" unless the server says
 * otherwise.
 */
data class GanhoItem(
    val id: Int,
    val idpedido: String,
    val estabelecimento_nome: String,
    val bairro: String,
    val valor: Double,
    val data: String,
    val hora: String,
    val tipo: String
)
