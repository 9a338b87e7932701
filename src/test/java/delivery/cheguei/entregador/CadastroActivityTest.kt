package delivery.cheguei.entregador

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CadastroActivityTest : StandInTest() {
    private fun CadastroActivity.cadastrar(vararg campos: Pair<Int, String>) {
        campos.forEach { (id, v) -> findViewById<EditText>(id).setText(v) }
        findViewById<Button>(R.id.btnCadastrar).performClick()
    }

    @Test
    fun signUpFromLoginSignsInAndOpensDashboardInNewTask() {
        launch(LoginActivity::class.java).get().findViewById<Button>(R.id.btnIrCadastro).performClick()
        val abrir = nextStarted()!!
        assertEquals(CadastroActivity::class.java.name, abrir.component!!.className)
        val cad = launch(CadastroActivity::class.java, abrir).get()
        cad.cadastrar(R.id.inputNome to "Carla Nova", R.id.inputCelular to "47988887777", R.id.inputPlaca to "qwe4r56",
            R.id.inputEndereco to "Rua das Palmeiras, 30", R.id.inputCEP to "89201-000", R.id.inputEmail to "carla@cheguei.test",
            R.id.inputPixChave to "carla@pix", R.id.inputSenha to "carla123")
        waitUntil("cadastro") { cad.isFinishing }

        val next = nextStarted()!!
        val novaTarefa = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(DashboardActivity::class.java.name, next.component!!.className)
        assertEquals(novaTarefa, next.flags and novaTarefa)
        val c = server.state.courier("47988887777")!!
        assertEquals(c.id, server.state.tokens[prefs.getString("token", null)])
        assertEquals(listOf("QWE4R56", "Rua das Palmeiras, 30, CEP 89201-000", "carla123"), listOf(c.placa, c.endereco, c.senha))
        assertEquals(listOf("Carla Nova", "47988887777", "QWE4R56", "carla@pix"),
            listOf("nome_entregador", "celular_entregador", "placa_entregador", "pix_chave_entregador").map { prefs.getString(it, null) })
    }

    @Test
    fun missingFieldsAndUsedCelularAreToldInTvErro() {
        val cad = launch(CadastroActivity::class.java).get()
        val antes = server.state.couriers.size
        cad.cadastrar(R.id.inputNome to "Carla Nova", R.id.inputCelular to "47988887777")
        assertTrue(cad.shown(R.id.tvErro))
        assertEquals("Preencha nome, celular e senha", cad.text(R.id.tvErro))
        assertTrue(cad.findViewById<Button>(R.id.btnCadastrar).isEnabled)

        cad.cadastrar(R.id.inputCelular to JOAO, R.id.inputSenha to "carla123")
        waitUntil("erro do servidor") { cad.text(R.id.tvErro) == "Celular já cadastrado" }
        assertTrue(cad.shown(R.id.tvErro))
        assertEquals(antes, server.state.couriers.size)
        assertNull(prefs.getString("token", null))
        assertNull(nextStarted())
        assertFalse(cad.isFinishing)
    }
}
