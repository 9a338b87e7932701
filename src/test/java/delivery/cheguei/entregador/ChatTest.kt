package delivery.cheguei.entregador

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.Courier
import standin.Message

class ChatTest : StandInTest() {
    private fun openStores(): ChatLojasActivity {
        launch(PerfilActivity::class.java).get().findViewById<View>(R.id.itemChatLojas).performClick()
        return launch(ChatLojasActivity::class.java, nextStarted()!!).get()
    }

    private fun ChatLojasActivity.cards() = findViewById<LinearLayout>(R.id.layoutListaLojas).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }

    private fun threadController(idu: Int, nome: String) =
        launch(ChatThreadActivity::class.java, Intent(app, ChatThreadActivity::class.java).putExtra("idu", idu).putExtra("nome_loja", nome))

    private fun openThread(idu: Int, nome: String) = threadController(idu, nome).get()

    /** (text, time, gravity) of each bubble in the thread. */
    private fun ChatThreadActivity.bubbles() = findViewById<LinearLayout>(R.id.layoutMensagens).let { l ->
        (0 until l.childCount).map { l.getChildAt(it) as LinearLayout }.map {
            Triple((it.getChildAt(0) as TextView).text.toString(), (it.getChildAt(1) as TextView).text.toString(), it.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
        }
    }

    private fun unread(idu: Int) = synchronized(server.state) { server.state.messages.count { it.idu == idu && it.remetente == "loja" && !it.lida } }

    @Test
    fun storeCardsOpenThreadWithIduAndName() {
        signIn()
        val a = openStores()
        waitUntil("cards") { a.cards().size == 3 }
        assertEquals(listOf("Pizzaria Bella Napoli", "Burger do Porto", "Farmácia Vida"), a.cards().map { ((it as ViewGroup).getChildAt(0) as TextView).text.toString() })
        assertEquals(View.GONE, a.findViewById<View>(R.id.tvVazio).visibility)
        a.cards()[1].performClick()
        val open = nextStarted()!!
        assertEquals(ChatThreadActivity::class.java.name, open.component!!.className)
        assertEquals(102, open.getIntExtra("idu", 0))
        assertEquals("Burger do Porto", open.getStringExtra("nome_loja"))
    }

    @Test
    fun storesEmptyHintServerErrorAndNetworkFailure() {
        server.state.couriers += Courier(9, "Novo", "47999990009", "novo@cheguei.test", "x", "AAA1111", "", "")
        server.state.tokens["tk-novo"] = 9
        prefs.edit().putString("token", "tk-novo").commit()
        val a = openStores()
        waitUntil("empty hint") { a.shown(R.id.tvVazio) }
        assertEquals("Nenhuma loja disponível. Aceite uma entrega para conversar com o estabelecimento.", a.text(R.id.tvVazio))

        prefs.edit().putString("token", "token-invalido").commit()
        val b = launch(ChatLojasActivity::class.java).get()
        waitUntil("server error") { b.shown(R.id.tvVazio) }
        assertEquals("Token inválido ou ausente", b.text(R.id.tvVazio))

        System.setProperty("cheguei.api.url", "http://127.0.0.1:1/api")
        val c = launch(ChatLojasActivity::class.java).get()
        waitUntil("network failure") { c.shown(R.id.tvVazio) }
        assertEquals("Não foi possível carregar os estabelecimentos agora. Atualize a tela e tente novamente.", c.text(R.id.tvVazio))
        assertEquals(0, c.cards().size)
    }

    @Test
    fun threadListsSendsReloadsPollsAndMarksRead() {
        signIn()
        assertEquals(2, unread(101))
        val a = openThread(101, "Pizzaria Bella Napoli")
        assertEquals("Pizzaria Bella Napoli", a.text(R.id.tvTituloLoja))
        val seed = server.state.messages.filter { it.idu == 101 }
        waitUntil("messages") { a.bubbles().size == 4 }
        assertEquals(seed.map { Triple(it.mensagem, it.criadaEm.format(DATA_HORA_BR), if (it.remetente == "loja") Gravity.START else Gravity.END) }, a.bubbles())
        waitUntil("marked read") { unread(101) == 0 }

        val input = a.findViewById<EditText>(R.id.inputMensagem)
        input.setText("  ")
        a.findViewById<View>(R.id.btnEnviar).performClick()
        input.setText("Chegando em 5 min")
        a.findViewById<View>(R.id.btnEnviar).performClick()
        waitUntil("sent and reloaded") { a.bubbles().size == 5 }
        assertEquals("Chegando em 5 min", a.bubbles()[4].first)
        assertEquals("", input.text.toString())
        assertEquals(listOf("Chegando em 5 min"), server.state.messages.drop(5).map { it.mensagem })
        assertEquals(0, ShadowToast.shownToastCount()) // a blank send would have toasted the server's "Mensagem vazia"

        synchronized(server.state) {
            server.state.messages += Message(7, 1, 101, "loja", "Retire no balcão 2", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS))
        }
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS)
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals(5, a.bubbles().size)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        waitUntil("poll") { a.bubbles().size == 6 }
        assertEquals("Retire no balcão 2", a.bubbles()[5].first)
        waitUntil("new store message marked read") { unread(101) == 0 }

        // Two reloads in flight with the same cursor, as a poll during a send: the new message shows once.
        synchronized(server.state) {
            server.state.messages += Message(8, 1, 101, "loja", "Pode subir", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS))
        }
        a.carregarNovas(silent = true)
        a.carregarNovas(silent = true)
        waitUntil("reloads") { a.bubbles().size == 7 }
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals(7, a.bubbles().size)
    }

    @Test
    fun pausedThreadDoesNotPollSoAStoreMessageStaysUnread() {
        signIn()
        val controller = threadController(101, "Pizzaria Bella Napoli")
        val a = controller.get()
        waitUntil("messages") { a.bubbles().size == 4 && unread(101) == 0 }
        controller.pause()
        synchronized(server.state) {
            server.state.messages += Message(7, 1, 101, "loja", "Retire no balcão 2", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS))
        }
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        assertEquals(1, unread(101))
        controller.resume()
        waitUntil("read once back") { unread(101) == 0 }
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        waitUntil("poll again") { a.bubbles().size == 5 }
    }

    @Test
    fun threadLoadAndSendErrorsAreToasted() {
        signIn()
        val a = openThread(999, "Loja")
        waitUntil("load error") { ShadowToast.getTextOfLatestToast() == "Erro ao carregar mensagens" }
        a.findViewById<EditText>(R.id.inputMensagem).setText("Oi")
        a.findViewById<View>(R.id.btnEnviar).performClick()
        waitUntil("send error") { ShadowToast.getTextOfLatestToast() == "Loja não encontrada" }
    }
}
