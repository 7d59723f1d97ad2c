package com.dranoria.modeorientale;

public final class R {
    public static final class anim {
        public static final int mainfadein=0x7f040000;
        public static final int popup_hide=0x7f040001;
        public static final int popup_show=0x7f040002;
        public static final int splashfadeout=0x7f040003;
    }
    public static final class attr {
        public static final int circle_color=0x7f010000;
        public static final int circle_color_move=0x7f010001;
    }
    public static final class color {
        public static final int darkBlue=0x7f070008;
        public static final int grey=0x7f070004;
        public static final int greylist=0x7f070005;
        public static final int gris=0x7f070003;
        public static final int orig=0x7f07000b;
        public static final int red=0x7f070006;
        public static final int tabDark=0x7f070001;
        public static final int tabMedium=0x7f070000;
        public static final int tabTransparent=0x7f070002;
        public static final int transparent=0x7f07000a;
        public static final int white=0x7f070009;
        public static final int yellow=0x7f070007;
        public static final int yellowDot=0x7f07000c;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        public static final int circle_indicator_radius=0x7f080002;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int back_on=0x7f020001;
        public static final int bp_ajam_off=0x7f020002;
        public static final int bp_ajam_on=0x7f020003;
        public static final int bp_bayati_off=0x7f020004;
        public static final int bp_bayati_on=0x7f020005;
        public static final int bp_hijaz_off=0x7f020006;
        public static final int bp_hijaz_on=0x7f020007;
        public static final int bp_kordi_off=0x7f020008;
        public static final int bp_kordi_on=0x7f020009;
        public static final int bp_nahawand_off=0x7f02000a;
        public static final int bp_nahawand_on=0x7f02000b;
        public static final int bp_nekriz_off=0x7f02000c;
        public static final int bp_nekriz_on=0x7f02000d;
        public static final int bp_rast_off=0x7f02000e;
        public static final int bp_rast_on=0x7f02000f;
        public static final int bp_saba_off=0x7f020010;
        public static final int bp_saba_on=0x7f020011;
        public static final int bp_sika_off=0x7f020012;
        public static final int bp_sika_on=0x7f020013;
        public static final int btn_actionbar=0x7f020014;
        public static final int btn_ajam_xml=0x7f020015;
        public static final int btn_back_xml=0x7f020016;
        public static final int btn_bayati_xml=0x7f020017;
        public static final int btn_exit_xml=0x7f020018;
        public static final int btn_favorie=0x7f020019;
        public static final int btn_hijaz_xml=0x7f02001a;
        public static final int btn_kordi_xml=0x7f02001b;
        public static final int btn_nahawand_xml=0x7f02001c;
        public static final int btn_nekriz_xml=0x7f02001d;
        public static final int btn_rast_xml=0x7f02001e;
        public static final int btn_saba_xml=0x7f02001f;
        public static final int btn_sika_xml=0x7f020020;
        public static final int do1=0x7f020021;
        public static final int doa=0x7f020022;
        public static final int exit_off=0x7f020023;
        public static final int exit_on=0x7f020024;
        public static final int fa1a=0x7f020025;
        public static final int faa=0x7f020026;
        public static final int fadiese2=0x7f020027;
        public static final int fadieze=0x7f020028;
        public static final int gradient=0x7f020029;
        public static final int home_page=0x7f02002a;
        public static final int ic_launcher=0x7f02002b;
        public static final int la1a=0x7f02002c;
        public static final int la1b=0x7f02002d;
        public static final int la2b=0x7f02002e;
        public static final int laa=0x7f02002f;
        public static final int mi_2=0x7f020030;
        public static final int mibemol1=0x7f020031;
        public static final int mibemol2=0x7f020032;
        public static final int midemi1a=0x7f020033;
        public static final int midemia=0x7f020034;
        public static final int page0=0x7f020035;
        public static final int page_ajam=0x7f020036;
        public static final int page_bayeti=0x7f020037;
        public static final int page_hijaz=0x7f020038;
        public static final int page_kordi=0x7f020039;
        public static final int page_nahawand=0x7f02003a;
        public static final int page_nekriz=0x7f02003b;
        public static final int page_rast=0x7f02003c;
        public static final int page_rast_2=0x7f02003d;
        public static final int page_saba=0x7f02003e;
        public static final int page_sikah=0x7f02003f;
        public static final int re1a=0x7f020040;
        public static final int re_bemol=0x7f020041;
        public static final int rea=0x7f020042;
        public static final int si1=0x7f020043;
        public static final int si1bemol=0x7f020044;
        public static final int si1demi=0x7f020045;
        public static final int si2=0x7f020046;
        public static final int si2demi=0x7f020047;
        public static final int sibemola=0x7f020048;
        public static final int sidemi1a=0x7f020049;
        public static final int sidemia=0x7f02004a;
        public static final int sol1a=0x7f02004b;
        public static final int sol_bemol=0x7f02004c;
        public static final int sola=0x7f02004d;
        public static final int theorie_ajam=0x7f02004e;
        public static final int theorie_bayati=0x7f02004f;
        public static final int theorie_hijaz=0x7f020050;
        public static final int theorie_nahawand=0x7f020051;
        public static final int theorie_rast=0x7f020052;
        public static final int theorie_sikah=0x7f020053;
        public static final int theory_kordi=0x7f020054;
        public static final int theory_nekriz=0x7f020055;
        public static final int theory_saba=0x7f020056;
    }
    public static final class id {
        public static final int action_settings=0x7f0b0013;
        public static final int btn1=0x7f0b000d;
        public static final int btn10=0x7f0b0007;
        public static final int btn11=0x7f0b000e;
        public static final int btn12=0x7f0b0009;
        public static final int btn13=0x7f0b000a;
        public static final int btn14=0x7f0b000b;
        public static final int btn15=0x7f0b000c;
        public static final int btn2=0x7f0b0000;
        public static final int btn3=0x7f0b0001;
        public static final int btn4=0x7f0b0002;
        public static final int btn5=0x7f0b0003;
        public static final int btn6=0x7f0b0004;
        public static final int btn7=0x7f0b0005;
        public static final int btn8=0x7f0b0006;
        public static final int btn9=0x7f0b0008;
        public static final int dotsProgressBar=0x7f0b0012;
        public static final int imageView1=0x7f0b0010;
        public static final int linGlobal=0x7f0b000f;
        public static final int textView1=0x7f0b0011;
    }
    public static final class layout {
        public static final int activity_ajam=0x7f030000;
        public static final int activity_bayeti=0x7f030001;
        public static final int activity_hijaz=0x7f030002;
        public static final int activity_kordi=0x7f030003;
        public static final int activity_main=0x7f030004;
        public static final int activity_nahawand=0x7f030005;
        public static final int activity_nekriz=0x7f030006;
        public static final int activity_rast=0x7f030007;
        public static final int activity_rast2=0x7f030008;
        public static final int activity_saba=0x7f030009;
        public static final int activity_sikah=0x7f03000a;
        public static final int activity_thory=0x7f03000b;
        public static final int splash=0x7f03000c;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class raw {
        public static final int do1=0x7f050000;
        public static final int do2=0x7f050001;
        public static final int fa1=0x7f050002;
        public static final int fa2=0x7f050003;
        public static final int fa_diese_1=0x7f050004;
        public static final int fa_dieze_2=0x7f050005;
        public static final int la1=0x7f050006;
        public static final int la1bem=0x7f050007;
        public static final int la2=0x7f050008;
        public static final int la2b=0x7f050009;
        public static final int mi15b=0x7f05000a;
        public static final int mi1b=0x7f05000b;
        public static final int mi2=0x7f05000c;
        public static final int mi25b=0x7f05000d;
        public static final int mi2b=0x7f05000e;
        public static final int re1=0x7f05000f;
        public static final int re2=0x7f050010;
        public static final int re2b=0x7f050011;
        public static final int si1=0x7f050012;
        public static final int si15b=0x7f050013;
        public static final int si1b=0x7f050014;
        public static final int si2=0x7f050015;
        public static final int si25b=0x7f050016;
        public static final int si2b=0x7f050017;
        public static final int sol1=0x7f050018;
        public static final int sol2=0x7f050019;
        public static final int sol2b=0x7f05001a;
        public static final int sol3=0x7f05001b;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class styleable {
        public static final int[] SpinnerLoading = {
            0x7f010000, 0x7f010001
        };
        public static final int SpinnerLoading_circle_color = 0;
        public static final int SpinnerLoading_circle_color_move = 1;
    };
}
