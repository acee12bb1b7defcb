package com.garrelio.cqsy3002;

public final class R {
    private R() {}
    public static final class dimen {
        private dimen() {}
        public static int activity_horizontal_margin = 0x7f05004b;
        public static int activity_vertical_margin = 0x7f05004c;
    }
    public static final class drawable {
        private drawable() {}
        public static  int loading=0x7f060057;
        public static  int splash=0x7f060066;
    }
    public static final class id {
        private id() {}
        public static int layout=0x7f07007d;
        public static int loading_layout = 0x7f070083;
        public static	int logoView  =0x7f070084;
        public static	int tipsView  =0x7f0700c8;
        public static   int closeBtn  =0x7f070052;
        public static int imageView = 0x7f070075;
        public static int webview=0x7f0700d1;

    }
    public static final class layout {
        private layout() {}
        public static	int splash_dialog =0x7f09002f;
        public static	int splash_dialog_ninthpalace  =0x7f090030;
 public static int activity_splash2 = 0x7f09001c;
 public static int activity_webview = 0x7f09001e;
    }
    public static final class mipmap {
       private mipmap() {}
 public static int ic_launcher = 0x7f0a0000;
    }
    public static final class string {
       private string() {}
 public static int alert_dialog_title = 0x7f0b0028;
 public static int app_name = 0x7f0b0029;
 public static int on_back_pressed = 0x7f0b002d;
 public static int title_activity_webview = 0x7f0b0034;
    }
    public static final class style {
        private style() {}
        public static int AppBaseTheme = 0x7f0c0005;
        public static int AppTheme = 0x7f0c0006;
        public static int ReaderStyle = 0x7f0c00ad;
        public static int Splash = 0x7f0c00c0;
    }
    public static final class xml {
        private xml() {}
public static int file_paths = 0x7f0e0000;
    }
}
