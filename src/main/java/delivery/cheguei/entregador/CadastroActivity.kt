package delivery.cheguei.entregador

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import delivery.cheguei.entregador.databinding.ActivityCadastroBinding

class CadastroActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCadastroBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCadastroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnCadastrar.setOnClickListener { cadastrar() }
    }

    private fun cadastrar() {
        val nome = binding.inputNome.text?.toString()?.trim().orEmpty()
        val celular = binding.inputCelular.text?.toString()?.trim().orEmpty()
        val placa = binding.inputPlaca.text?.toString()?.trim()?.uppercase().orEmpty()
        val endereco = binding.inputEndereco.text?.toString()?.trim().orEmpty()
        val cep = binding.inputCEP.text?.toString()?.trim().orEmpty()
        val email = binding.inputEmail.text?.toString()?.trim().orEmpty()
        val pixChave = binding.inputPixChave.text?.toString()?.trim().orEmpty()
        val senha = binding.inputSenha.text?.toString().orEmpty()
        binding.tvErro.visibility = View.GONE

        if (nome.isBlank() || celular.isBlank() || senha.isBlank()) {
            mostrarErro("Preencha nome, celular e senha")
            return
        }

        // A API não tem campo de CEP: ele segue junto do endereço.
        val enderecoCompleto = when {
            cep.isBlank() -> endereco
            endereco.isBlank() -> "CEP $cep"
            else -> "$endereco, CEP $cep"
        }

        binding.btnCadastrar.isEnabled = false
        Api.cadastro(nome, celular, placa, enderecoCompleto, email, pixChave, senha) { ok, token, erro ->
            runOnUiThread {
                binding.btnCadastrar.isEnabled = true
                if (!ok || token.isNullOrBlank()) {
                    mostrarErro(erro?.ifBlank { null } ?: "Erro ao cadastrar. Verifique sua conexão com o servidor.")
                    return@runOnUiThread
                }
                // Sessão como no login; o plano (pode_ver_pedidos) não vem no cadastro e fica
                // para o status_entregador consultado pela tela de pedidos.
                getSharedPreferences("cheguei_entregador", MODE_PRIVATE).edit()
                    .putString("token", token)
                    .remove("pode_ver_pedidos")
                    .putString("nome_entregador", nome)
                    .putString("celular_entregador", celular)
                    .putString("placa_entregador", placa)
                    .putString("email_entregador", email)
                    .putString("pix_chave_entregador", pixChave)
                    .apply()
                val intent = Intent(this, DashboardActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
        }
    }

    private fun mostrarErro(mensagem: String) {
        binding.tvErro.text = mensagem
        binding.tvErro.visibility = View.VISIBLE
    }
}
