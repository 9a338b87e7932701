/*
 * Lists the stores the courier can chat with, each as a tappable card that opens
 * ChatThreadActivity. Loading needs the token kept in private preferences. Api.chatLojas gets the
 * store list. The result is handled on the UI thread and shows one of three things: an error text,
 * an empty-list hint, or one card per store.
 */
package delivery.cheguei.entregador

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView

class ChatLojasActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_lojas)

        val prefs = getSharedPreferences("cheguei_entregador", MODE_PRIVATE)
        val token = prefs.getString("token", null)
        // A missing or blank token closes the screen before any request is made.
        if (token.isNullOrBlank()) {
            finish()
            return
        }

        findViewById<ImageButton>(R.id.btnVoltar).setOnClickListener { finish() }

        // The callback only touches views inside runOnUiThread, so the result is drawn on the main
        // thread.
        Api.chatLojas(token) { ok, lojas, erro ->
            runOnUiThread {
                val container = findViewById<LinearLayout>(R.id.layoutListaLojas)
                val tvVazio = findViewById<TextView>(R.id.tvVazio)
                // Clearing first means the container shows only the cards from this response.
                container.removeAllViews()
                if (!ok) {
                    // A null or blank erro falls back to the default message.
                    val msg = erro?.takeIf { it.isNotBlank() }
                        ?: "Não foi possível carregar os estabelecimentos agora. Atualize a tela e tente novamente."
                    tvVazio.text = msg
                    tvVazio.visibility = View.VISIBLE
                    return@runOnUiThread
                }
                // A successful but empty list shows a hint instead of cards.
                if (lojas.isEmpty()) {
                    tvVazio.text = "Nenhuma loja disponível. Aceite uma entrega para conversar com o estabelecimento."
                    tvVazio.visibility = View.VISIBLE
                    return@runOnUiThread
                }
                tvVazio.visibility = View.GONE

                lojas.forEach { loja ->
                    val card = MaterialCardView(this).apply {
                        radius = 16f
                        cardElevation = 3f
                        strokeWidth = 1
                        strokeColor = ContextCompat.getColor(this@ChatLojasActivity, R.color.master_m_icon_gray)
                        setCardBackgroundColor(ContextCompat.getColor(this@ChatLojasActivity, android.R.color.white))
                        // The bottom margin and the text padding below are raw pixel values, not
                        // dp.
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { bottomMargin = 10 }
                        isClickable = true
                        isFocusable = true
                        // Each card's listener captures its own loja. It passes the id under "idu"
                        // and the name under "nome_loja".
                        setOnClickListener {
                            val intent = Intent(this@ChatLojasActivity, ChatThreadActivity::class.java)
                            intent.putExtra("idu", loja.idu)
                            intent.putExtra("nome_loja", loja.nome)
                            startActivity(intent)
                        }
                    }
                    val txt = TextView(this).apply {
                        // A blank name falls back to the id, for example idu 7 gives "Loja #7".
                        text = loja.nome.ifBlank { "Loja #${loja.idu}" }
                        textSize = 16f
                        setTextColor(ContextCompat.getColor(this@ChatLojasActivity, android.R.color.black))
                        setPadding(24, 24, 24, 24)
                    }
                    card.addView(txt)
                    container.addView(card)
                }
            }
        }
    }
}
