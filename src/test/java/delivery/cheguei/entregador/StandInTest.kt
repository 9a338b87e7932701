package delivery.cheguei.entregador

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.widget.TextView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandInKeyStore
import standin.StandInServer

/**
 * Base of the app's tests: a stand-in server with fresh seeded state per test, the app pointed at it,
 * and helpers to sign in and to wait for replies that arrive on OkHttp's threads.
 */
@RunWith(RobolectricTestRunner::class)
abstract class StandInTest {
    lateinit var server: StandInServer
    val app: Context get() = RuntimeEnvironment.getApplication()
    val prefs: SharedPreferences get() = app.getSharedPreferences("cheguei_entregador", Context.MODE_PRIVATE)

    @Before
    fun startStandIn() {
        server = StandInServer.start().pointAppHere()
        StandInKeyStore.install()
        // The app starts its 15 s watch at launch; tests of other jobs run without it.
        NovoPedidoNotifier.stop()
    }

    @After
    fun stopStandIn() = server.stop()

    /** Signs a seeded courier in through the server's login, storing what LoginActivity stores. */
    fun signIn(paid: Boolean = true, login: String = JOAO, senha: String = "senha123"): String {
        if (paid) server.state.markPaid(login)
        val body = JSONObject().put("login", login).put("senha", senha).toString()
        val req = Request.Builder().url("${server.baseUrl}/api/login.php")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        val o = JSONObject(OkHttpClient().newCall(req).execute().body!!.string())
        prefs.edit().putString("token", o.getString("token")).putBoolean("pode_ver_pedidos", o.getBoolean("pode_ver_pedidos"))
            .putString("nome_entregador", o.getString("nome")).putString("placa_entregador", o.getString("placa"))
            .putString("email_entregador", o.getString("email")).putString("pix_chave_entregador", o.getString("pix_chave")).commit()
        return o.getString("token")
    }

    /** Runs the main looper until [done] holds, letting OkHttp's threads post their replies. */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup()

    /** The next activity the app started, or null. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()
    fun Activity.shown(id: Int): Boolean = findViewById<View>(id).visibility == View.VISIBLE

    companion object {
        const val JOAO = "47999990001"
    }
}
