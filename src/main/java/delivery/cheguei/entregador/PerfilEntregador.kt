/*
 * Holds the six text fields of a courier profile as one immutable value.
 */
package delivery.cheguei.entregador

data class PerfilEntregador(
    val nome: String,
    val celular: String,
    val placa: String,
    val endereco: String,
    val email: String,
    val pix_chave: String
)
