package delivery.cheguei.entregador;

public final class R {
  private R() {}
  public static final class color {
    private color() {}

    public static int background_gray=0x7f06001f;

    public static int background_white=0x7f060022;

    public static int bell_new_order=0x7f060023;

    public static int black=0x7f060025;

    public static int bottom_nav_selector=0x7f060026;

    public static int card_background=0x7f060031;

    public static int card_shadow=0x7f060032;

    public static int dark_gray=0x7f06004e;

    public static int maneuver_card_bg=0x7f06022f;

    public static int maneuver_card_bg_dark=0x7f060230;

    public static int maneuver_card_text=0x7f060231;

    public static int maneuver_next_bg=0x7f060232;

    public static int maneuver_next_bg_dark=0x7f060233;

    public static int master_m_bg=0x7f060258;

    public static int master_m_icon_gray=0x7f060259;

    public static int orange_accent=0x7f060337;

    public static int orange_background=0x7f060338;

    public static int orange_background_light=0x7f060339;

    public static int orange_maneuver_card=0x7f06033a;

    public static int orange_maneuver_sub=0x7f06033b;

    public static int orange_maneuver_upcoming=0x7f06033c;

    public static int orange_primary=0x7f06033d;

    public static int orange_primary_dark=0x7f06033e;

    public static int orange_primary_light=0x7f06033f;

    public static int status_error=0x7f06034e;

    public static int status_success=0x7f06034f;

    public static int status_warning=0x7f060350;

    public static int tab_text_color=0x7f060357;

    public static int text_hint=0x7f060358;

    public static int text_primary=0x7f060359;

    public static int text_secondary=0x7f06035a;

    public static int white=0x7f06035d;
  }
  public static final class drawable {
    private drawable() {}

    public static int bg_banner=0x7f08007d;

    public static int bg_btn_entregue=0x7f08007e;

    public static int bg_btn_sair=0x7f08007f;

    public static int bg_chat_bottom_bar=0x7f080080;

    public static int bg_chat_entregador=0x7f080081;

    public static int bg_chat_input=0x7f080082;

    public static int bg_chat_loja=0x7f080083;

    public static int bg_chat_screen=0x7f080084;

    public static int bg_chat_send_btn=0x7f080085;

    public static int bg_circle=0x7f080086;

    public static int bg_dialog_popup_orange=0x7f080087;

    public static int bg_login_entrega=0x7f080088;

    public static int bg_status_em_entrega=0x7f080089;

    public static int bg_status_entregue=0x7f08008a;

    public static int bg_topbar_gradient=0x7f08008b;

    public static int btn_entregue_rounded=0x7f080090;

    public static int btn_primary_rounded=0x7f080091;

    public static int btn_secondary_rounded=0x7f080096;

    public static int button_outlined_rounded=0x7f080097;

    public static int button_primary_background=0x7f080098;

    public static int button_rounded=0x7f080099;

    public static int circle_avatar_transparent=0x7f08009a;

    public static int circle_orange=0x7f08009b;

    public static int circle_outline_orange=0x7f08009c;

    public static int circle_red_badge=0x7f08009d;

    public static int circle_yellow=0x7f08009e;

    public static int crop_overlay_circular=0x7f0800b2;

    public static int dashed_line_vertical=0x7f0800b3;

    public static int dashed_line_vertical_orange=0x7f0800b4;

    public static int decorative_shape_orange=0x7f0800b5;

    public static int edittext_background=0x7f0800bb;

    public static int em_entrega=0x7f0800bc;

    public static int graficos_de_entrega_do_mes=0x7f0800c1;

    public static int historico_de_pedidos=0x7f0800c2;

    public static int ic_bell=0x7f0800c4;

    public static int ic_bell_rider=0x7f0800c5;

    public static int ic_biometria_fingerprint=0x7f0800c6;

    public static int ic_card_calendar=0x7f0800cd;

    public static int ic_card_historico=0x7f0800ce;

    public static int ic_card_money=0x7f0800cf;

    public static int ic_card_whatsapp=0x7f0800d0;

    public static int ic_carrinho=0x7f0800d1;

    public static int ic_cart_orange=0x7f0800d2;

    public static int ic_dashboard_entregas_scooter=0x7f0800d5;

    public static int ic_dashboard_ganhos_line=0x7f0800d6;

    public static int ic_fingerprint=0x7f0800d7;

