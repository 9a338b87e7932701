// Stand-in for the courier backend's PHP endpoints that Api.kt and BackgroundSyncWorker call
// (under /api and /api_entregadores): every answer is worked out from the request and StandInState.
package standin

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

class Reply(val code: Int, val body: Any)

class CourierApi(private val s: StandInState) {
    private val posts = setOf(
        "cadastro.php", "login.php", "aceitar.php", "recusar.php", "marcar_entregue.php", "marcar_notificacao_lida.php",
        "entregador_chat_marcar_lida.php", "entregador_chat_enviar.php", "update_location.php", "alterar_senha.php"
    )
    private val gets = setOf(
        "status_entregador.php", "entregador_online.php", "pedidos_disponiveis.php", "meus_pedidos.php", "notificacoes_pedidos.php",
        "pedido_detalhe.php", "ganhos.php", "graficos_entregador.php", "dashboard_stats.php", "notificacoes.php",
        "cobranca_entregador.php", "pagamento_info.php", "get_location.php", "entregador_chat_lojas.php",
        "entregador_chat_listar.php", "entregador_chat_nao_lidas.php", "perfil.php"
    )

    fun handle(name: String, method: String, token: String?, q: Map<String, String>, b: JSONObject): Reply {
        if (name !in posts && name !in gets) return fail("Endpoint desconhecido: $name", 404)
        if (method != (if (name in posts) "POST" else "GET") && !(name == "perfil.php" && method == "POST")) return fail("Método não permitido", 405)
        when (name) {
            "cadastro.php" -> return cadastro(b)
            "login.php" -> return login(b)
            "pagamento_info.php" -> return Reply(200, ok().put("valor_mensal", s.valorMensal).put("chave_pix", s.chavePix).put("instrucoes", instrucoes()))
        }
        val c = token?.let { s.tokens[it] }?.let { s.courierById(it) } ?: return fail("Token inválido ou ausente", 401)
        val now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS)
        val meus = s.orders.filter { it.entregadorId == c.id }
        val disponiveis = s.orders.filter { o -> o.disponivel && s.refusals.none { it.pedidoId == o.id && it.entregadorId == c.id } }
        val renovar = ok().put("renovar_plano", true).put("pedidos", JSONArray()).put("msg", "Plano mensal em aberto: renove para ver os pedidos.")
        return when (name) {
            "status_entregador.php" -> ok().put("pode_ver_pedidos", c.pago)
            "entregador_online.php" -> { c.onlineEm = now; ok().put("online", true) }
            "pedidos_disponiveis.php" -> if (!c.pago) renovar else ok().put("pedidos", JSONArray(disponiveis.map { item(it) }))
            "meus_pedidos.php" -> if (!c.pago) renovar else ok().put("pedidos", JSONArray(meus.sortedByDescending { it.aceitoEm }.map { item(it) }))
            "notificacoes_pedidos.php" -> if (!c.pago) renovar else ok().put("pedidos", JSONArray(disponiveis.map {
                JSONObject().put("id", it.id).put("idpedido", it.idpedido).put("nomeempresa", it.loja.nome)
            }))
            "pedido_detalhe.php" -> detalhe(c, q["id"]?.toIntOrNull())
            "aceitar.php" -> {
                val o = s.order(b.optInt("pedido_id"))
                when {
                    !c.pago -> fail("Plano mensal em aberto: renove para aceitar pedidos.").put("renovar_plano", true)
                    o == null -> fail("Pedido não encontrado")
                    o.entregadorId == c.id -> fail("Você já aceitou este pedido")
                    !o.disponivel -> fail("Pedido já foi aceito por outro entregador")
                    else -> {
                        o.entregadorId = c.id; o.aceitoEm = now
                        ok().put("msg", "Pedido aceito").put("endereco", o.enderecoCliente).put("status", o.status)
                    }
                }
            }
            "recusar.php" -> {
                val o = s.order(b.optInt("pedido_id"))
                if (o == null || !o.disponivel) fail("Pedido não está disponível")
                else {
                    if (s.refusals.none { it.pedidoId == o.id && it.entregadorId == c.id }) s.refusals += Refusal(c.id, o.id, now)
                    ok().put("msg", "Pedido recusado")
                }
            }
            "marcar_entregue.php" -> {
                val o = s.order(b.optInt("pedido_id"))
                if (o == null || o.entregadorId != c.id) fail("Pedido não encontrado")
                else if (o.status != "9") fail("Pedido já foi entregue")
                else {
                    o.entregueEm = now
                    ok().put("msg", "Entrega finalizada").put("status", o.status).put("valor", o.ganho).put("tempo_entrega_min", minutos(o))
                }
            }
            "ganhos.php" -> {
                val hoje = LocalDate.now()
                val desde = when (q["periodo"] ?: "mes") { "dia" -> hoje; "semana" -> hoje.minusDays(6); "mes" -> hoje.minusDays(29); else -> null }
                    ?: return fail("Período inválido: use dia, semana ou mes", 200)
                val lista = meus.filter { it.entregueEm != null && !it.entregueEm!!.toLocalDate().isBefore(desde) }.sortedByDescending { it.entregueEm }
                ok().put("periodo", q["periodo"] ?: "mes").put("total", dinheiro(lista.sumOf { it.ganho })).put("ganhos", JSONArray(lista.map {
                    JSONObject().put("id", it.id).put("idpedido", it.idpedido).put("estabelecimento_nome", it.loja.nome).put("bairro", it.bairro)
                        .put("valor", it.ganho).put("data", it.entregueEm!!.format(DATA)).put("hora", it.entregueEm!!.format(HORA)).put("tipo", "entregue")
                }))
            }
            "graficos_entregador.php" -> {
                val mes = YearMonth.now()
                ok().put("mes", mes.toString())
                    .put("pedidos_aceitos", meus.count { YearMonth.from(it.aceitoEm!!) == mes })
                    .put("pedidos_recusados", s.refusals.count { it.entregadorId == c.id && YearMonth.from(it.em) == mes })
            }
            "dashboard_stats.php" -> {
                val desde = LocalDate.now().minusDays(29)
                val entregues = meus.filter { it.entregueEm != null }
                ok().put("stats", JSONObject().put("pedidos_disponiveis", disponiveis.size).put("em_entrega", meus.count { it.status == "9" })
                    .put("meus_pedidos", meus.size).put("total_mes", entregues.count { !it.entregueEm!!.toLocalDate().isBefore(desde) })
                    .put("historicos", entregues.size))
            }
            "notificacoes.php" -> ok().put("notificacoes", JSONArray(s.notifications.filter { it.entregadorId == c.id }.sortedByDescending { it.criadaEm }.map {
                JSONObject().put("id", it.id).put("titulo", it.titulo).put("mensagem", it.mensagem).put("created_at", it.criadaEm.format(DATA_HORA))
                    .put("lida", if (it.lida) 1 else 0).apply { if (it.link != null) put("link", it.link) }
            }))
            "marcar_notificacao_lida.php" -> {
                val n = s.notifications.firstOrNull { it.id == b.optInt("id") && it.entregadorId == c.id } ?: return fail("Notificação não encontrada", 200)
                n.lida = true
                ok()
            }
            "cobranca_entregador.php" -> ok().put("ja_liberado", c.pago).put("valor", s.valorMensal).put("valor_mensal", s.valorMensal)
                .put("chave_pix", s.chavePix).put("instrucoes", if (c.pago) "Seu plano está em dia." else instrucoes())
            "update_location.php" -> {
                val lat = b.optString("lat").toDoubleOrNull()
                val lng = b.optString("lng").toDoubleOrNull()
                if (lat == null || lng == null || lat !in -90.0..90.0 || lng !in -180.0..180.0) fail("Coordenadas inválidas").put("status", "erro")
                else {
                    c.lat = lat; c.lng = lng; c.bearing = b.optString("bearing").toDoubleOrNull() ?: 0.0; c.localizacaoEm = now
                    ok().put("status", "ok")
                }
            }
            "get_location.php" -> if (c.lat == null) fail("Nenhuma localização registrada").put("status", "erro")
                else ok().put("status", "ok").put("latitude", c.lat!!).put("longitude", c.lng!!).put("bearing", c.bearing)
                    .put("atualizado_em", c.localizacaoEm!!.format(DATA_HORA))
            "perfil.php" -> if (method == "GET") ok().put("perfil", perfil(c)) else salvarPerfil(c, b)
            "alterar_senha.php" -> when {
                b.optString("senha_atual") != c.senha -> fail("Senha atual incorreta")
                b.optString("nova_senha").isBlank() -> fail("Informe a nova senha")
                else -> { c.senha = b.optString("nova_senha"); ok().put("msg", "Senha alterada") }
            }
            "entregador_chat_lojas.php" -> {
                val idus = (meus.map { it.loja.idu } + s.messages.filter { it.entregadorId == c.id }.map { it.idu }).toSet()
                ok().put("lojas", JSONArray(s.stores.filter { it.idu in idus }.map { l ->
                    val msgs = s.messages.filter { it.entregadorId == c.id && it.idu == l.idu }
                    JSONObject().put("idu", l.idu).put("nome", l.nome).put("nao_lidas", msgs.count { it.remetente == "loja" && !it.lida })
                        .put("ultima_mensagem", msgs.lastOrNull()?.mensagem ?: "")
                }))
            }
            "entregador_chat_listar.php" -> {
                val idu = q["idu"]?.toIntOrNull()?.takeIf { s.store(it) != null } ?: return fail("Loja não encontrada", 200)
                val since = q["since"]?.toIntOrNull() ?: 0
                ok().put("mensagens", JSONArray(s.messages.filter { it.entregadorId == c.id && it.idu == idu && it.id > since }.map {
                    JSONObject().put("id", it.id).put("remetente", it.remetente).put("mensagem", it.mensagem).put("created_at", it.criadaEm.format(DATA_HORA))
                        .put("lida", if (it.lida) 1 else 0)
                }))
            }
            "entregador_chat_enviar.php" -> {
                val idu = b.optInt("idu").takeIf { s.store(it) != null } ?: return fail("Loja não encontrada", 200)
                val texto = b.optString("mensagem").trim()
                if (texto.isEmpty()) return fail("Mensagem vazia", 200)
                val m = Message((s.messages.maxOfOrNull { it.id } ?: 0) + 1, c.id, idu, "entregador", texto, now)
                s.messages += m
                ok().put("id", m.id)
            }
            "entregador_chat_marcar_lida.php" -> {
                val idu = b.optInt("idu").takeIf { s.store(it) != null } ?: return fail("Loja não encontrada", 200)
                val lidas = s.messages.filter { it.entregadorId == c.id && it.idu == idu && it.remetente == "loja" && !it.lida }
                lidas.forEach { it.lida = true }
                ok().put("marcadas", lidas.size)
            }
            "entregador_chat_nao_lidas.php" -> ok().put("nao_lidas", s.messages.count { it.entregadorId == c.id && it.remetente == "loja" && !it.lida })
            else -> return fail("Endpoint desconhecido: $name", 404)
        }.let { Reply(200, it) }
    }

    private fun cadastro(b: JSONObject): Reply {
        val celular = b.optString("celular").trim()
        val email = b.optString("email").trim()
        val erro = when {
            b.optString("nome").isBlank() || StandInState.digits(celular).isEmpty() || b.optString("senha").isBlank() -> "Preencha nome, celular e senha"
            s.courier(celular) != null -> "Celular já cadastrado"
            email.isNotEmpty() && s.couriers.any { it.email.equals(email, true) } -> "E-mail já cadastrado"
            else -> null
        }
        if (erro != null) return Reply(200, fail(erro))
        val c = Courier((s.couriers.maxOfOrNull { it.id } ?: 0) + 1, b.optString("nome").trim(), celular, email, b.optString("senha"),
            b.optString("placa").trim(), b.optString("endereco").trim(), b.optString("pix_chave").trim())
        s.couriers += c
        return Reply(200, ok().put("msg", "Cadastro realizado").put("token", newToken(c)).put("pode_ver_pedidos", c.pago))
    }

    private fun login(b: JSONObject): Reply {
        val login = b.optString("login").trim()
        val c = s.couriers.firstOrNull { it.email.equals(login, true) && login.isNotEmpty() }
            ?: s.courier(login).takeIf { StandInState.digits(login).isNotEmpty() }
        if (c == null || c.senha != b.optString("senha")) return Reply(200, fail("Login ou senha inválidos"))
        return Reply(200, ok().put("token", newToken(c)).put("nome", c.nome).put("celular", c.celular).put("placa", c.placa)
            .put("email", c.email).put("pix_chave", c.pixChave).put("pode_ver_pedidos", c.pago))
    }

    private fun salvarPerfil(c: Courier, b: JSONObject): JSONObject {
        val celular = b.optString("celular").trim()
        val email = b.optString("email").trim()
        when {
            b.optString("nome").isBlank() || StandInState.digits(celular).isEmpty() -> return fail("Preencha nome e celular")
            s.courier(celular).let { it != null && it !== c } -> return fail("Celular já cadastrado")
            email.isNotEmpty() && s.couriers.any { it !== c && it.email.equals(email, true) } -> return fail("E-mail já cadastrado")
        }
        c.nome = b.optString("nome").trim(); c.celular = celular; c.email = email
        c.placa = b.optString("placa").trim(); c.endereco = b.optString("endereco").trim(); c.pixChave = b.optString("pix_chave").trim()
        return ok().put("msg", "Perfil atualizado").put("perfil", perfil(c))
    }

    private fun detalhe(c: Courier, id: Int?): JSONObject {
        val o = id?.let { s.order(it) }?.takeIf { it.entregadorId == c.id || it.disponivel } ?: return fail("Pedido não encontrado")
        if (o.disponivel && !c.pago) return fail("Plano mensal em aberto: renove para ver os pedidos.").put("renovar_plano", true)
        val p = JSONObject().put("id", o.id).put("idpedido", o.idpedido).put("estabelecimento_nome", o.loja.nome)
            .put("estabelecimento_endereco", o.loja.endereco).put("cliente_nome", o.clienteNome).put("cliente_celular", o.clienteCelular)
            .put("endereco_cliente", o.enderecoCliente).put("obs_pedido", o.obs).put("vtotal", dinheiroTexto(o.vtotal))
            .put("taxa_entrega", dinheiroTexto(o.taxaEntrega)).put("data", o.criadoEm.format(DATA)).put("hora", o.criadoEm.format(HORA))
            .put("status", o.status).put("idu", o.loja.idu).put("entregador_aceito_em", o.aceitoEm?.format(DATA_HORA) ?: "")
            .put("hora_inicio_entrega", o.aceitoEm?.format(HORA) ?: "").put("hora_fim_entrega", o.entregueEm?.format(HORA) ?: "")
            .put("tempo_entrega_min", minutos(o) ?: JSONObject.NULL)
        return ok().put("pedido", p).put("itens", JSONArray(o.itens.map {
            JSONObject().put("nome", it.nome).put("quantidade", it.quantidade).put("tamanho", it.tamanho).put("obs", it.obs)
        }))
    }

    private fun item(o: Order) = JSONObject().put("id", o.id).put("idpedido", o.idpedido).put("estabelecimento_nome", o.loja.nome)
        .put("rua", o.rua).put("numero", o.numero).put("complemento", o.complemento).put("bairro", o.bairro).put("cidade", o.cidade)
        .put("endereco", o.enderecoCliente).put("vtotal", dinheiroTexto(o.vtotal)).put("taxa_entrega", dinheiroTexto(o.taxaEntrega))
        .put("cliente_nome", o.clienteNome).put("data", o.criadoEm.format(DATA)).put("hora", o.criadoEm.format(HORA))
        .put("est_rua", o.loja.rua).put("est_numero", o.loja.numero).put("est_complemento", o.loja.complemento)
        .put("est_bairro", o.loja.bairro).put("est_cidade", o.loja.cidade)
        .put("entregador_aceito_em", o.aceitoEm?.format(DATA_HORA) ?: "").put("status", o.status)

    private fun perfil(c: Courier) = JSONObject().put("nome", c.nome).put("celular", c.celular).put("placa", c.placa)
        .put("endereco", c.endereco).put("email", c.email).put("pix_chave", c.pixChave)

    private fun minutos(o: Order) = if (o.aceitoEm != null && o.entregueEm != null) ChronoUnit.MINUTES.between(o.aceitoEm, o.entregueEm).toInt() else null
    private fun instrucoes() = "Pague a mensalidade de R$ ${dinheiroTexto(s.valorMensal).replace('.', ',')} via PIX para a chave ${s.chavePix}. " +
        "Após o pagamento, o administrador liberará seu acesso."
    private fun newToken(c: Courier) = UUID.randomUUID().toString().replace("-", "").also { s.tokens[it] = c.id }
    private fun ok() = JSONObject().put("ok", true)
    private fun dinheiro(v: Double) = Math.round(v * 100) / 100.0
    private fun dinheiroTexto(v: Double) = String.format(Locale.US, "%.2f", v)

    companion object {
        fun fail(erro: String) = JSONObject().put("ok", false).put("erro", erro)
        fun fail(erro: String, code: Int) = Reply(code, fail(erro))
    }
}
