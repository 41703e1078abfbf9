package com.zenvinor.pull;

/* 自动生成，请不要修改 */

public final class R {
    public static final class attr {
        /**  View background. */
        public static final int adapterViewBackground=0x7f010000;
        /**  Header background. */
        public static final int headerBackground=0x7f010001;
        /**  Text color for the text in the PullToRefresh Header */
        public static final int headerTextColor=0x7f010002;
        /**  Indicates which Pull mode to use */
        public static final int mode=0x7f010003;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020058;
        public static final int lv_backtotop=0x7f0200bf;
        public static final int pull_custom_progress_draw=0x7f0200da;
        public static final int pullrefresh_progressbar=0x7f0200db;
        public static final int pullrefresh_progressbar1=0x7f0200dc;
        /**  Arrow that appears above ListView on pull-to-refresh 
 */
        public static final int pulltorefresh_down_arrow=0x7f0200dd;
        /**  Arrow that appears above ListView on pull-to-refresh 
 */
        public static final int pulltorefresh_down_arrow1=0x7f0200de;
        /**  Arrow that appears below ListView on pull-to-refresh 
 */
        public static final int pulltorefresh_up_arrow=0x7f0200df;
        /**  Arrow that appears below ListView on pull-to-refresh 
 */
        public static final int pulltorefresh_up_arrow1=0x7f0200e0;
    }
    public static final class id {
        public static final int both=0x7f060002;
        public static final int pullDownFromTop=0x7f060000;
        public static final int pullUpFromBottom=0x7f060001;
        public static final int webview=0x7f060004;
        public static final int gridview=0x7f060003;
        public static final int pull_to_refresh_progress=0x7f0603cd;
        public static final int pull_to_refresh_text = 0x7f0603cc;
        public static final int pull_to_refresh_image=0x7f0603ce;
        public static final int relText = 0x7f0603cf;
        public static final int pull_to_refresh_text_date = 0x7f0603d0;
    }
    public static final class layout {
        public static final int pull_to_refresh_foot=0x7f030057;
        public static final int pull_to_refresh_header=0x7f030058;
    }
    public static final class string {
        public static final int pull_to_refresh_down_label=0x7f070001;
        public static final int pull_to_refresh_foot_label =0x7f070005;
        /**  String for Pull to Refresh 
 */
        public static final int pull_to_refresh_pull_label=0x7f070000;
        /**  String for Refreshing 
 */
        public static final int pull_to_refresh_refreshing_label=0x7f070003;
        /**  String for Release to Refresh 
 */
        public static final int pull_to_refresh_release_label=0x7f070002;
        public static final int pull_to_refresh_tap_label=0x7f070004;
        public static final int app_name=0x7f070007;
        public static final int pull_to_refresh_time=0x7f070006;
    }
    public static final class styleable {
        /**  Attributes of PullToRefresh. */
        public static final int[] PullToRefresh={
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int PullToRefresh_adapterViewBackground = 0;
        public static final int PullToRefresh_headerBackground = 1;
        public static final int PullToRefresh_headerTextColor = 2;
        public static final int PullToRefresh_mode = 3;
    };
}