    public static int ic_fingerprint_medium=0x7f0800d8;

    public static int ic_fingerprint_orange=0x7f0800d9;

    public static int ic_location_green=0x7f0800db;

    public static int ic_location_pin=0x7f0800dc;

    public static int ic_moto_entregador=0x7f0800e0;

    public static int ic_moto_no_mapa=0x7f0800e1;

    public static int ic_moto_puck=0x7f0800e2;

    public static int ic_my_location=0x7f0800e7;

    public static int ic_nav_inicio=0x7f0800e8;

    public static int ic_sair=0x7f0800e9;

    public static int ic_scooter_classic_black=0x7f0800ea;

    public static int ic_scooter_uber_style=0x7f0800eb;

    public static int logo_arkum=0x7f0800ed;

    public static int logo_cheguei_delivery=0x7f0800ee;

    public static int maneuver_banner_background=0x7f0800fa;

    public static int maneuver_banner_background_dark=0x7f0800fb;

    public static int maneuver_next_badge=0x7f0800fc;

    public static int maneuver_next_badge_dark=0x7f0800fd;

    public static int marker_entregador=0x7f0801d9;

    public static int meu_perfil=0x7f0801e4;

    public static int meus_pedidos=0x7f0801e5;

    public static int pagamento_da_plataforma=0x7f080219;

    public static int pedidos=0x7f08021a;

    public static int rounded_outline_orange=0x7f08021b;

    public static int rounded_outline_orange_light_bg=0x7f08021c;

    public static int shape_orange_blob=0x7f08021d;

    public static int shape_orange_wave=0x7f08021e;

    public static int tab_bg=0x7f08021f;

    public static int trip_progress_bar_background=0x7f080223;

    public static int whatsapp_image_2026_03_22_at_22_21_43__2_=0x7f080226;
  }
  public static final class id {
    private id() {}

    public static int badgeChatLojas=0x7f09005a;

    public static int badgeNotificacoes=0x7f09005b;

    public static int bottomNav=0x7f090063;

    public static int bottomNavDashboard=0x7f090064;

    public static int btnAceitar=0x7f090069;

    public static int btnAlterarSenha=0x7f09006a;

    public static int btnAnexo=0x7f09006b;

    public static int btnBuscar=0x7f09006c;

    public static int btnCadastrar=0x7f09006d;

    public static int btnCancelarCrop=0x7f09006e;

    public static int btnChatLoja=0x7f09006f;

    public static int btnChatLojas=0x7f090070;

    public static int btnConfirmarCrop=0x7f090071;

    public static int btnEntendi=0x7f090072;

    public static int btnEntrar=0x7f090073;

    public static int btnEntregue=0x7f090074;

    public static int btnEntregueHeader=0x7f090075;

    public static int btnEntregueMapa=0x7f090076;

    public static int btnEnviar=0x7f090077;

    public static int btnEscolherFoto=0x7f090078;

    public static int btnFechar=0x7f090079;

    public static int btnIniciarEntrega=0x7f09007a;

    public static int btnIrCadastro=0x7f09007b;

    public static int btnJaPaguei=0x7f09007c;

    public static int btnMaps=0x7f09007d;

    public static int btnNotificacoes=0x7f09007e;

    public static int btnRecusar=0x7f09007f;

    public static int btnRenovarConta=0x7f090080;

    public static int btnRenovarPlano=0x7f090081;

    public static int btnSair=0x7f090082;

    public static int btnSalvar=0x7f090083;

    public static int btnVerExtrato=0x7f090084;

    public static int btnVerTodasCategorias=0x7f090085;

    public static int btnVerTodos=0x7f090086;

    public static int btnVoltar=0x7f090087;

    public static int btnVoltarCard=0x7f090088;

    public static int btnVoltarDashboard=0x7f090089;

    public static int btnWhatsApp=0x7f09008a;

    public static int cardAvaliacao=0x7f090091;

    public static int cardEntregasRealizadas=0x7f090092;

    public static int cardGanhosSemana=0x7f090093;

    public static int cardVerificarSaldo=0x7f090094;

    public static int chipDia=0x7f0900a0;

    public static int chipGroupHistorico=0x7f0900a1;

    public static int chipGroupPeriodo=0x7f0900a2;

    public static int chipMes=0x7f0900a3;

    public static int chipSemana=0x7f0900a4;

    public static int content_conta=0x7f0900b3;

    public static int content_entregas=0x7f0900b4;

