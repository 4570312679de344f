package com.u17173.gamehub.etp.bi;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int gamehub_billing_create_order_error = 0x7f0d0077;

        public static final int gamehub_network_unavailable = 0x7f0d0078;
    }

    public static final class style {
        private style() {
        }

        public static final int GamehubBtnBase = 0x7f0e00a7;

        public static final int GamehubDialog = 0x7f0e00a8;
    }

    public static final class layout {
        private layout() {
        }

        public static final int gamehub_dialog_announce = 0x7f0b0055;

        public static final int gamehub_dialog_loading = 0x7f0b0056;
    }

    public static final class id {
        private id() {
        }

        public static final int ivClose = 0x7f080135;

        public static final int ivLoading = 0x7f080138;

        public static final int relAnnounce = 0x7f080176;

        public static final int scAnnounce = 0x7f08017d;

        public static final int tvContent = 0x7f0801d2;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int gamehub_cancel_btn_bg_anim = 0x7f0700cf;

        public static final int gamehub_cancel_btn_bg_default = 0x7f0700d0;

        public static final int gamehub_cancel_btn_bg_god = 0x7f0700d1;

        public static final int gamehub_cancel_btn_bg_history = 0x7f0700d2;

        public static final int gamehub_cancel_btn_bg_magic = 0x7f0700d3;

        public static final int gamehub_cancel_btn_bg_science = 0x7f0700d4;

        public static final int gamehub_dialog_bg_anim = 0x7f0700d5;

        public static final int gamehub_dialog_bg_default = 0x7f0700d6;

        public static final int gamehub_dialog_bg_god = 0x7f0700d7;

        public static final int gamehub_dialog_bg_history = 0x7f0700d8;

        public static final int gamehub_dialog_bg_magic = 0x7f0700d9;

        public static final int gamehub_dialog_bg_science = 0x7f0700da;

        public static final int gamehub_dialog_close_anim = 0x7f0700db;

        public static final int gamehub_dialog_close_default = 0x7f0700dc;

        public static final int gamehub_dialog_close_god = 0x7f0700dd;

        public static final int gamehub_dialog_close_history = 0x7f0700de;

        public static final int gamehub_dialog_close_magic = 0x7f0700df;

        public static final int gamehub_dialog_close_science = 0x7f0700e0;

        public static final int gamehub_loading = 0x7f0700e1;

        public static final int gamehub_loading_bg = 0x7f0700e2;

        public static final int gamehub_positive_btn_bg_anim = 0x7f0700e3;

        public static final int gamehub_positive_btn_bg_default = 0x7f0700e4;

        public static final int gamehub_positive_btn_bg_god = 0x7f0700e5;

        public static final int gamehub_positive_btn_bg_history = 0x7f0700e6;

        public static final int gamehub_positive_btn_bg_magic = 0x7f0700e7;

        public static final int gamehub_positive_btn_bg_science = 0x7f0700e8;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int gamehub_common_button_height = 0x7f06006f;

        public static final int gamehub_common_button_text_size = 0x7f060070;

        public static final int gamehub_scroll_view_max_height = 0x7f060071;
    }

    public static final class color {
        private color() {
        }

        public static final int gamehub_update_cancel_btn_anim = 0x7f05005e;

        public static final int gamehub_update_cancel_btn_default = 0x7f05005f;

        public static final int gamehub_update_cancel_btn_god = 0x7f050060;

        public static final int gamehub_update_cancel_btn_history = 0x7f050061;

        public static final int gamehub_update_cancel_btn_magic = 0x7f050062;

        public static final int gamehub_update_cancel_btn_science = 0x7f050063;

        public static final int gamehub_update_content_anim = 0x7f050064;

        public static final int gamehub_update_content_default = 0x7f050065;

        public static final int gamehub_update_content_god = 0x7f050066;

        public static final int gamehub_update_content_history = 0x7f050067;

        public static final int gamehub_update_content_magic = 0x7f050068;

        public static final int gamehub_update_content_science = 0x7f050069;

        public static final int gamehub_update_positive_btn_anim = 0x7f05006a;

        public static final int gamehub_update_positive_btn_default = 0x7f05006b;

        public static final int gamehub_update_positive_btn_god = 0x7f05006c;

        public static final int gamehub_update_positive_btn_history = 0x7f05006d;

        public static final int gamehub_update_positive_btn_magic = 0x7f05006e;

        public static final int gamehub_update_positive_btn_science = 0x7f05006f;
    }
}
