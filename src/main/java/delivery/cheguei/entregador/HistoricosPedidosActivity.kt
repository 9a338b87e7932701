/*
 * Shows the courier's delivered-order history for a day, week or month window, reading the session
 * token from shared preferences and sending the user to login when it is missing. onCreate picks
 * the initial period from the launching intent, wires the chips and pull-to-refresh to reload, and
 * sets up navigation. Every reload goes through loadHistoricos, which fetches the courier's orders
 * from Api, filters them against periodoDias and replaces the list adapter. The shared periodoDias
 * field must be set before loadHistoricos runs, because the filter reads it when the response
 * arrives.
 */
package delivery.cheguei.entregador

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.ChipGroup

class HistoricosPedidosActivity : AppCompatActivity() {
    private lateinit var recycler: RecyclerView
    private lateinit var tvEmpty: TextView
    /**
     * Set once in onCreate from preferences; loadHistoricos relies on it staying non-blank
     * afterwards.
     */
    private var token: String? = null
    /**
     * Window length in days used by the date filter; only 1, 7 or 30 are ever assigned.
     */
    private var periodoDias = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_historicos_pedidos)

        val prefs = getSharedPreferences("cheguei_entregador", MODE_PRIVATE)
        token = prefs.getString("token", null)
        if (token.isNullOrBlank()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        // Any missing or unrecognised "periodo" extra falls back to a one-day window.
        periodoDias = when (intent.getStringExtra("periodo")) {
            "semana" -> 7
            "mes" -> 30
            else -> 1
        }

        // The toolbar button and the system back gesture both return to the dashboard instead of
        // popping this screen.
        findViewById<ImageButton>(R.id.btnVoltarDashboard).setOnClickListener { irParaPaginaInicial() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { irParaPaginaInicial() }
        })

        recycler = findViewById(R.id.recyclerHistoricos)
        tvEmpty = findViewById(R.id.tvEmptyHistoricos)
        recycler.layoutManager = LinearLayoutManager(this)
        val chipGroup = findViewById<ChipGroup>(R.id.chipGroupHistorico)
        val swipe = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // Each chip stores its window and reloads, stopping the refresh spinner once the list is
        // rebuilt.
        chipGroup.setOnCheckedStateChangeListener { _, checkedIds ->
            when {
                checkedIds.contains(R.id.chipDia) -> {
                    periodoDias = 1
                    loadHistoricos { swipe.isRefreshing = false }
                }
                checkedIds.contains(R.id.chipSemana) -> {
                    periodoDias = 7
                    loadHistoricos { swipe.isRefreshing = false }
                }
                checkedIds.contains(R.id.chipMes) -> {
                    periodoDias = 30
                    loadHistoricos { swipe.isRefreshing = false }
                }
            }
        }
        // Selects the chip matching the period taken from the intent; the else branch covers 30.
        when (periodoDias) {
            1 -> chipGroup.check(R.id.chipDia)
            7 -> chipGroup.check(R.id.chipSemana)
            else -> chipGroup.check(R.id.chipMes)
        }
        swipe.setOnRefreshListener { loadHistoricos { swipe.isRefreshing = false } }

        loadHistoricos()
        setupBottomNav()
    }

    private fun setupBottomNav() {
        val prefs = getSharedPreferences("cheguei_entregador", MODE_PRIVATE)
        findViewById<BottomNavigationView>(R.id.bottomNav)?.apply {
            selectedItemId = R.id.nav_pedidos
            setOnItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.nav_inicio -> { irParaPaginaInicial(); true }
                    R.id.nav_pedidos -> {
                        startActivity(Intent(this@HistoricosPedidosActivity, MainActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        })
                        finish()
                        true
                    }
                    R.id.nav_perfil -> {
                        startActivity(Intent(this@HistoricosPedidosActivity, PerfilActivity::class.java))
                        finish()
                        true
                    }
                    R.id.nav_sair -> {
                        // Logout clears only the session keys, then starts login in a fresh task
                        // so no earlier screen stays reachable.
                        prefs.edit()
                            .remove("token")
                            .remove("nome_entregador")
                            .remove("placa_entregador")
                            .remove("pode_ver_pedidos")
                            .apply()
                        startActivity(Intent(this@HistoricosPedidosActivity, LoginActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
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
     * CLEAR_TOP returns to an existing dashboard instance in the task rather than stacking another
     * one.
     */
    private fun irParaPaginaInicial() {
        startActivity(Intent(this, DashboardActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
        finish()
    }

    /**
     * onDone is always invoked, even when there is no token, so callers can stop the refresh
     * spinner on every path.
     */
    private fun loadHistoricos(onDone: (() -> Unit)? = null) {
        // The local copy lets the null and blank check smart-cast before it is passed to Api.
        val t = token
        if (t.isNullOrBlank()) {
            onDone?.invoke()
            return
        }
        Api.meusPedidos(t) { ok, list, renovar ->
            runOnUiThread {
                // Captures periodoDias at response time, so a chip changed mid-request uses the newer
                // window.
                fun within(d: String) = d.isNotBlank() && DateHelper.isWithinLastDays(d, periodoDias)
                // Sem datas: sempre aparece; datas ilegíveis: só no período de 30 dias
                val filtrados = list.filter { p ->
                    val byData = within(p.data)
                    val byAceito = within(p.entregador_aceito_em)
                    // An order is kept if either date falls in the window; when neither does, it
                    // survives only if neither date parses and the window is 30 days. Example with
                    // periodoDias 7: data blank and accepted ten days ago parses, so it is dropped;
                    // with both strings unparseable it is dropped for 7 days but kept for 30.
                    if (p.data.isBlank() && p.entregador_aceito_em.isBlank()) true
                    else if (!byData && !byAceito) {
                        val d = DateHelper.parseDate(p.data) ?: DateHelper.parseDate(p.entregador_aceito_em)
                        d == null && periodoDias >= 30
                    } else true
                }
                // A new adapter replaces the old one on each load; only the detail callback does
                // anything, opening the order by id.
                val adapter = PedidoAdapter(
                    filtrados, false, token!!,
                    { _, _ -> },
                    { id -> startActivity(Intent(this, DetalhePedidoActivity::class.java).putExtra("pedido_id", id)) },
                    { },
                    { _ -> }
                )
                recycler.adapter = adapter
                // The empty-state text appears only when nothing passes the filter.
                tvEmpty.visibility = if (filtrados.isEmpty()) View.VISIBLE else View.GONE
                onDone?.invoke()
            }
        }
    }
}