    public static int content_historico=0x7f0900b5;

    public static int crashMessage=0x7f0900bd;

    public static int firstInstructionText=0x7f090105;

    public static int frameCrop=0x7f090111;

    public static int frameList=0x7f090112;

    public static int guidelineHalf=0x7f09011e;

    public static int iconBiometria=0x7f09012c;

    public static int imgAvatar=0x7f090135;

    public static int imgAvatarPerfil=0x7f090136;

    public static int imgCrop=0x7f090137;

    public static int imgFotoPerfil=0x7f090138;

    public static int imgQrCode=0x7f090139;

    public static int inputBusca=0x7f09013e;

    public static int inputCEP=0x7f09013f;

    public static int inputCelular=0x7f090140;

    public static int inputConfirmarSenha=0x7f090141;

    public static int inputEmail=0x7f090142;

    public static int inputEndereco=0x7f090143;

    public static int inputLogin=0x7f090144;

    public static int inputMensagem=0x7f090145;

    public static int inputNome=0x7f090146;

    public static int inputNovaSenha=0x7f090147;

    public static int inputPixChave=0x7f090148;

    public static int inputPlaca=0x7f090149;

    public static int inputSenha=0x7f09014a;

    public static int inputSenhaAtual=0x7f09014b;

    public static int itemChatLojas=0x7f090150;

    public static int itemEditarPerfil=0x7f090151;

    public static int itemInfoColeta=0x7f090152;

    public static int itemNotificacoes=0x7f090154;

    public static int itemPagamentos=0x7f090155;

    public static int itemPrivacidadeSeguranca=0x7f090156;

    public static int layoutBarraInferior=0x7f09015d;

    public static int layoutBotoes=0x7f09015e;

    public static int layoutChatLojas=0x7f09015f;

    public static int layoutEntregaMin=0x7f090160;

    public static int layoutEntregaRealizada=0x7f090161;

    public static int layoutHeader=0x7f090162;

    public static int layoutInfoDistancia=0x7f090163;

    public static int layoutInfoEstabelecimento=0x7f090164;

    public static int layoutInfoTopo=0x7f090165;

    public static int layoutListaLojas=0x7f090166;

    public static int layoutMensagens=0x7f090167;

    public static int layoutProgresso=0x7f090168;

    public static int layoutSenha=0x7f090169;

    public static int layoutSininhoNotificacoes=0x7f09016a;

    public static int layoutUsuario=0x7f09016b;

    public static int logoCadastro=0x7f090178;

    public static int logoTop=0x7f090179;

    public static int maneuverBannerContainer=0x7f09017e;

    public static int maneuverView=0x7f090181;

    public static int mapView=0x7f090182;

    public static int nav_conta=0x7f0901bf;

    public static int nav_entregas=0x7f0901c0;

    public static int nav_ganhos=0x7f0901c1;

    public static int nav_historico=0x7f0901c2;

    public static int nav_inicio=0x7f0901c3;

    public static int nav_pedidos=0x7f0901c4;

    public static int nav_perfil=0x7f0901c5;

    public static int nav_sair=0x7f0901c6;

    public static int nextInstructionText=0x7f0901d4;

    public static int nextManeuverRow=0x7f0901d5;

    public static int optionEditarPerfil=0x7f0901f3;

    public static int optionHistoricoPedidos=0x7f0901f4;

    public static int optionInfoColeta=0x7f0901f5;

    public static int optionNotificacoes=0x7f0901f6;

    public static int optionPrivacidade=0x7f0901f7;

    public static int recenter=0x7f090217;

    public static int recycler=0x7f090219;

    public static int recyclerEmEntrega=0x7f09021a;

    public static int recyclerGanhos=0x7f09021b;

    public static int recyclerHistorico=0x7f09021c;

    public static int recyclerHistoricos=0x7f09021d;

    public static int recyclerNotificacoes=0x7f09021e;

    public static int routeOverview=0x7f090229;

    public static int scrollChat=0x7f090232;

    public static int swipeRefresh=0x7f090274;

    public static int swipeRefreshDashboard=0x7f090275;

    public static int swipeRefreshGanhos=0x7f090276;

    public static int swipeRefreshNotificacoes=0x7f090277;

    public static int switchBiometria=0x7f090278;

    public static int switchGuardarUsuario=0x7f090279;

    public static int switchSom=0x7f09027a;

    public static int tabs=0x7f09027c;

