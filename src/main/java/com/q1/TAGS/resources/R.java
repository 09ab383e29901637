package com.q1.TAGS.resources;

public final class R{
    private R() {
    }


    public static final class drawable {
        public static final int ksback=0x7f0800d4;
        public static final int ksclose=0x7f0800d6;
        public static final int kscheckbox_style = 0x7f0800d5;
        public static final int ks_icon_account = 0x7f0800cf;
        public static final int ks_icon_check = 0x7f0800d0;
        public static final int ks_icon_checkbox_normal = 0x7f0800d1;
        public static final int ks_icon_pwd = 0x7f0800d2;
        public static final int ks_icon_switch_account = 0x7f0800d3;
        public static final int q1_logo = 0x7f08010c;

        private drawable() {
        }
    }
    public static final class anim {
        public static final int scale_in = 0x7f010026;
        public static final int scale_out = 0x7f010027;

        private anim() {
        }
    }
    public static final class id {
        public static final int action_retry = 0x7f090045;
        public static final int action_return = 0x7f090046;
        public static final int webView1 = 0x7f0903d9;

        private id() {
        }
    }
    public static final class layout {
        public static final int activity_sdkmain = 0x7f0c0020;

        private layout() {
        }
    }
    public static final class menu {
        public static final int sdkmain = 0x7f0d0000;

        private menu() {
        }
    }
    public static final class string {
        public static final int needshushu = 0x7f10008e;

        private string() {
        }
    }
    public static final class xml {
        public static final int provider_picturetool = 0x7f130006;

        private xml() {
        }
    }

}
