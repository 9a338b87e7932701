package delivery.cheguei.entregador

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import delivery.cheguei.entregador.databinding.ActivityAlterarSenhaBinding

class AlterarSenhaActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val token = getSharedPreferences("cheguei_entregador", MODE_PRIVATE).getString("token", null)
        if (token.isNullOrBlank()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        val binding = ActivityAlterarSenhaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnVoltarDashboard.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.btnAlterarSenha.setOnClickListener {
            val senhaAtual = binding.inputSenhaAtual.text?.toString().orEmpty()
            val novaSenha = binding.inputNovaSenha.text?.toString().orEmpty()
            val confirmacao = binding.inputConfirmarSenha.text?.toString().orEmpty()
            if (senhaAtual.isBlank() || novaSenha.isBlank() || confirmacao.isBlank()) {
                Toast.makeText(this, "Preencha todos os campos", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (novaSenha != confirmacao) {
                Toast.makeText(this, "A nova senha e a confirmação não conferem", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            binding.btnAlterarSenha.isEnabled = false
            Api.alterarSenha(token, senhaAtual, novaSenha) { ok, erro ->
                runOnUiThread {
                    binding.btnAlterarSenha.isEnabled = true
                    if (ok) {
                        Toast.makeText(this, "Senha alterada com sucesso", Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        Toast.makeText(this, erro?.ifBlank { null } ?: "Erro ao alterar senha", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