    public static int topBarMapa=0x7f0902a3;

    public static int tripProgressCard=0x7f0902ae;

    public static int tripProgressView=0x7f0902b0;

    public static int tripSummaryText=0x7f0902b1;

    public static int tvAceitos=0x7f0902b2;

    public static int tvAvaliacao=0x7f0902b3;

    public static int tvBairroGanho=0x7f0902b4;

    public static int tvCargoPerfil=0x7f0902b5;

    public static int tvCargoUsuario=0x7f0902b6;

    public static int tvChavePix=0x7f0902b7;

    public static int tvChegada=0x7f0902b8;

    public static int tvCliente=0x7f0902b9;

    public static int tvDataAtualizacao=0x7f0902ba;

    public static int tvDataGanho=0x7f0902bb;

    public static int tvDataNotif=0x7f0902bc;

    public static int tvDistancia=0x7f0902bd;

    public static int tvDistanciaKm=0x7f0902be;

    public static int tvEmpty=0x7f0902bf;

    public static int tvEmptyEmEntrega=0x7f0902c0;

    public static int tvEmptyHistorico=0x7f0902c1;

    public static int tvEmptyHistoricos=0x7f0902c2;

    public static int tvEnderecoCliente=0x7f0902c3;

    public static int tvEnderecoEntrega=0x7f0902c4;

    public static int tvEnderecoEstabelecimento=0x7f0902c5;

    public static int tvEnderecoPartida=0x7f0902c6;

    public static int tvEntregaMin=0x7f0902c7;

    public static int tvEntregasRealizadas=0x7f0902c8;

    public static int tvErro=0x7f0902c9;

    public static int tvEstabelecimento=0x7f0902ca;

    public static int tvEstabelecimentoGanho=0x7f0902cb;

    public static int tvGanhos=0x7f0902cc;

    public static int tvHeaderTitulo=0x7f0902cd;

    public static int tvHora=0x7f0902ce;

    public static int tvHorarioFim=0x7f0902cf;

    public static int tvHorarioInicio=0x7f0902d0;

    public static int tvInstrucoes=0x7f0902d1;

    public static int tvItemNome=0x7f0902d2;

    public static int tvItemQtd=0x7f0902d3;

    public static int tvMensagemNotif=0x7f0902d4;

    public static int tvMesGraficos=0x7f0902d5;

    public static int tvNomePerfil=0x7f0902d6;

    public static int tvNomeUsuario=0x7f0902d7;

    public static int tvPedido=0x7f0902d8;

    public static int tvPedidoGanho=0x7f0902d9;

    public static int tvRecusados=0x7f0902da;

    public static int tvSaldoDisponivel=0x7f0902db;

    public static int tvSaudacaoNome=0x7f0902dc;

    public static int tvStatusTag=0x7f0902dd;

    public static int tvTempoEntrega=0x7f0902de;

    public static int tvTempoEstimado=0x7f0902df;

    public static int tvTempoMin=0x7f0902e0;

    public static int tvTitulo=0x7f0902e1;

    public static int tvTituloLoja=0x7f0902e2;

    public static int tvTituloNotif=0x7f0902e3;

    public static int tvTotalGanhos=0x7f0902e4;

    public static int tvTrackingNumber=0x7f0902e5;

    public static int tvValor=0x7f0902e6;

    public static int tvValorGanho=0x7f0902e7;

    public static int tvValorPedido=0x7f0902e8;

    public static int tvVazio=0x7f0902e9;

    public static int tvVazioGanhos=0x7f0902ea;

    public static int tvVersao=0x7f0902eb;
  }
  public static final class layout {
    private layout() {}

    public static int activity_alterar_senha=0x7f0c001c;

    public static int activity_cadastro=0x7f0c001d;

    public static int activity_chat_lojas=0x7f0c001e;

    public static int activity_chat_thread=0x7f0c001f;

    public static int activity_crash_report=0x7f0c0020;

    public static int activity_crop_image=0x7f0c0021;

    public static int activity_dashboard=0x7f0c0022;

    public static int activity_detalhe_pedido=0x7f0c0023;

    public static int activity_editar_perfil=0x7f0c0025;

    public static int activity_em_entrega=0x7f0c0026;

    public static int activity_ganhos=0x7f0c0027;

    public static int activity_graficos=0x7f0c0028;

    public static int activity_historicos_pedidos=0x7f0c0029;

