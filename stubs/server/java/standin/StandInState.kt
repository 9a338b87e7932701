// Stand-in for the courier backend's data: couriers, stores, orders, refusals, notifications and chats,
// held in memory and seeded from seed.json. Only test code calls markPaid and addAvailableOrder.
package standin

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import org.json.JSONArray
import org.json.JSONObject

class Courier(
    val id: Int, var nome: String, var celular: String, var email: String, var senha: String,
    var placa: String, var endereco: String, var pixChave: String
) {
    /** The monthly plan: false for every courier; only StandInState.markPaid sets it. */
    var pago = false
        internal set
    var onlineEm: LocalDateTime? = null
    var lat: Double? = null
    var lng: Double? = null
    var bearing = 0.0
    var localizacaoEm: LocalDateTime? = null
}

class Store(val idu: Int, val nome: String, val rua: String, val numero: String, val complemento: String, val bairro: String, val cidade: String) {
    val endereco get() = enderecoDe(rua, numero, complemento, bairro, cidade)
}

data class Item(val nome: String, val quantidade: Int, val tamanho: String = "", val obs: String = "")

class Order(
    val id: Int, val idpedido: String, val loja: Store, val clienteNome: String, val clienteCelular: String,
    val rua: String, val numero: String, val complemento: String, val bairro: String, val cidade: String,
    val vtotal: Double, val taxaEntrega: Double, val obs: String, val criadoEm: LocalDateTime, val itens: List<Item>
) {
    var entregadorId: Int? = null
    var aceitoEm: LocalDateTime? = null
    var entregueEm: LocalDateTime? = null
    /** "1" waiting for a courier, "9" accepted (on its way), "5" delivered. */
    val status get() = if (entregueEm != null) "5" else if (entregadorId != null) "9" else "1"
    val disponivel get() = entregadorId == null
    val enderecoCliente get() = enderecoDe(rua, numero, complemento, bairro, cidade)
    /** The courier's earning: the delivery fee, once delivered. */
    val ganho get() = if (entregueEm != null) taxaEntrega else 0.0
}

class Refusal(val entregadorId: Int, val pedidoId: Int, val em: LocalDateTime)

class Notification(val id: Int, val entregadorId: Int, val titulo: String, val mensagem: String, val criadaEm: LocalDateTime, val link: String?) {
    var lida = false
}

class Message(val id: Int, val entregadorId: Int, val idu: Int, val remetente: String, val mensagem: String, val criadaEm: LocalDateTime) {
    var lida = false
}

fun enderecoDe(vararg partes: String) =
    (listOf("${partes[0]}, ${partes[1]}") + partes.drop(2)).filter { it.isNotBlank() }.joinToString(", ")

val DATA_HORA: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
val DATA: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
val HORA: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")

