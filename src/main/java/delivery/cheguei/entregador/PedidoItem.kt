/*
 * Holds one delivery order and builds display addresses for it: the customer address, preferring
 * the ready-made endereco, and the store address from optional est_ fields, falling back to the
 * store name.
 */
package delivery.cheguei.entregador

data class PedidoItem(
    val id: Int,
    val idpedido: String,
    val bairro: String,
    val estabelecimento_nome: String,
    val rua: String,
    val numero: String,
    val complemento: String,
    val cidade: String,
    val vtotal: String,
    val endereco: String?,
    val cliente_nome: String = "",
    val hora: String = "",
    val data: String = "",
    val entregador_aceito_em: String = "",
    val status: String = "",
    val est_rua: String? = null,
    val est_numero: String? = null,
    val est_bairro: String? = null,
    val est_cidade: String? = null,
    val est_complemento: String? = null
) {
    /**
     * A non-null endereco is returned as is, even if blank; otherwise parts are joined, e.g. "Rua
     * A", "10", blank complemento, "Centro", "X" gives "Rua A 10, Centro, X".
     */
    fun enderecoCompleto(): String {
        if (endereco != null) return endereco
        val partes = StringBuilder()
        partes.append(rua)
        if (numero.isNotBlank()) partes.append(" $numero")
        if (complemento.isNotBlank()) partes.append(", $complemento")
        partes.append(", $bairro, $cidade")
        return partes.toString()
    }

    fun enderecoEstabelecimento(): String {
        // Null or blank parts are dropped before joining, so no empty segments or doubled commas
        // appear.
        val partes = listOfNotNull(
            est_rua.takeUnless { it.isNullOrBlank() },
            est_numero.takeUnless { it.isNullOrBlank() },
            est_complemento.takeUnless { it.isNullOrBlank() },
            est_bairro.takeUnless { it.isNullOrBlank() },
            est_cidade.takeUnless { it.isNullOrBlank() }
        ).joinToString(", ")
        // If every est_ field is null or blank, the store name is returned.
        return if (partes.isNotBlank()) partes else estabelecimento_nome
    }
}
