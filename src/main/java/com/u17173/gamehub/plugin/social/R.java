package com.u17173.gamehub.plugin.social;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static final int smssdk_country_group_a = 2130837504;
        public static final int smssdk_country_group_b = 2130837505;
        public static final int smssdk_country_group_c = 2130837506;
        public static final int smssdk_country_group_d = 2130837507;
        public static final int smssdk_country_group_e = 2130837508;
        public static final int smssdk_country_group_f = 2130837509;
        public static final int smssdk_country_group_g = 2130837510;
        public static final int smssdk_country_group_h = 2130837511;
        public static final int smssdk_country_group_i = 2130837512;
        public static final int smssdk_country_group_j = 2130837513;
        public static final int smssdk_country_group_k = 2130837514;
        public static final int smssdk_country_group_l = 2130837515;
        public static final int smssdk_country_group_m = 2130837516;
        public static final int smssdk_country_group_n = 2130837517;
        public static final int smssdk_country_group_o = 2130837518;
        public static final int smssdk_country_group_p = 2130837519;
        public static final int smssdk_country_group_q = 2130837520;
        public static final int smssdk_country_group_r = 2130837521;
        public static final int smssdk_country_group_s = 2130837522;
        public static final int smssdk_country_group_t = 2130837523;
        public static final int smssdk_country_group_u = 2130837524;
        public static final int smssdk_country_group_v = 2130837525;
        public static final int smssdk_country_group_w = 2130837526;
        public static final int smssdk_country_group_x = 2130837527;
        public static final int smssdk_country_group_y = 2130837528;
        public static final int smssdk_country_group_z = 2130837529;
    }
    public static final class color {
        private color() {
        }

        public static final int gamehub_update_cancel_btn_anim = 2131034206;
        public static final int gamehub_update_cancel_btn_default = 2131034207;
        public static final int gamehub_update_cancel_btn_god = 2131034208;
        public static final int gamehub_update_cancel_btn_history = 2131034209;
        public static final int gamehub_update_cancel_btn_magic = 2131034210;
        public static final int gamehub_update_cancel_btn_science = 2131034211;
        public static final int gamehub_update_content_anim = 2131034212;
        public static final int gamehub_update_content_default = 2131034213;
        public static final int gamehub_update_content_god = 2131034214;
        public static final int gamehub_update_content_history = 2131034215;
        public static final int gamehub_update_content_magic = 2131034216;
        public static final int gamehub_update_content_science = 2131034217;
        public static final int gamehub_update_positive_btn_anim = 2131034218;
        public static final int gamehub_update_positive_btn_default = 2131034219;
        public static final int gamehub_update_positive_btn_god = 2131034220;
        public static final int gamehub_update_positive_btn_history = 2131034221;
        public static final int gamehub_update_positive_btn_magic = 2131034222;
        public static final int gamehub_update_positive_btn_science = 2131034223;
    }
    public static final class dimen {
        private dimen() {
        }

        public static final int gamehub_common_button_height = 2131099759;
        public static final int gamehub_common_button_text_size = 2131099760;
        public static final int gamehub_scroll_view_max_height = 2131099761;
    }
    public static final class drawable {
        private drawable() {
        }

        public static final int gamehub_cancel_btn_bg_anim = 2131165391;
        public static final int gamehub_cancel_btn_bg_default = 2131165392;
        public static final int gamehub_cancel_btn_bg_god = 2131165393;
        public static final int gamehub_cancel_btn_bg_history = 2131165394;
        public static final int gamehub_cancel_btn_bg_magic = 2131165395;
        public static final int gamehub_cancel_btn_bg_science = 2131165396;
        public static final int gamehub_dialog_bg_anim = 2131165397;
        public static final int gamehub_dialog_bg_default = 2131165398;
        public static final int gamehub_dialog_bg_god = 2131165399;
        public static final int gamehub_dialog_bg_history = 2131165400;
        public static final int gamehub_dialog_bg_magic = 2131165401;
        public static final int gamehub_dialog_bg_science = 2131165402;
        public static final int gamehub_dialog_close_anim = 2131165403;
        public static final int gamehub_dialog_close_default = 2131165404;
        public static final int gamehub_dialog_close_god = 2131165405;
        public static final int gamehub_dialog_close_history = 2131165406;
        public static final int gamehub_dialog_close_magic = 2131165407;
        public static final int gamehub_dialog_close_science = 2131165408;
        public static final int gamehub_loading = 2131165409;
        public static final int gamehub_loading_bg = 2131165410;
        public static final int gamehub_positive_btn_bg_anim = 2131165411;
        public static final int gamehub_positive_btn_bg_default = 2131165412;
        public static final int gamehub_positive_btn_bg_god = 2131165413;
        public static final int gamehub_positive_btn_bg_history = 2131165414;
        public static final int gamehub_positive_btn_bg_magic = 2131165415;
        public static final int gamehub_positive_btn_bg_science = 2131165416;
        public static final int mobcommon_authorize_bottom_left_round_btn = 2131165419;
        public static final int mobcommon_authorize_bottom_right_round_btn = 2131165420;
        public static final int mobcommon_authorize_dialog_bg = 2131165421;
        public static final int ssdk_auth_title_back = 2131165477;
        public static final int ssdk_back_arr = 2131165478;
        public static final int ssdk_checkboxed = 2131165479;
        public static final int ssdk_country_back_arrow = 2131165480;
        public static final int ssdk_country_cl_divider = 2131165481;
        public static final int ssdk_country_clear_search = 2131165482;
        public static final int ssdk_country_search_icon = 2131165483;
        public static final int ssdk_country_sharesdk_icon = 2131165484;
        public static final int ssdk_exception_icon = 2131165485;
        public static final int ssdk_identify_icon = 2131165486;
        public static final int ssdk_input_bg_focus = 2131165487;
        public static final int ssdk_left_back = 2131165488;
        public static final int ssdk_load_dot_white = 2131165489;
        public static final int ssdk_loading = 2131165490;
        public static final int ssdk_logo = 2131165491;
        public static final int ssdk_mobile_logo = 2131165492;
        public static final int ssdk_title_div = 2131165493;
        public static final int ssdk_weibo_common_shadow_top = 2131165494;
        public static final int ssdk_weibo_empty_failed = 2131165495;
    }
    public static final class id {
        private id() {
        }

        public static final int ivClose = 2131231029;
        public static final int ivLoading = 2131231032;
        public static final int mobcommon_authorize_dialog_accept_tv = 2131231054;
        public static final int mobcommon_authorize_dialog_content_tv = 2131231055;
        public static final int mobcommon_authorize_dialog_reject_tv = 2131231056;
        public static final int mobcommon_authorize_dialog_title_tv = 2131231057;
        public static final int relAnnounce = 2131231094;
        public static final int scAnnounce = 2131231101;
        public static final int ssdk_sina_web_title_id = 2131231137;
        public static final int ssdk_sms_id_clCountry = 2131231138;
        public static final int ssdk_sms_id_et_put_identify = 2131231139;
        public static final int ssdk_sms_id_ivSearch = 2131231140;
        public static final int ssdk_sms_id_iv_clear = 2131231141;
        public static final int ssdk_sms_id_llSearch = 2131231142;
        public static final int ssdk_sms_id_llTitle = 2131231143;
        public static final int ssdk_sms_id_ll_back = 2131231144;
        public static final int ssdk_sms_id_tv_title = 2131231145;
        public static final int tvContent = 2131231186;
    }
    public static final class layout {
        private layout() {
        }

        public static final int gamehub_dialog_announce = 2131427413;
        public static final int gamehub_dialog_loading = 2131427414;
        public static final int mob_authorize_dialog = 2131427416;
    }
    public static final class string {
        private string() {
        }

        public static final int gamehub_billing_create_order_error = 2131558519;
        public static final int gamehub_network_unavailable = 2131558520;
        public static final int mobcommon_authorize_dialog_accept = 2131558527;
        public static final int mobcommon_authorize_dialog_content = 2131558528;
        public static final int mobcommon_authorize_dialog_reject = 2131558529;
        public static final int mobcommon_authorize_dialog_title = 2131558530;
        public static final int ssdk_accountkit = 2131558630;
        public static final int ssdk_alipay = 2131558631;
        public static final int ssdk_alipay_client_inavailable = 2131558632;
        public static final int ssdk_alipaymoments = 2131558633;
        public static final int ssdk_bluetooth = 2131558634;
        public static final int ssdk_cmcc = 2131558635;
        public static final int ssdk_cmcc_auth = 2131558636;
        public static final int ssdk_cmcc_exchange_account = 2131558637;
        public static final int ssdk_cmcc_get_vercode = 2131558638;
        public static final int ssdk_cmcc_loading_text = 2131558639;
        public static final int ssdk_cmcc_login_again = 2131558640;
        public static final int ssdk_cmcc_login_argree = 2131558641;
        public static final int ssdk_cmcc_login_grant = 2131558642;
        public static final int ssdk_cmcc_login_one_key = 2131558643;
        public static final int ssdk_cmcc_owner_number = 2131558644;
        public static final int ssdk_cmcc_phone_number = 2131558645;
        public static final int ssdk_cmcc_quick_login = 2131558646;
        public static final int ssdk_cmcc_send_again = 2131558647;
        public static final int ssdk_cmcc_send_sms_bar = 2131558648;
        public static final int ssdk_cmcc_terms_of_service = 2131558649;
        public static final int ssdk_cmcc_title_logon = 2131558650;
        public static final int ssdk_cmcc_ver_code = 2131558651;
        public static final int ssdk_dingding = 2131558652;
        public static final int ssdk_dont_keep_activitys_client = 2131558653;
        public static final int ssdk_douban = 2131558654;
        public static final int ssdk_douyin = 2131558655;
        public static final int ssdk_dropbox = 2131558656;
        public static final int ssdk_email = 2131558657;
        public static final int ssdk_evernote = 2131558658;
        public static final int ssdk_facebook = 2131558659;
        public static final int ssdk_facebookmessenger = 2131558660;
        public static final int ssdk_facebookmessenger_client_inavailable = 2131558661;
        public static final int ssdk_flickr = 2131558662;
        public static final int ssdk_foursquare = 2131558663;
        public static final int ssdk_gender_female = 2131558664;
        public static final int ssdk_gender_male = 2131558665;
        public static final int ssdk_google_plus_client_inavailable = 2131558666;
        public static final int ssdk_googleplus = 2131558667;
        public static final int ssdk_hwaccount = 2131558668;
        public static final int ssdk_instagram = 2131558669;
        public static final int ssdk_instagram_client_inavailable = 2131558670;
        public static final int ssdk_instapager_email_or_password_incorrect = 2131558671;
        public static final int ssdk_instapager_login_html = 2131558672;
        public static final int ssdk_instapaper = 2131558673;
        public static final int ssdk_instapaper_email = 2131558674;
        public static final int ssdk_instapaper_login = 2131558675;
        public static final int ssdk_instapaper_logining = 2131558676;
        public static final int ssdk_instapaper_pwd = 2131558677;
        public static final int ssdk_kaixin = 2131558678;
        public static final int ssdk_kakaostory = 2131558679;
        public static final int ssdk_kakaostory_client_inavailable = 2131558680;
        public static final int ssdk_kakaotalk = 2131558681;
        public static final int ssdk_kakaotalk_client_inavailable = 2131558682;
        public static final int ssdk_kuaishou = 2131558683;
        public static final int ssdk_laiwang = 2131558684;
        public static final int ssdk_laiwang_client_inavailable = 2131558685;
        public static final int ssdk_laiwangmoments = 2131558686;
        public static final int ssdk_line = 2131558687;
        public static final int ssdk_line_client_inavailable = 2131558688;
        public static final int ssdk_linkedin = 2131558689;
        public static final int ssdk_littleredbook = 2131558690;
        public static final int ssdk_meipai = 2131558691;
        public static final int ssdk_mingdao = 2131558692;
        public static final int ssdk_mingdao_share_content = 2131558693;
        public static final int ssdk_neteasemicroblog = 2131558694;
        public static final int ssdk_oasis = 2131558695;
        public static final int ssdk_pinterest = 2131558696;
        public static final int ssdk_pinterest_client_inavailable = 2131558697;
        public static final int ssdk_plurk = 2131558698;
        public static final int ssdk_pocket = 2131558699;
        public static final int ssdk_qq = 2131558700;
        public static final int ssdk_qq_client_inavailable = 2131558701;
        public static final int ssdk_qzone = 2131558702;
        public static final int ssdk_reddit = 2131558703;
        public static final int ssdk_renren = 2131558704;
        public static final int ssdk_share_to_facebook = 2131558705;
        public static final int ssdk_share_to_googleplus = 2131558706;
        public static final int ssdk_share_to_mingdao = 2131558707;
        public static final int ssdk_share_to_qq = 2131558708;
        public static final int ssdk_share_to_qzone = 2131558709;
        public static final int ssdk_share_to_qzone_default = 2131558710;
        public static final int ssdk_share_to_youtube = 2131558711;
        public static final int ssdk_shortmessage = 2131558712;
        public static final int ssdk_sina_web_close = 2131558713;
        public static final int ssdk_sina_web_login_title = 2131558714;
        public static final int ssdk_sina_web_net_error = 2131558715;
        public static final int ssdk_sina_web_refresh = 2131558716;
        public static final int ssdk_sina_web_title = 2131558717;
        public static final int ssdk_sinaweibo = 2131558718;
        public static final int ssdk_sms_btn_next = 2131558719;
        public static final int ssdk_sms_btn_sende_voice = 2131558720;
        public static final int ssdk_sms_btn_submit = 2131558721;
        public static final int ssdk_sms_china = 2131558722;
        public static final int ssdk_sms_choose_country = 2131558723;
        public static final int ssdk_sms_code = 2131558724;
        public static final int ssdk_sms_country_search = 2131558725;
        public static final int ssdk_sms_dialog_btn_back = 2131558726;
        public static final int ssdk_sms_dialog_btn_cancel = 2131558727;
        public static final int ssdk_sms_dialog_btn_login = 2131558728;
        public static final int ssdk_sms_dialog_btn_ok = 2131558729;
        public static final int ssdk_sms_dialog_btn_sure = 2131558730;
        public static final int ssdk_sms_dialog_btn_wait = 2131558731;
        public static final int ssdk_sms_dialog_close_identify_page = 2131558732;
        public static final int ssdk_sms_dialog_confirm_des = 2131558733;
        public static final int ssdk_sms_dialog_confirm_title = 2131558734;
        public static final int ssdk_sms_dialog_error_code = 2131558735;
        public static final int ssdk_sms_dialog_error_des = 2131558736;
        public static final int ssdk_sms_dialog_error_desc_100 = 2131558737;
        public static final int ssdk_sms_dialog_error_desc_101 = 2131558738;
        public static final int ssdk_sms_dialog_error_desc_102 = 2131558739;
        public static final int ssdk_sms_dialog_error_desc_103 = 2131558740;
        public static final int ssdk_sms_dialog_error_desc_104 = 2131558741;
        public static final int ssdk_sms_dialog_error_desc_105 = 2131558742;
        public static final int ssdk_sms_dialog_error_desc_106 = 2131558743;
        public static final int ssdk_sms_dialog_error_desc_107 = 2131558744;
        public static final int ssdk_sms_dialog_error_desc_108 = 2131558745;
        public static final int ssdk_sms_dialog_error_desc_109 = 2131558746;
        public static final int ssdk_sms_dialog_error_title = 2131558747;
        public static final int ssdk_sms_dialog_login_success = 2131558748;
        public static final int ssdk_sms_dialog_net_error = 2131558749;
        public static final int ssdk_sms_dialog_send_success = 2131558750;
        public static final int ssdk_sms_dialog_smart_dec = 2131558751;
        public static final int ssdk_sms_dialog_smart_title = 2131558752;
        public static final int ssdk_sms_dialog_system_error = 2131558753;
        public static final int ssdk_sms_dialog_voice_text = 2131558754;
        public static final int ssdk_sms_input_code_hint = 2131558755;
        public static final int ssdk_sms_input_phone_hint = 2131558756;
        public static final int ssdk_sms_input_voice_code = 2131558757;
        public static final int ssdk_sms_login = 2131558758;
        public static final int ssdk_sms_phone = 2131558759;
        public static final int ssdk_sms_send_again = 2131558760;
        public static final int ssdk_sms_top_identify_text = 2131558761;
        public static final int ssdk_sms_top_text = 2131558762;
        public static final int ssdk_sms_zone = 2131558763;
        public static final int ssdk_snapchat = 2131558764;
        public static final int ssdk_sohumicroblog = 2131558765;
        public static final int ssdk_sohusuishenkan = 2131558766;
        public static final int ssdk_symbol_ellipsis = 2131558767;
        public static final int ssdk_telecom = 2131558768;
        public static final int ssdk_telegram = 2131558769;
        public static final int ssdk_telegram_client_inavailable = 2131558770;
        public static final int ssdk_tencentweibo = 2131558771;
        public static final int ssdk_tiktok = 2131558772;
        public static final int ssdk_tumblr = 2131558773;
        public static final int ssdk_twitter = 2131558774;
        public static final int ssdk_use_login_button = 2131558775;
        public static final int ssdk_vkontakte = 2131558776;
        public static final int ssdk_watermelonvideo = 2131558777;
        public static final int ssdk_website = 2131558778;
        public static final int ssdk_wechat = 2131558779;
        public static final int ssdk_wechat_client_inavailable = 2131558780;
        public static final int ssdk_wechatfavorite = 2131558781;
        public static final int ssdk_wechatmoments = 2131558782;
        public static final int ssdk_weibo_oauth_regiseter = 2131558783;
        public static final int ssdk_weibo_upload_content = 2131558784;
        public static final int ssdk_wework = 2131558785;
        public static final int ssdk_whatsapp = 2131558786;
        public static final int ssdk_whatsapp_client_inavailable = 2131558787;
        public static final int ssdk_xmaccount = 2131558788;
        public static final int ssdk_yixin = 2131558789;
        public static final int ssdk_yixin_client_inavailable = 2131558790;
        public static final int ssdk_yixinmoments = 2131558791;
        public static final int ssdk_youdao = 2131558792;
        public static final int ssdk_youtube = 2131558793;
    }
    public static final class style {
        private style() {
        }

        public static final int GamehubBtnBase = 2131624103;
        public static final int GamehubDialog = 2131624104;
        public static final int mobcommon_DialogStyle = 2131624328;
        public static final int mobcommon_TranslucentTheme = 2131624329;
    }
}
