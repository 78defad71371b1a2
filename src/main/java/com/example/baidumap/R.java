package com.example.baidumap;

public final class R {
    public static final class attr {
        public static final int layoutManager=2130772220;
        public static final int spanCount=2130772221;
        public static final int reverseLayout=2130772222;
        public static final int stackFromEnd=2130772223;
    }
    public static final class color {
        public static final int tranparant=2131624075;
        public static final int color_white=2131623979;
        public static final int color_gray=2131623978;
        public static final int text_color_blue=2131624067;
        public static final int divider_line_color=2131624006;
        public static final int text_color_gray=2131624068;
        public static final int text_color_white=2131624071;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame=2131361956;
        public static final int item_touch_helper_swipe_escape_velocity=2131361958;
        public static final int item_touch_helper_swipe_escape_max_velocity=2131361957;
    }
    public static final class drawable {
        public static final int back3=2130837592;
        public static final int icon_gcoding=2130837656;
        public static final int location=2130837687;
        public static final int daohang=2130837610;
        public static final int shape_gray_baidumap=2130837752;
        public static final int back2=2130837591;
        public static final int selector_textcolor_map=2130837737;
        public static final int icon_en=2130837654;
        public static final int icon_marka=2130837657;
        public static final int icon_markb=2130837658;
        public static final int icon_my_location=2130837661;
        public static final int icon_st=2130837666;
    }
    public static final class id {
        public static final int ll_guide_line_show=2131689661;
        public static final int rb_carline=2131689660;
        public static final int ll_content=2131689634;
        public static final int rg_linetype=2131689657;
        public static final int rl_title=2131689650;
        public static final int button1=2131689681;
        public static final int ll_address_content=2131689652;
        public static final int iv_location_me=2131689654;
        public static final int iv_back=2131689651;
        public static final int activity_map_show=2131689648;
        public static final int btn_jigou_location=2131689665;
        public static final int mv_map=2131689649;
        public static final int button=2131689666;
        public static final int spinner=2131689667;
        public static final int tv_startlocation=2131689653;
        public static final int tv_titleview_toptitle=2131689734;
        public static final int mapview=2131689680;
        public static final int item_touch_helper_previous_elevation=2131689490;
        public static final int tv_line3=2131689664;
        public static final int tv_endlocation=2131689655;
        public static final int lv_list_show=2131689736;
        public static final int tv_content=2131689891;
        public static final int activity_lines_show=2131689733;
        public static final int tv_line1=2131689662;
        public static final int tv_titleview_back=2131689735;
        public static final int button3=2131689668;
        public static final int iv_locaiton_org=2131689656;
        public static final int rb_busline=2131689659;
        public static final int tv_line2=2131689663;
        public static final int rb_bikeline=2131689658;
    }
    public static final class styleable {
        /** Attributes that can be used with a RecyclerView.
         */
        public static final int[] RecyclerView = {
            16842948, 16842993, 2130772220, 2130772221,
            2130772222, 2130772223
        };
        /** <p>This symbol is the offset where the {@link android.R.attr#orientation}
attribute's value can be found in the {@link #RecyclerView} array.
         */
        public static final int RecyclerView_android_orientation = 0;
        /** <p>This symbol is the offset where the {@link android.R.attr#descendantFocusability}
attribute's value can be found in the {@link #RecyclerView} array.
         */
        public static final int RecyclerView_android_descendantFocusability = 1;
        /** <p>This symbol is the offset where the {@link com.example.baidumap.R.attr#layoutManager}
attribute's value can be found in the {@link #RecyclerView} array.
         */
        public static final int RecyclerView_layoutManager = 2;
        /** <p>This symbol is the offset where the {@link com.example.baidumap.R.attr#reverseLayout}
attribute's value can be found in the {@link #RecyclerView} array.
         */
        public static final int RecyclerView_reverseLayout = 4;
        /** <p>This symbol is the offset where the {@link com.example.baidumap.R.attr#spanCount}
attribute's value can be found in the {@link #RecyclerView} array.
         */
        public static final int RecyclerView_spanCount = 3;
        /** <p>This symbol is the offset where the {@link com.example.baidumap.R.attr#stackFromEnd}
attribute's value can be found in the {@link #RecyclerView} array.
         */
        public static final int RecyclerView_stackFromEnd = 5;
    };
    public static final class string {
        public static final int app_name=2131296314;
    }
    public static final class layout {
        public static final int activity_baidu_map_guild=2130968607;
        public static final int activity_bnavi_main=2130968609;
        public static final int item_list_text_view=2130968718;
        public static final int activity_lines_show=2130968621;
    }
}
