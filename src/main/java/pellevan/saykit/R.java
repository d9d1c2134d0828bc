package pellevan.saykit;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static final int sk_00A84F = 2131100002;
        public static final int sk_1C1B1F = 2131100003;
        public static final int sk_1F1F20 = 2131100004;
        public static final int sk_49454F = 2131100005;
        public static final int sk_accent = 2131100006;
        public static final int sk_black = 2131100007;
        public static final int sk_transparent = 2131100008;
        public static final int sk_white = 2131100009;
    }

    public static final class dimen {
        private dimen() {}
        public static final int sk_app_update_description_line_space = 2131165742;
        public static final int sk_app_update_description_size = 2131165743;
        public static final int sk_app_update_title_size = 2131165744;
        public static final int sk_app_update_width_max = 2131165745;
        public static final int sk_consent_unity_width_max = 2131165746;
    }

    public static final class drawable {
        private drawable() {}
        public static final int notification_icon = 2131231467;
        public static final int sk_app_update_background = 2131231479;
        public static final int sk_app_update_button = 2131231480;
        public static final int sk_consent_unity_background = 2131231481;
        public static final int sk_consent_unity_button_accept = 2131231482;
        public static final int sk_consent_unity_button_ok = 2131231483;
        public static final int sk_consent_unity_check_off = 2131231484;
        public static final int sk_consent_unity_check_on = 2131231485;
        public static final int sk_consent_unity_icon_accept = 2131231486;
        public static final int sk_loader_background = 2131231487;
    }

    public static final class id {
        private id() {}
        public static final int sk_app_update_button = 2131362809;
        public static final int sk_app_update_description = 2131362810;
        public static final int sk_app_update_title = 2131362811;
        public static final int sk_consent_unity_button_accept = 2131362812;
        public static final int sk_consent_unity_button_ok = 2131362813;
        public static final int sk_consent_unity_description = 2131362814;
        public static final int sk_consent_unity_icon_accept = 2131362815;
        public static final int sk_consent_unity_privacy = 2131362816;
        public static final int sk_consent_unity_title = 2131362817;
    }

    public static final class layout {
        private layout() {}
        public static final int sk_app_update = 2131558763;
        public static final int sk_consent_unity = 2131558764;
        public static final int sk_loader = 2131558765;
    }

    public static final class string {
        private string() {}
        public static final int sk_admob_app_id = 2131886508;
        public static final int sk_facebook_app_id = 2131886509;
        public static final int sk_facebook_app_name = 2131886510;
        public static final int sk_facebook_client_token = 2131886511;
    }

    public static final class style {
        private style() {}
        public static final int sk_app_update = 2131952499;
        public static final int sk_base = 2131952500;
        public static final int sk_base_fullscreen = 2131952501;
        public static final int sk_base_popup = 2131952502;
        public static final int sk_consent_unity = 2131952503;
        public static final int sk_loader = 2131952504;
    }

    public static final class xml {
        private xml() {}
        public static final int sk_network_security_config = 2132082693;
    }
}
