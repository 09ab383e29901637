package com.q1.mender.patch.manager;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int drawable_blue_btn = 2131230837;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_confirm = 2131296381;
        public static final int tv_title = 2131297174;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_restart = 2131492940;

        private layout() {
        }
    }
}