class StandInState(seed: JSONObject, val gazetteer: Gazetteer) {
    private val now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS)
    val valorMensal: Double
    val chavePix: String
    val couriers = mutableListOf<Courier>()
    val stores = mutableListOf<Store>()
    val orders = mutableListOf<Order>()
    val refusals = mutableListOf<Refusal>()
    val notifications = mutableListOf<Notification>()
    val messages = mutableListOf<Message>()
    /** token -> courier id */
    val tokens = mutableMapOf<String, Int>()

    init {
        val plano = seed.getJSONObject("plano")
        valorMensal = plano.getDouble("valor_mensal")
        chavePix = plano.getString("chave_pix")
        seed.getJSONArray("entregadores").objects().forEach {
            couriers += Courier(it.getInt("id"), it.getString("nome"), it.getString("celular"), it.getString("email"), it.getString("senha"),
                it.getString("placa"), it.getString("endereco"), it.getString("pix_chave"))
        }
        seed.getJSONArray("lojas").objects().forEach {
            stores += Store(it.getInt("idu"), it.getString("nome"), it.getString("rua"), it.getString("numero"), it.optString("complemento"),
                it.getString("bairro"), it.getString("cidade"))
        }
        seed.getJSONArray("pedidos").objects().forEach { o ->
            orders += Order(o.getInt("id"), o.getString("idpedido"), store(o.getInt("idu"))!!, o.getString("cliente_nome"), o.getString("cliente_celular"),
                o.getString("rua"), o.getString("numero"), o.optString("complemento"), o.getString("bairro"), o.getString("cidade"),
                o.getDouble("vtotal"), o.getDouble("taxa_entrega"), o.optString("obs"), ago(o.getString("criado")),
                o.getJSONArray("itens").objects().map { Item(it.getString("nome"), it.getInt("quantidade"), it.optString("tamanho"), it.optString("obs")) }
            ).apply {
                if (o.has("entregador")) { entregadorId = o.getInt("entregador"); aceitoEm = ago(o.getString("aceito")) }
                if (o.has("entregue")) entregueEm = ago(o.getString("entregue"))
            }
        }
        seed.getJSONArray("recusas").objects().forEach { refusals += Refusal(it.getInt("entregador"), it.getInt("pedido"), ago(it.getString("quando"))) }
        seed.getJSONArray("notificacoes").objects().forEach {
            notifications += Notification(it.getInt("id"), it.getInt("entregador"), it.getString("titulo"), it.getString("mensagem"),
                ago(it.getString("quando")), it.optString("link").ifBlank { null }).apply { lida = it.optInt("lida") == 1 }
        }
        seed.getJSONArray("mensagens").objects().forEach {
            messages += Message(messages.size + 1, it.getInt("entregador"), it.getInt("idu"), it.getString("remetente"), it.getString("mensagem"),
                ago(it.getString("quando"))).apply { lida = it.optInt("lida") == 1 }
        }
    }

    /** "-3d 40m": 3 days ago, 40 minutes earlier in the day, but never before that day's midnight. */
    private fun ago(spec: String): LocalDateTime {
        val m = Regex("-(\\d+)d(?:\\s*(\\d+)m)?").matchEntire(spec.trim()) ?: error("tempo inválido no seed: $spec")
        val dia = now.minusDays(m.groupValues[1].toLong())
        val t = dia.minusMinutes(m.groupValues[2].ifBlank { "0" }.toLong())
        return if (t.toLocalDate() == dia.toLocalDate()) t else dia.toLocalDate().atStartOfDay()
    }

    @Synchronized fun courier(celular: String) = couriers.firstOrNull { digits(it.celular) == digits(celular) }
    @Synchronized fun courierById(id: Int) = couriers.firstOrNull { it.id == id }
    @Synchronized fun store(idu: Int) = stores.firstOrNull { it.idu == idu }
    @Synchronized fun order(id: Int) = orders.firstOrNull { it.id == id }

    /** Test code only: the courier's monthly plan is paid. */
    @Synchronized fun markPaid(celular: String) {
        (courier(celular) ?: error("entregador $celular não existe")).pago = true
    }

    /** Test code only: a new order, waiting for a courier, from a store to a gazetteer address. */
    @Synchronized fun addAvailableOrder(
        lojaIdu: Int = stores.first().idu, clienteNome: String = "Cliente Novo", destino: Place = gazetteer.places.last(),
        vtotal: Double = 45.90, taxaEntrega: Double = 7.00, itens: List<Item> = listOf(Item("Marmita do dia", 1))
    ): Order {
        val idpedido = ((orders.maxOfOrNull { it.idpedido.toIntOrNull() ?: 0 } ?: 1000) + 1).toString()
        val o = Order((orders.maxOfOrNull { it.id } ?: 0) + 1, idpedido, store(lojaIdu) ?: error("loja $lojaIdu não existe"), clienteNome,
            "47988889999", destino.rua, destino.numero, "", destino.bairro, destino.cidade, vtotal, taxaEntrega, "",
            LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS), itens)
        orders += o
        return o
    }

    companion object {
        fun digits(s: String) = s.filter { it.isDigit() }
    }
}

fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
