/*
 * Shows a fixed list of ItemPedidoDetalhe in a RecyclerView. Each row has two labels: one joins
 * the name with an optional size and note, and the other shows the quantity.
 */
package delivery.cheguei.entregador

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ItensAdapter(private val itens: List<ItemPedidoDetalhe>) : RecyclerView.Adapter<ItensAdapter.VH>() {

    /**
     * Both labels are found once per inflated row, so binding does not search the view tree again.
     */
    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvNome: TextView = v.findViewById(R.id.tvItemNome)
        val tvQtd: TextView = v.findViewById(R.id.tvItemQtd)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_pedido_detalhe_row, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val i = itens[position]

        // Nome do produto + (tamanho) + obs
        val txt = buildString {
            append(i.nome)
            if (i.tamanho.isNotBlank()) append(" (${i.tamanho})")
            if (i.obs.isNotBlank()) append(" - ${i.obs}")
        }

        holder.tvNome.text = txt
        holder.tvQtd.text = "x${i.quantidade}"
    }

    override fun getItemCount(): Int = itens.size
}
