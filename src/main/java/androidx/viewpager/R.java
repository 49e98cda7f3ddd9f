package androidx.viewpager;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130903086;
        public static final int font = 2130903603;
        public static final int fontProviderAuthority = 2130903605;
        public static final int fontProviderCerts = 2130903606;
        public static final int fontProviderFetchStrategy = 2130903608;
        public static final int fontProviderFetchTimeout = 2130903609;
        public static final int fontProviderPackage = 2130903610;
        public static final int fontProviderQuery = 2130903611;
        public static final int fontStyle = 2130903613;
        public static final int fontVariationSettings = 2130903614;
        public static final int fontWeight = 2130903615;
        public static final int ttcIndex = 2130904427;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131035182;
        public static final int notification_icon_bg_color = 2131035183;
        public static final int ripple_material_light = 2131035194;
        public static final int secondary_text_default_material_light = 2131035196;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099756;
        public static final int compat_button_inset_vertical_material = 2131099757;
        public static final int compat_button_padding_horizontal_material = 2131099758;
        public static final int compat_button_padding_vertical_material = 2131099759;
        public static final int compat_control_corner_material = 2131099760;
        public static final int compat_notification_large_icon_max_height = 2131099761;
        public static final int compat_notification_large_icon_max_width = 2131099762;
        public static final int notification_action_icon_size = 2131100705;
        public static final int notification_action_text_size = 2131100706;
        public static final int notification_big_circle_margin = 2131100707;
        public static final int notification_content_margin_start = 2131100708;
        public static final int notification_large_icon_height = 2131100709;
        public static final int notification_large_icon_width = 2131100710;
        public static final int notification_main_column_padding_top = 2131100711;
        public static final int notification_media_narrow_margin = 2131100712;
        public static final int notification_right_icon_size = 2131100713;
        public static final int notification_right_side_padding_top = 2131100714;
        public static final int notification_small_icon_background_padding = 2131100715;
        public static final int notification_small_icon_size_as_large = 2131100716;
        public static final int notification_subtext_size = 2131100717;
        public static final int notification_top_pad = 2131100718;
        public static final int notification_top_pad_large_text = 2131100719;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165954;
        public static final int notification_bg = 2131165955;
        public static final int notification_bg_low = 2131165956;
        public static final int notification_bg_low_normal = 2131165957;
        public static final int notification_bg_low_pressed = 2131165958;
        public static final int notification_bg_normal = 2131165959;
        public static final int notification_bg_normal_pressed = 2131165960;
        public static final int notification_icon_background = 2131165961;
        public static final int notification_template_icon_bg = 2131165963;
        public static final int notification_template_icon_low_bg = 2131165964;
        public static final int notification_tile_bg = 2131165965;
        public static final int notify_panel_notification_icon_bg = 2131165966;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131230783;
        public static final int action_divider = 2131230785;
        public static final int action_image = 2131230786;
        public static final int action_text = 2131230792;
        public static final int actions = 2131230793;
        public static final int async = 2131230809;
        public static final int blocking = 2131230838;
        public static final int chronometer = 2131230881;
        public static final int forever = 2131230995;
        public static final int icon = 2131231037;
        public static final int icon_group = 2131231038;
        public static final int info = 2131231078;
        public static final int italic = 2131231085;
        public static final int line1 = 2131231109;
        public static final int line3 = 2131231110;
        public static final int normal = 2131231208;
        public static final int notification_background = 2131231210;
        public static final int notification_main_column = 2131231211;
        public static final int notification_main_column_container = 2131231212;
        public static final int right_icon = 2131231317;
        public static final int right_side = 2131231318;
        public static final int tag_transition_group = 2131231433;
        public static final int tag_unhandled_key_event_manager = 2131231434;
        public static final int tag_unhandled_key_listeners = 2131231435;
        public static final int text = 2131231437;
        public static final int text2 = 2131231438;
        public static final int time = 2131231476;
        public static final int title = 2131231477;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296326;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131427891;
        public static final int notification_action_tombstone = 2131427892;
        public static final int notification_template_custom_big = 2131427899;
        public static final int notification_template_icon_group = 2131427900;
        public static final int notification_template_part_chronometer = 2131427904;
        public static final int notification_template_part_time = 2131427905;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131692784;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755502;
        public static final int TextAppearance_Compat_Notification_Info = 2131755503;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755505;
        public static final int TextAppearance_Compat_Notification_Time = 2131755508;
        public static final int TextAppearance_Compat_Notification_Title = 2131755510;
        public static final int Widget_Compat_NotificationActionContainer = 2131755907;
        public static final int Widget_Compat_NotificationActionText = 2131755908;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = new int[]{
                16843173,
                16843551,
                16844359,
                2130903086,
                2130903732
        };
        public static final int[] FontFamily = new int[]{
                2130903605,
                2130903606,
                2130903607,
                2130903608,
                2130903609,
                2130903610,
                2130903611,
                2130903612
        };
        public static final int[] FontFamilyFont = new int[]{
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                2130903603,
                2130903613,
                2130903614,
                2130903615,
                2130904427
        };
        public static final int[] GradientColor = new int[]{
                16843165,
                16843166,
                16843169,
                16843170,
                16843171,
                16843172,
                16843265,
                16843275,
                16844048,
                16844049,
                16844050,
                16844051
        };
        public static final int[] GradientColorItem = new int[]{
                16843173,
                16844052
        };

        private styleable() {
        }
    }
}
