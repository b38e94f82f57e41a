package com.melrevio.apibase.cn;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int TextColorBlack=0x7f040000;
        public static final int TextColorGray=0x7f040002;
        public static final int TextColorWhite=0x7f040001;
        public static final int ToastBgColor=0x7f040003;
        public static final int bgColor=0x7f040008;
        public static final int btnColor=0x7f040004;
        public static final int dialog_tiltle_blue=0x7f04000e;
        public static final int downLoadBackFocus=0x7f04000c;
        public static final int downLoadBackNomal=0x7f04000b;
        public static final int downLoadBackPressed=0x7f04000d;
        public static final int downLoadTextNomal=0x7f040009;
        public static final int downLoadTextPressed=0x7f04000a;
        public static final int secondbtntextColor=0x7f040006;
        public static final int textColorforCheckBox=0x7f040007;
        public static final int textColorforItemTitle=0x7f040005;
    }
    public static final class drawable {
        public static final int mo_alipay_dialog_bg_click=0x7f020000;
        public static final int mo_alipay_dialog_bg_normal=0x7f020001;
        public static final int mo_alipay_dialog_button_colorlist=0x7f020002;
        public static final int mo_alipay_dialog_button_submit=0x7f020003;
        public static final int mo_alipay_dialog_cut_line=0x7f020004;
        public static final int mo_alipay_dialog_split_h=0x7f020005;
        public static final int mo_alipay_dialog_split_v=0x7f020006;
        public static final int mo_alipay_popup_bg=0x7f020007;
        public static final int mo_alipay_refresh=0x7f020008;
        public static final int mo_alipay_refresh_button=0x7f020009;
        public static final int mo_alipay_refresh_push=0x7f02000a;
        public static final int mo_alipay_title=0x7f02000b;
        public static final int mo_alipay_title_background=0x7f02000c;
        public static final int uz_icon=0x7f02000d;
        public static final int uz_pull_down_refresh_arrow=0x7f02000e;
        public static final int uz_splash_bg=0x7f02000f;
    }

    public static final class id {
        public static final int AlipayTitle=0x7f07000a;
        public static final int mo_alipay_btn_refresh=0x7f07000b;
        public static final int mo_alipay_dialog_button_group=0x7f070006;
        public static final int mo_alipay_dialog_content_view=0x7f070005;
        public static final int mo_alipay_dialog_divider=0x7f070003;
        public static final int mo_alipay_dialog_message=0x7f070004;
        public static final int mo_alipay_dialog_split_v=0x7f070008;
        public static final int mo_alipay_dialog_title=0x7f070002;
        public static final int mo_alipay_left_button=0x7f070007;
        public static final int mo_alipay_mainView=0x7f070000;
        public static final int mo_alipay_right_button=0x7f070009;
        public static final int mo_alipay_webView=0x7f070001;
    }

    public static final class layout {
        public static final int mo_alipay=0x7f030000;
        public static final int mo_alipay_dialog_alert=0x7f030001;
        public static final int mo_alipay_title=0x7f030002;
    }

    public static final class string {
        public static final int app_name=0x7f05000d;
        public static final int back=0x7f05000e;
        public static final int cancel=0x7f050010;
        public static final int confirm=0x7f05000f;
        public static final int mo_alipay_cancel=0x7f050002;
        public static final int mo_alipay_cancel_install_alipay=0x7f050009;
        public static final int mo_alipay_cancel_install_msp=0x7f050008;
        public static final int mo_alipay_confirm_title=0x7f050000;
        public static final int mo_alipay_content_description_icon=0x7f050003;
        public static final int mo_alipay_download=0x7f050006;
        public static final int mo_alipay_download_fail=0x7f050007;
        public static final int mo_alipay_ensure=0x7f050001;
        public static final int mo_alipay_install_alipay=0x7f05000c;
        public static final int mo_alipay_install_msp=0x7f05000b;
        public static final int mo_alipay_processing=0x7f050005;
        public static final int mo_alipay_redo=0x7f05000a;
        public static final int mo_alipay_refresh=0x7f050004;
        public static final int prompt=0x7f050011;
    }

    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060002;
        public static final int mo_alipay_AlertDialog=0x7f060001;
    }

}
