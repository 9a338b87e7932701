/*
 * Shows delivery orders as RecyclerView cards with the order number, the establishment, both
 * addresses, the time and a distance that is filled in later by a background thread.
 * onBindViewHolder fills the text fields and then sets the buttons for the adapter's mode. When
 * `disponivel` is true, a card can accept or refuse the order. Otherwise it only opens the detail
 * screen. Accepting calls Api.aceitar, applies the result on the UI thread and then uses the
 * refresh and detail callbacks. Distance comes from geocoding both addresses, using the route
 * distance when there is one, or calcularDistancia otherwise.
 */
package delivery.cheguei.entregador

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class PedidoAdapter(
    private var list: List<PedidoItem>,
    private val disponivel: Boolean,
    private val token: String,
    private val onOpenMaps: (String, String) -> Unit,
    private val onOpenDetalhe: (Int) -> Unit,
    private val onPararNotificacao: () -> Unit,
    private val onRefresh: (Boolean) -> Unit
) : RecyclerView.Adapter<PedidoAdapter.VH>() {

    /**
     * Looks up each child view once per inflated card so recycled cards can reuse the references.
     */
    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvPedido: TextView = v.findViewById(R.id.tvPedido)
        val tvEstabelecimento: TextView = v.findViewById(R.id.tvEstabelecimento)
        val tvEnderecoEstabelecimento: TextView = v.findViewById(R.id.tvEnderecoEstabelecimento)
        val tvEnderecoCliente: TextView = v.findViewById(R.id.tvEnderecoCliente)
        val tvDistancia: TextView = v.findViewById(R.id.tvDistancia)
        val tvHora: TextView = v.findViewById(R.id.tvHora)
        val btnAceitar: Button = v.findViewById(R.id.btnAceitar)
        val btnRecusar: Button = v.findViewById(R.id.btnRecusar)
        val btnMaps: Button = v.findViewById(R.id.btnMaps)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_pedido, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = list[position]

        // ID do pedido
        holder.tvPedido.text = "Pedido #${item.idpedido}"

        // Nome do estabelecimento
        holder.tvEstabelecimento.text = item.estabelecimento_nome.ifBlank { "Estabelecimento" }

        // Endereço do estabelecimento
        val enderecoEst = item.enderecoEstabelecimento()
        holder.tvEnderecoEstabelecimento.text =
            if (enderecoEst.isNotBlank()) enderecoEst else "Endereço não informado"

        // Endereço do cliente
        val enderecoCliente = item.enderecoCompleto()
        holder.tvEnderecoCliente.text =
            if (enderecoCliente.isNotBlank()) enderecoCliente else "Endereço não informado"

        // Distância - geocodifica os endereços e usa a rota OSRM, ou a linha reta se a rota falhar
        val mapboxToken = holder.itemView.context.getString(R.string.mapbox_access_token)
        // A recycled card drops the distance of the order it showed before; the tag names the
        // order whose distance it waits for.
        holder.tvDistancia.text = "—"
        holder.tvDistancia.tag = item
        Thread {
            // Without an establishment address, the establishment name is geocoded instead. If
            // either lookup returns null, the card keeps showing "—".
            val enderecoEstStr = if (enderecoEst.isNotBlank()) enderecoEst else item.estabelecimento_nome
            val origem = MapHelper.geocode(enderecoEstStr, mapboxToken)
            val destino = MapHelper.geocode(enderecoCliente, mapboxToken)
            if (origem != null && destino != null) {
                val distanciaKm = MapHelper.fetchRouteOsrm(origem, destino)?.distance
                    ?: calcularDistancia(origem, destino)
                holder.itemView.context.let { ctx ->
                    if (ctx is AppCompatActivity)
                        ctx.runOnUiThread {
                            if (holder.tvDistancia.tag === item)
                                // Rounds to one decimal and forces a comma, so 3.456 becomes "3,5
                                // km" in any locale.
                                holder.tvDistancia.text = String.format(Locale.getDefault(), "%.1f km", distanciaKm).replace(".", ",")
                        }
                }
            }
        }.start()

        // Horário formatado
        val horaFormatada = if (item.hora.isNotBlank()) {
            try {
                // For "7:5" the parts are "7" and "5", giving "07:05". "25:30:00" clamps the hour
                // and gives "23:30". "14:3x" has no valid minute and gives "14:00".
                val partes = item.hora.split(":")
                if (partes.size >= 2) {
                    val hora = partes[0].toInt().coerceIn(0, 23)
                    val minuto = partes[1].take(2).toIntOrNull()?.coerceIn(0, 59) ?: 0
                    String.format("%02d:%02d", hora, minuto)
                } else {
                    item.hora
                }
            } catch (e: Exception) {
                // A non-numeric hour such as "ab:cd" makes toInt throw, so the raw text is shown.
                item.hora
            }
        } else {
            "—"
        }
        holder.tvHora.text = horaFormatada

        // Configuri bottoni - inizialmente nascosti
        holder.btnAceitar.visibility = View.GONE
        holder.btnRecusar.visibility = View.GONE
        holder.btnMaps.visibility = View.GONE

        if (disponivel) {
            // Modo disponível - mostra ACEITAR e RECUSAR
            holder.btnAceitar.visibility = View.VISIBLE
            holder.btnRecusar.visibility = View.VISIBLE
            
            holder.btnAceitar.setOnClickListener {
                onPararNotificacao()
                // The button stays disabled until Api.aceitar reports back, which blocks repeat
                // taps while the request is open. It is enabled again on both success and failure.
                holder.btnAceitar.isEnabled = false
                Api.aceitar(token, item.id) { ok, status, msg ->
                    (holder.itemView.context as? AppCompatActivity)?.runOnUiThread {
                        holder.btnAceitar.isEnabled = true
                        if (ok) {
                            onRefresh(true)
                            onOpenDetalhe(item.id)  // Abre tela de detalhe imediatamente
                        } else {
                            // The server message is shown when there is one, and the fixed text is
                            // used otherwise.
                            Toast.makeText(holder.itemView.context, msg ?: "Erro ao aceitar pedido", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            
            // Refusing makes no API call. It only silences the notification and reloads the list.
            holder.btnRecusar.setOnClickListener {
                onPararNotificacao()
                onRefresh(true)  // Só atualiza a lista
            }
        } else {
            // Modo entregando - mostra apenas VER
            holder.btnMaps.visibility = View.VISIBLE
            holder.btnMaps.text = "VER"
            holder.btnMaps.setOnClickListener {
                onOpenDetalhe(item.id)
            }
            // Também permite clicar no card inteiro
            holder.itemView.setOnClickListener {
                onOpenDetalhe(item.id)
            }
            
            when (item.status.trim()) {
                "5" -> {}
                "8" -> {}
                "9" -> {}
                else -> {}
            }
        }
    }

    /**
     * Calcula distância entre duas coordenadas usando fórmula de Haversine.
     * Retorna distância em km (linha reta).
     */
    private fun calcularDistancia(
        origem: delivery.cheguei.entregador.MapHelper.LatLng,
        destino: delivery.cheguei.entregador.MapHelper.LatLng
    ): Double {
        val raioTerraKm = 6371.0
        val dLat = Math.toRadians(destino.lat - origem.lat)
        val dLon = Math.toRadians(destino.lng - origem.lng)

        // `a` is the square of half the chord between the two points on a unit sphere, and `c`
        // turns it into the central angle in radians.
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(origem.lat)) * cos(Math.toRadians(destino.lat)) *
                sin(dLon / 2) * sin(dLon / 2)

        val c = 2 * atan2(sqrt(a), sqrt(1 - a))

        // Multiplying by the mean Earth radius turns the angle into kilometres. One degree of
        // latitude gives about 111.2 km.
        return raioTerraKm * c
    }

    override fun getItemCount() = list.size
}
