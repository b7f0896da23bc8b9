package com.evtevia;

@SuppressWarnings("all")
public final class R {
    private R() {
    }

    public static final class color {

        private color() {
        }

        public static final int colorAccent = 2131099730;
        public static final int colorPrimary = 2131099731;
        public static final int colorPrimaryDark = 2131099732;
        public static final int demo_gray_color = 2131099773;
        public static final int demo_orange_color = 2131099774;
        public static final int demo_theme_color = 2131099775;
        public static final int text_color = 2131100610;
        public static final int text_color_pressed = 2131100611;

    }

    public static final class dimen {

        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;
        public static final int params_text_width = 2131166048;

    }

    public static final class drawable {

        private drawable() {
        }

        public static final int notify = 2131231161;
        public static final int notify_icon_big = 2131231162;
        public static final int notify_icon_small = 2131231163;

    }

    public static final class integer {

        private integer() {
        }

        public static final int com_vk_sdk_AppId = 2131427335;

    }

    public static final class raw {

        private raw() {
        }

        public static final int boing = 2131886083;
        public static final int notify_back = 2131886088;
        public static final int notify_battle = 2131886089;
        public static final int notify_info = 2131886090;

    }

    public static final class string {

        private string() {
        }

        public static final int app_flyers_id = 2131951706;
        public static final int app_name = 2131951707;
        public static final int facebook_app_id = 2131951794;
        public static final int facebook_client_token = 2131951795;
        public static final int fb_login_protocol_scheme = 2131951799;
        public static final int game_services_project_id = 2131951801;
        public static final int google_api_key = 2131951803;
        public static final int google_app_id = 2131951804;
        public static final int google_client_id = 2131951805;
        public static final int line_channel_id = 2131951817;
        public static final int project_id = 2131951942;
        public static final int elvator_google_client_id = 2131952123;
        public static final int elvator_google_id = 2131952124;

    }

    public static final class xml {

        private xml() {
        }

        public static final int network_security_config = 2132148230;
        public static final int provider_paths = 2132148231;

    }
}
