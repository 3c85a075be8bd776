package io.presage;

/**
 * Class dedicated to the retrieval of project resources
 */
public final class R {

    private R() {}

    /**
     * Class dedicated to the retrieval of style resources
     */
    public static final class style {

        public static final int Presage_AdScreen_Translucent = 2131755248;

        public static final int Presage_AdScreen = 2131755247;

        private style() {

        }
    }

    /**
     * Class dedicated to the retrieval of string resources
     */
    public static final class string {

        public static final int presage_app_install_notification_title;

        public static final int presage_app_install_wait;

        // Assigned at class initialization, so the ids are not inlined as compile-time constants
        static {
            presage_app_install_notification_title = 2131689755;
            presage_app_install_wait = 2131689756;
        }

        private string() {

        }
    }

    /**
     * Class dedicated to the retrieval of raw resources
     */
    public static final class raw {

        public static final int mraid;

        static {
            mraid = 2131623936;
        }

        private raw() {

        }
    }


    /**
     * Class dedicated to the retrieval of layout resources
     */
    public static final class layout {

        public static final int presage_notification;

        static {
            presage_notification = 2131492996;
        }

        private layout() {

        }
    }

    /**
     * Class dedicated to the retrieval of drawable resources
     */
    public static final class drawable {

        public static final int ic_presage_notification_icon;

        public static final int btn_presage_mraid_close;

        static {
            btn_presage_mraid_close = 2131230857;
            ic_presage_notification_icon = 2131231172;
        }

        private drawable() {

        }
    }
}
