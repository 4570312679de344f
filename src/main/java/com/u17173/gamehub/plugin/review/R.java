package com.u17173.gamehub.plugin.review;

public final class R {
    private R() {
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
    }

    public static final class id {
        private id() {
        }

        public static final int ivClose = 2131231029;
        public static final int ivLoading = 2131231032;
        public static final int relAnnounce = 2131231094;
        public static final int scAnnounce = 2131231101;
        public static final int tvContent = 2131231186;
    }

    public static final class layout {
        private layout() {
        }

        public static final int gamehub_dialog_announce = 2131427413;
        public static final int gamehub_dialog_loading = 2131427414;
    }

    public static final class string {
        private string() {
        }

        public static final int gamehub_billing_create_order_error = 2131558519;
        public static final int gamehub_network_unavailable = 2131558520;
    }

    public static final class style {
        private style() {
        }

        public static final int GamehubBtnBase = 2131624103;
        public static final int GamehubDialog = 2131624104;
    }
}
