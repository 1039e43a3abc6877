package com.zenvilio.bfbc2stats;

public final class R {
    public static final class array {
        public static final int datasources=0x7f080000;
        public static final int datasourcevalues=0x7f080001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int alternatelist=0x7f070000;
        public static final int listbordercolor=0x7f070001;
    }
    public static final class dimen {
        public static final int listborderwidth=0x7f060001;
        public static final int listfontheight=0x7f060000;
        public static final int subtitleheight=0x7f060003;
        public static final int subtitleheight2=0x7f060005;
        public static final int titleheight=0x7f060002;
        public static final int titleheight2=0x7f060004;
    }
    public static final class drawable {
        public static final int aek971=0x7f020000;
        public static final int aks74u=0x7f020001;
        public static final int ammb=0x7f020002;
        public static final int an94=0x7f020003;
        public static final int atm=0x7f020004;
        public static final int aug=0x7f020005;
        public static final int c4=0x7f020006;
        public static final int defi=0x7f020007;
        public static final int del=0x7f020008;
        public static final int deml=0x7f020009;
        public static final int empty=0x7f02000a;
        public static final int f2000=0x7f02000b;
        public static final int fnscarl=0x7f02000c;
        public static final int g3=0x7f02000d;
        public static final int g40mmgl=0x7f02000e;
        public static final int g40mmsg=0x7f02000f;
        public static final int gol=0x7f020010;
        public static final int hgr=0x7f020011;
        public static final int hk416=0x7f020012;
        public static final int icon=0x7f020013;
        public static final int icon48=0x7f020014;
        public static final int imiuzi=0x7f020015;
        public static final int locked=0x7f020016;
        public static final int m136=0x7f020017;
        public static final int m14=0x7f020018;
        public static final int m16=0x7f020019;
        public static final int m1911colt45=0x7f02001a;
        public static final int m1a1thompson=0x7f02001b;
        public static final int m24=0x7f02001c;
        public static final int m249fnminimi=0x7f02001d;
        public static final int m2cg=0x7f02001e;
        public static final int m60=0x7f02001f;
        public static final int m93r=0x7f020020;
        public static final int m95=0x7f020021;
        public static final int m9beretta=0x7f020022;
        public static final int medk=0x7f020023;
        public static final int mel=0x7f020024;
        public static final int mg3=0x7f020025;
        public static final int mg36=0x7f020026;
        public static final int mots=0x7f020027;
        public static final int mp412rex=0x7f020028;
        public static final int mp443grach=0x7f020029;
        public static final int mst=0x7f02002a;
        public static final int neostead=0x7f02002b;
        public static final int pc40=0x7f02002c;
        public static final int pkm=0x7f02002d;
        public static final int pp2000=0x7f02002e;
        public static final int ps340=0x7f02002f;
        public static final int qbu88=0x7f020030;
        public static final int qjy88=0x7f020031;
        public static final int r001=0x7f020032;
        public static final int r002=0x7f020033;
        public static final int r003=0x7f020034;
        public static final int r004=0x7f020035;
        public static final int r005=0x7f020036;
        public static final int r006=0x7f020037;
        public static final int r007=0x7f020038;
        public static final int r008=0x7f020039;
        public static final int r009=0x7f02003a;
        public static final int r010=0x7f02003b;
        public static final int r011=0x7f02003c;
        public static final int r012=0x7f02003d;
        public static final int r013=0x7f02003e;
        public static final int r014=0x7f02003f;
        public static final int r015=0x7f020040;
        public static final int r016=0x7f020041;
        public static final int r017=0x7f020042;
        public static final int r018=0x7f020043;
        public static final int r019=0x7f020044;
        public static final int r020=0x7f020045;
        public static final int r021=0x7f020046;
        public static final int r022=0x7f020047;
        public static final int r023=0x7f020048;
        public static final int r024=0x7f020049;
        public static final int r025=0x7f02004a;
        public static final int r026=0x7f02004b;
        public static final int r027=0x7f02004c;
        public static final int r028=0x7f02004d;
        public static final int r029=0x7f02004e;
        public static final int r030=0x7f02004f;
        public static final int r031=0x7f020050;
        public static final int r032=0x7f020051;
        public static final int r033=0x7f020052;
        public static final int r034=0x7f020053;
        public static final int r035=0x7f020054;
        public static final int r036=0x7f020055;
        public static final int r037=0x7f020056;
        public static final int r038=0x7f020057;
        public static final int r039=0x7f020058;
        public static final int r040=0x7f020059;
        public static final int r041=0x7f02005a;
        public static final int r042=0x7f02005b;
        public static final int r043=0x7f02005c;
        public static final int r044=0x7f02005d;
        public static final int r045=0x7f02005e;
        public static final int r046=0x7f02005f;
        public static final int r047=0x7f020060;
        public static final int r048=0x7f020061;
        public static final int r049=0x7f020062;
        public static final int r050=0x7f020063;
        public static final int rept=0x7f020064;
        public static final int rpg7=0x7f020065;
        public static final int saiga12=0x7f020066;
        public static final int smol=0x7f020067;
        public static final int spas12=0x7f020068;
        public static final int sv98=0x7f020069;
        public static final int svu=0x7f02006a;
        public static final int ta33=0x7f02006b;
        public static final int ta34=0x7f02006c;
        public static final int ta35=0x7f02006d;
        public static final int ta36=0x7f02006e;
        public static final int trad=0x7f02006f;
        public static final int ump=0x7f020070;
        public static final int usas12=0x7f020071;
        public static final int vss=0x7f020072;
        public static final int w870mcs=0x7f020073;
        public static final int w9a91=0x7f020074;
        public static final int xbox40=0x7f020075;
        public static final int xm8=0x7f020076;
        public static final int xm8c=0x7f020077;
        public static final int xm8lmg=0x7f020078;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f0a0005;
        public static final int LinearLayout02=0x7f0a000c;
        public static final int LinearLayout03=0x7f0a000f;
        public static final int RadioGroup01=0x7f0a0000;
        public static final int btnCancel=0x7f0a0007;
        public static final int btnDelete=0x7f0a001b;
        public static final int btnOK=0x7f0a0006;
        public static final int btnSoldier=0x7f0a001c;
        public static final int btnWeapons=0x7f0a001d;
        public static final int chkCheck=0x7f0a0016;
        public static final int imgImage=0x7f0a0014;
        public static final int imgMore=0x7f0a000b;
        public static final int imgPlatform=0x7f0a0017;
        public static final int imgRank=0x7f0a000d;
        public static final int imgRank2=0x7f0a0011;
        public static final int imgUnlocked=0x7f0a0018;
        public static final int lvGamers=0x7f0a001a;
        public static final int lvList=0x7f0a0019;
        public static final int lvStats=0x7f0a0013;
        public static final int mnuAbout=0x7f0a0023;
        public static final int mnuAdd=0x7f0a0020;
        public static final int mnuDelete=0x7f0a001f;
        public static final int mnuPreferences=0x7f0a0021;
        public static final int mnuRefresh=0x7f0a001e;
        public static final int mnuReleaseNotes=0x7f0a0022;
        public static final int rbPC=0x7f0a0001;
        public static final int rbPS3=0x7f0a0003;
        public static final int rbXbox=0x7f0a0002;
        public static final int tvName=0x7f0a0009;
        public static final int tvValue=0x7f0a0015;
        public static final int tvValue1=0x7f0a0008;
        public static final int tvValue2=0x7f0a000a;
        public static final int txtName=0x7f0a0004;
        public static final int txtName2=0x7f0a0010;
        public static final int txtRank=0x7f0a000e;
        public static final int txtRank2=0x7f0a0012;
    }
    public static final class layout {
        public static final int addgamerdialog=0x7f030000;
        public static final int comparisonitem=0x7f030001;
        public static final int comparisonlayout=0x7f030002;
        public static final int dataitem=0x7f030003;
        public static final int detaillayout=0x7f030004;
        public static final int gameritem=0x7f030005;
        public static final int listitemlayout=0x7f030006;
        public static final int listlayout=0x7f030007;
        public static final int main=0x7f030008;
        public static final int optionsitem=0x7f030009;
        public static final int optionsview=0x7f03000a;
        public static final int viewchoice=0x7f03000b;
        public static final int weaponslist=0x7f03000c;
    }
    public static final class menu {
        public static final int gamer_context=0x7f090000;
        public static final int playerdetailmenu=0x7f090001;
        public static final int playersmenu=0x7f090002;
    }
    public static final class string {
        public static final int about=0x7f05000a;
        public static final int app_name=0x7f050006;
        public static final int connectionError=0x7f050009;
        public static final int default_pref_datasource=0x7f05000e;
        public static final int error_not_found=0x7f050000;
        public static final int error_partial_queued=0x7f050003;
        public static final int error_queue_failed=0x7f050004;
        public static final int error_queued=0x7f050002;
        public static final int error_timeout=0x7f050001;
        public static final int hello=0x7f050005;
        public static final int initial_instructions=0x7f050007;
        public static final int pref_datasource=0x7f05000c;
        public static final int pref_enable_caching=0x7f05000d;
        public static final int queuefull=0x7f05000b;
        public static final int releasenotes=0x7f050008;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
