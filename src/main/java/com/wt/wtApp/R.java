package com.wt.wtApp;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040000;
        public static final int blue=0x7f04000a;
        public static final int gray=0x7f040005;
        public static final int gray_333333=0x7f040004;
        public static final int gray_888888=0x7f040007;
        public static final int gray_9b9b9b=0x7f040003;
        public static final int orange_ffa95c=0x7f040006;
        public static final int theme_color=0x7f040002;
        public static final int tr=0x7f040008;
        public static final int tr1=0x7f040009;
        public static final int white=0x7f040001;
    }
    public static final class drawable {
        public static final int arrow3=0x7f020000;
        public static final int back_img3=0x7f020001;
        public static final int cancel_img_pop=0x7f020002;
        public static final int default_img=0x7f020003;
        public static final int dialog_shape=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int login_bg1=0x7f020007;
        public static final int login_pwd=0x7f020008;
        public static final int login_user=0x7f020009;
        public static final int ly_img=0x7f02000a;
        public static final int main_img1=0x7f02000b;
        public static final int main_img2=0x7f02000c;
        public static final int main_img3=0x7f02000d;
        public static final int main_img4=0x7f02000e;
        public static final int main_img5=0x7f02000f;
        public static final int main_img6=0x7f020010;
        public static final int mine_gy_img=0x7f020011;
        public static final int orange_shape=0x7f020012;
        public static final int play_img=0x7f020013;
        public static final int pt_img=0x7f020014;
        public static final int right_arrow3=0x7f020015;
        public static final int set_img=0x7f020016;
        public static final int sofa_seekbar=0x7f020017;
        public static final int sx_img=0x7f020018;
        public static final int title=0x7f020019;
        public static final int tjm_img=0x7f02001a;
        public static final int white_img=0x7f02001b;
        public static final int xx_img=0x7f02001c;
    }
    public static final class id {
        public static final int city_grid_item_grid=0x7f06002b;
        public static final int head_left=0x7f060000;
        public static final int head_left_text=0x7f060001;
        public static final int head_logo=0x7f060012;
        public static final int head_rela=0x7f060011;
        public static final int head_right=0x7f060014;
        public static final int head_title=0x7f060013;
        public static final int hy=0x7f06001b;
        public static final int img1=0x7f060004;
        public static final int img3=0x7f060007;
        public static final int img4=0x7f06000a;
        public static final int img6=0x7f060002;
        public static final int index_img1=0x7f06001a;
        public static final int index_img2=0x7f06001e;
        public static final int index_img3=0x7f060021;
        public static final int index_img4=0x7f060024;
        public static final int index_img5=0x7f060027;
        public static final int index_text1=0x7f06001c;
        public static final int index_text2=0x7f06001f;
        public static final int index_text3=0x7f060022;
        public static final int index_text4=0x7f060025;
        public static final int index_text5=0x7f060028;
        public static final int linear=0x7f060015;
        public static final int login_activity_bs=0x7f060003;
        public static final int login_activity_cancel_pwd=0x7f060009;
        public static final int login_activity_cancel_pwd1=0x7f06000c;
        public static final int login_activity_cancel_userName=0x7f060006;
        public static final int login_activity_check=0x7f06000d;
        public static final int login_activity_forget=0x7f06000e;
        public static final int login_activity_login=0x7f060010;
        public static final int login_activity_pwd=0x7f060008;
        public static final int login_activity_pwd1=0x7f06000b;
        public static final int login_activity_registered=0x7f06000f;
        public static final int login_activity_userName=0x7f060005;
        public static final int main_activity_banner_rela=0x7f060017;
        public static final int main_activity_bq=0x7f060029;
        public static final int main_activity_index=0x7f060019;
        public static final int main_activity_linear1=0x7f060020;
        public static final int main_activity_linear2=0x7f060023;
        public static final int main_activity_linear3=0x7f060026;
        public static final int main_activity_more=0x7f06001d;
        public static final int main_activity_more_linear=0x7f060018;
        public static final int main_activity_rela=0x7f060016;
        public static final int more_view_item_img1=0x7f06002d;
        public static final int more_view_item_linear1=0x7f06002c;
        public static final int more_view_item_text1=0x7f06002e;
        public static final int pop_pogress_view_bar=0x7f060031;
        public static final int pop_pogress_view_cancel=0x7f060030;
        public static final int pop_pogress_view_id=0x7f06002f;
        public static final int pop_pogress_view_pro=0x7f060032;
        public static final int progress_linear=0x7f06002a;
        public static final int set_activity_change=0x7f060033;
        public static final int set_activity_logout=0x7f060034;
        public static final int web_activity_webView=0x7f060035;
    }
    public static final class layout {
        public static final int change_pwd_activity=0x7f030000;
        public static final int head_view=0x7f030001;
        public static final int head_view1=0x7f030002;
        public static final int head_view2=0x7f030003;
        public static final int login_activity=0x7f030004;
        public static final int main_activity=0x7f030005;
        public static final int more_activity=0x7f030006;
        public static final int more_view_item=0x7f030007;
        public static final int pop_progresss_view=0x7f030008;
        public static final int set_activity=0x7f030009;
        public static final int web_activity=0x7f03000a;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int data_error=0x7f050003;
        public static final int network_error=0x7f050002;
        public static final int sign_out=0x7f050001;
    }
}