    public static int activity_home_dashboard=0x7f0c002a;

    public static int activity_info_app=0x7f0c002b;

    public static int activity_login=0x7f0c002c;

    public static int activity_main=0x7f0c002d;

    public static int activity_mapa=0x7f0c002e;

    public static int activity_notificacoes=0x7f0c002f;

    public static int activity_pagamentos=0x7f0c0030;

    public static int activity_perfil=0x7f0c0031;

    public static int activity_profile=0x7f0c0032;

    public static int activity_renovar_plano=0x7f0c0033;

    public static int activity_suporte=0x7f0c0034;

    public static int include_bottom_nav_app=0x7f0c0049;

    public static int item_ganho=0x7f0c004a;

    public static int item_notificacao=0x7f0c004b;

    public static int item_pedido=0x7f0c004c;

    public static int item_pedido_detalhe_row=0x7f0c004d;

    public static int view_marker_destination=0x7f0c009a;

    public static int view_marker_origin=0x7f0c009b;
  }
  public static final class menu {
    private menu() {}

    public static int bottom_nav_app=0x7f0e0000;

    public static int bottom_nav_dashboard=0x7f0e0001;

    public static int bottom_nav_menu=0x7f0e0002;
  }
  public static final class string {
    private string() {}

    public static int abrir_maps=0x7f11001b;

    public static int aceitar_entrega=0x7f11001c;

    public static int app_name=0x7f11001e;

    public static int app_subtitle=0x7f11001f;

    public static int ativar_biometria=0x7f110022;

    public static int bairro=0x7f110023;

    public static int bem_vindo=0x7f110024;

    public static int button_finish_active_guidance=0x7f11002b;

    public static int button_start_active_guidance=0x7f11002c;

    public static int cadastro=0x7f11002d;

    public static int celular=0x7f110035;

    public static int confirm_location=0x7f11004d;

    public static int current_location=0x7f11004e;

    public static int disponiveis=0x7f110051;

    public static int em_entrega=0x7f110052;

    public static int email=0x7f110053;

    public static int endereco=0x7f110054;

    public static int entre_credenciais=0x7f110055;

    public static int entregas=0x7f110056;

    public static int entregue=0x7f110057;

    public static int estabelecimento=0x7f11005a;

    public static int ganhos=0x7f110065;

    public static int guardar_usuario=0x7f110069;

    public static int historico=0x7f11006b;

    public static int historico_mes=0x7f11006c;

    public static int historico_minhas_entregas=0x7f11006d;

    public static int historico_semana=0x7f11006e;

    public static int hoje=0x7f11006f;

    public static int iniciar_entrega=0x7f110071;

    public static int itens_pedido=0x7f110073;

    public static int location_marker=0x7f11007d;

    public static int login=0x7f11007e;

    public static int mapbox_access_token=0x7f11008f;

    public static int maps_api_key=0x7f1100b1;

    public static int meus_pedidos=0x7f1100ca;

    public static int minha_conta=0x7f1100cb;

    public static int my_location=0x7f11010a;

    public static int nav_inicio=0x7f11010b;

    public static int nav_pedidos=0x7f11010c;

    public static int nav_perfil=0x7f11010d;

    public static int nenhum_pedido_momento=0x7f11010e;

    public static int nome=0x7f11010f;

    public static int observacoes=0x7f110110;

    public static int password_toggle_content_description=0x7f110111;

    public static int pedido=0x7f110116;

    public static int pedidos_disponiveis=0x7f110117;

    public static int placa=0x7f110118;

    public static int recusar=0x7f110119;

    public static int sair=0x7f11011a;

    public static int sem_observacao=0x7f11011f;

    public static int senha=0x7f110120;

    public static int som=0x7f110123;

    public static int suporte=0x7f110125;

    public static int tab_disponiveis=0x7f110126;

    public static int tab_em_rota=0x7f110127;

    public static int tab_todos=0x7f110128;

    public static int ver_pedidos=0x7f110129;

    public static int ver_rota_maps=0x7f11012a;

    public static int voltar=0x7f11012b;
  }
  public static final class style {
    private style() {}

    public static int DialogTheme_PopupOrange=0x7f120122;

    public static int MapboxManeuverBannerStyle=0x7f120126;

    public static int Theme_ChegueiEntregador=0x7f120253;
  }
  public static final class xml {
    private xml() {}

    public static int network_security_config=0x7f140000;
  }
}
