package com.fentatro.college.football.scores;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int ic_menu_refresh=0x7f020002;
        public static final int refresh=0x7f020003;
        public static final int reset=0x7f020004;
        public static final int sampleimage=0x7f020005;
        public static final int smallfootball=0x7f020006;
    }
    public static final class id {
        public static final int at=0x7f070009;
        public static final int awayScore=0x7f070007;
        public static final int awayTeam=0x7f070006;
        public static final int awayTeamImage=0x7f070001;
        public static final int button1=0x7f070019;
        public static final int byTeamName=0x7f07001c;
        public static final int clickhere=0x7f07000e;
        public static final int datalist=0x7f070012;
        public static final int date=0x7f070004;
        public static final int exit=0x7f07001d;
        public static final int filter=0x7f07001b;
        public static final int filterText=0x7f070018;
        public static final int homeScore=0x7f07000b;
        public static final int homeTeam=0x7f07000a;
        public static final int homeTeamImage=0x7f070003;
        public static final int imageView1=0x7f070008;
        public static final int imageView2=0x7f07000c;
        public static final int link=0x7f07000f;
        public static final int menu_settings=0x7f07001e;
        public static final int progressBar2=0x7f07001a;
        public static final int refresh=0x7f070015;
        public static final int reset=0x7f070014;
        public static final int status=0x7f07000d;
        public static final int tableRow1=0x7f070000;
        public static final int tableRow2=0x7f070005;
        public static final int tableRow3=0x7f070016;
        public static final int tableRow4=0x7f070017;
        public static final int textView1=0x7f070002;
        public static final int widget_date=0x7f070010;
        public static final int widget_fake=0x7f070011;
        public static final int widget_text=0x7f070013;
    }
    public static final class layout {
        public static final int activity_list_item=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int filter=0x7f030002;
    }
    public static final class menu {
        public static final int activity_main=0x7f060000;
        public static final int exit=0x7f060001;
        public static final int filter=0x7f060002;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int byTeamName=0x7f040004;
        public static final int exit=0x7f040007;
        public static final int filter=0x7f040005;
        public static final int hello_world=0x7f040001;
        public static final int menu_settings=0x7f040002;
        public static final int title_activity_exit=0x7f040008;
        public static final int title_activity_filter=0x7f040006;
        public static final int title_activity_main=0x7f040003;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
