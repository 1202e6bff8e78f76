package android.support.a;

public final class R {
    public static final class id {
        public static final int action_container = 2131230734;
        public static final int action_divider = 2131230736;
        public static final int action_image = 2131230737;
        public static final int action_text = 2131230743;
        public static final int actions = 2131230744;
        public static final int async = 2131230752;
        public static final int blocking = 2131230759;
        public static final int chronometer = 2131230773;
        public static final int forever = 2131230804;
        public static final int icon = 2131230811;
        public static final int icon_group = 2131230812;
        public static final int info = 2131230816;
        public static final int italic = 2131230817;
        public static final int line1 = 2131230824;
        public static final int line3 = 2131230825;
        public static final int normal = 2131230839;
        public static final int notification_background = 2131230840;
        public static final int notification_main_column = 2131230841;
        public static final int notification_main_column_container = 2131230842;
        public static final int right_icon = 2131230857;
        public static final int right_side = 2131230858;
        public static final int tag_transition_group = 2131230910;
        public static final int text = 2131230911;
        public static final int text2 = 2131230913;
        public static final int time = 2131230932;
        public static final int title = 2131230933;
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130903193, 2130903194, 2130903195, 2130903196, 2130903197, 2130903198};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130903191, 2130903199, 2130903200};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
