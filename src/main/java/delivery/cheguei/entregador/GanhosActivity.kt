/*
 * Shows the courier's earnings for a chosen period. It reads a saved token and sends the user to
 * login if there is none. It then asks Api.ganhos for "dia", "semana" or "mes", starting with
 * "mes", and shows the returned total and list. Chip taps and pull-to-refresh all go through
 * carregar, which stores the period in periodoAtual so a later refresh reloads the same one. The
 * private adapter turns each GanhoItem into a row, and the bottom bar either moves to other
 * screens or clears stored session keys and returns to login.
 */
package delivery.cheguei.entregador

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.Chip
import java.util.Locale

/**
 * Histórico de ganhos (Gerenciar ganhos).
 * Chips dia/semana/mês, total em destaque, lista de pedidos com taxa.
 */
class GanhosActivity : AppCompatActivity() {

    /**
     * Read once in onCreate from the "cheguei_entregador" preferences; carregar sends nothing
     * while it is null.
     */
    private var token: String? = null
    /**
     * Last requested period, reused by pull-to-refresh. carregar sets it before checking the
     * token, so it changes even when no request is sent.
     */
    private var periodoAtual = "mes"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ganhos)
        token = getSharedPreferences("cheguei_entregador", Context.MODE_PRIVATE)
            .getString("token", null)
        // With no token no request can be made, so the screen closes and opens login instead;
        // return skips all view wiring.
        if (token.isNullOrBlank()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        findViewById<ImageButton>(R.id.btnVoltar).setOnClickListener { finish() }

        val recycler = findViewById<RecyclerView>(R.id.recyclerGanhos)
        val tvTotal = findViewById<TextView>(R.id.tvTotalGanhos)
        val tvVazio = findViewById<TextView>(R.id.tvVazioGanhos)
        val swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshGanhos)
        recycler.layoutManager = LinearLayoutManager(this)

        val chipDia = findViewById<Chip>(R.id.chipDia)
        val chipSemana = findViewById<Chip>(R.id.chipSemana)
        val chipMes = findViewById<Chip>(R.id.chipMes)

        chipDia.setOnClickListener { carregar(swipeRefresh, tvTotal, tvVazio, recycler, "dia") }
        chipSemana.setOnClickListener { carregar(swipeRefresh, tvTotal, tvVazio, recycler, "semana") }
        chipMes.setOnClickListener { carregar(swipeRefresh, tvTotal, tvVazio, recycler, "mes") }
        // Refresh reuses periodoAtual rather than a fixed period, so after tapping "dia" a swipe
        // reloads the day.
        swipeRefresh.setOnRefreshListener { carregar(swipeRefresh, tvTotal, tvVazio, recycler, periodoAtual) }

        // First load uses "mes", which matches the starting value of periodoAtual.
        carregar(swipeRefresh, tvTotal, tvVazio, recycler, "mes")
        setupBottomNav()
    }

    private fun carregar(
        swipeRefresh: SwipeRefreshLayout,
        tvTotal: TextView,
        tvVazio: TextView,
        recycler: RecyclerView,
        periodo: String
    ) {
        periodoAtual = periodo
        val t = token ?: return
        // The spinner is shown here and hidden in the callback whether or not the request
        // succeeded.
        swipeRefresh.isRefreshing = true
        Api.ganhos(t, periodo) { ok, list, total ->
            runOnUiThread {
                swipeRefresh.isRefreshing = false
                // The total is shown even when the call fails or the list is empty. With Locale
                // pt-BR, %.2f gives two decimals with a comma, so a total of 12.5 becomes "R$
                // 12,50"; replace then turns any remaining dot into a comma.
                val totalStr = String.format(Locale("pt", "BR"), "Total (soma das taxas): R$ %.2f", total).replace(".", ",")
                tvTotal.text = totalStr
                // A failed call and an empty result look the same: the empty message and no
                // adapter.
                if (ok && list.isNotEmpty()) {
                    tvVazio.visibility = View.GONE
                    // Each load builds a new adapter, so the previous list is replaced whole.
                    recycler.adapter = GanhosAdapter(list)
                } else {
                    // Dropping the adapter removes rows from an earlier period, so they don't stay
                    // under the empty message.
                    recycler.adapter = null
                    tvVazio.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setupBottomNav() {
        val prefs = getSharedPreferences("cheguei_entregador", Context.MODE_PRIVATE)
        findViewById<BottomNavigationView>(R.id.bottomNav)?.apply {
            // Set before the listener is attached, so marking this item does not trigger
            // navigation.
            selectedItemId = R.id.nav_inicio
            setOnItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.nav_inicio -> {
                        startActivity(Intent(this@GanhosActivity, DashboardActivity::class.java).apply {
                            // CLEAR_TOP with SINGLE_TOP reuses a Dashboard already in the task and
                            // removes the screens above it instead of stacking a new one.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        })
                        finish()
                        true
                    }
                    R.id.nav_pedidos -> {
                        startActivity(Intent(this@GanhosActivity, MainActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        })
                        finish()
                        true
                    }
                    R.id.nav_perfil -> {
                        // Opened without flags, unlike the other targets, so the profile screen is
                        // simply started on top.
                        startActivity(Intent(this@GanhosActivity, PerfilActivity::class.java))
                        finish()
                        true
                    }
                    R.id.nav_sair -> {
                        // Only these four keys are removed; other entries in the same preferences
                        // stay.
                        prefs.edit()
                            .remove("token")
                            .remove("nome_entregador")
                            .remove("placa_entregador")
                            .remove("pode_ver_pedidos")
                            .apply()
                        startActivity(Intent(this@GanhosActivity, LoginActivity::class.java).apply {
                            // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back from
                            // login cannot return to logged-in screens.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        })
                        finish()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    /**
     * The item list is fixed at construction and never changed, which is why carregar creates a
     * new adapter per load.
     */
    private class GanhosAdapter(
        private val items: List<GanhoItem>
    ) : RecyclerView.Adapter<GanhosAdapter.Holder>() {

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvPedido: TextView = itemView.findViewById(R.id.tvPedidoGanho)
            val tvEstabelecimento: TextView = itemView.findViewById(R.id.tvEstabelecimentoGanho)
            val tvBairro: TextView = itemView.findViewById(R.id.tvBairroGanho)
            val tvValor: TextView = itemView.findViewById(R.id.tvValorGanho)
            val tvData: TextView = itemView.findViewById(R.id.tvDataGanho)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_ganho, parent, false)
            return Holder(v)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val g = items[position]
            // Items of type "a_receber" get a suffix marking the fee as not yet received.
            val aReceber = g.tipo == "a_receber"
            holder.tvPedido.text = "Pedido #${g.idpedido}" + if (aReceber) " • A receber" else ""
            // Falls back to a generic label when the name is blank.
            holder.tvEstabelecimento.text = g.estabelecimento_nome.ifBlank { "Estabelecimento" }
            holder.tvBairro.text = if (g.bairro.isNotBlank()) "Bairro: ${g.bairro}" else ""
            // GONE instead of an empty text, so a row with no bairro takes no space.
            holder.tvBairro.visibility = if (g.bairro.isNotBlank()) View.VISIBLE else View.GONE
            // Same pt-BR two-decimal formatting as the total, e.g. 7.0 becomes "Taxa: R$ 7,00".
            val valorStr = String.format(Locale("pt", "BR"), "Taxa: R$ %.2f", g.valor).replace(".", ",")
            holder.tvValor.text = valorStr
            // Date and time are joined with a space only when hora is present; otherwise
            // DateHelper.formatarDataHora24h gets the date alone.
            holder.tvData.text = DateHelper.formatarDataHora24h(if (g.hora.isNotBlank()) "${g.data} ${g.hora}" else g.data)
        }

        override fun getItemCount(): Int = items.size
    }
}
