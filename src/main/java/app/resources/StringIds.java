/*
 * Maps string names to fixed int identifiers, held as public static final fields that all have the
 * upper half 0x7f12. Fields set inline with a literal are compile-time constants, which javac
 * inlines into the classes that use them. The twenty-nine blank finals take their values from the
 * static initializer, so they are read from this class at run time, and the first such read runs
 * its initialization. Read in declaration order, the values of both kinds rise without repeating,
 * as one interleaved sequence.
 */
package app.resources;

/**
 * Declares no methods or instance state, and its final modifier prevents subclasses from adding
 * fields to this namespace.
 */
public final class StringIds {
    /**
     * The low half starts at 0x0005 rather than zero, and the abc_ names that follow run
     * consecutively up to 0x001f.
     */
    public static final int abc_action_bar_home_description = 0x7f120005;
    public static final int abc_action_bar_up_description = 0x7f120006;
    public static final int abc_action_menu_overflow_description = 0x7f120007;
    public static final int abc_action_mode_done = 0x7f120008;
    public static final int abc_activity_chooser_view_see_all = 0x7f120009;
    public static final int abc_activitychooserview_choose_application = 0x7f12000a;
    public static final int abc_capital_off = 0x7f12000b;
    public static final int abc_capital_on = 0x7f12000c;
    public static final int abc_menu_alt_shortcut_label = 0x7f12000d;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f12000e;
    public static final int abc_menu_delete_shortcut_label = 0x7f12000f;
    public static final int abc_menu_enter_shortcut_label = 0x7f120010;
    public static final int abc_menu_function_shortcut_label = 0x7f120011;
    public static final int abc_menu_meta_shortcut_label = 0x7f120012;
    public static final int abc_menu_shift_shortcut_label = 0x7f120013;
    public static final int abc_menu_space_shortcut_label = 0x7f120014;
    public static final int abc_menu_sym_shortcut_label = 0x7f120015;
    public static final int abc_prepend_shortcut_label = 0x7f120016;
    public static final int abc_search_hint = 0x7f120017;
    public static final int abc_searchview_description_clear = 0x7f120018;
    public static final int abc_searchview_description_query = 0x7f120019;
    public static final int abc_searchview_description_search = 0x7f12001a;
    public static final int abc_searchview_description_submit = 0x7f12001b;
    public static final int abc_searchview_description_voice = 0x7f12001c;
    public static final int abc_shareactionprovider_share_with = 0x7f12001d;
    public static final int abc_shareactionprovider_share_with_application = 0x7f12001e;
    public static final int abc_toolbar_collapse_description = 0x7f12001f;
    /**
     * The sequence jumps here from 0x001f to 0x0042, so neighbouring ids cannot be derived from
     * one another by arithmetic.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f120042;
    public static final int bottom_sheet_behavior = 0x7f12004b;
    /**
     * These three blank finals get 0x0067 through 0x0069 in the static initializer, and chip_text
     * continues the run inline at 0x006a, so one contiguous range is split between the two ways of
     * initializing.
     */
    public static final int character_counter_content_description;
    public static final int character_counter_overflowed_content_description;
    public static final int character_counter_pattern;
    public static final int chip_text = 0x7f12006a;
    /**
     * This takes 0x006c, which leaves 0x006b unused; the next two blank finals jump to 0x00ad and
     * 0x00e0, and the fab entries carry on from 0x00e1.
     */
    public static final int clear_text_end_icon_content_description;
    public static final int error_icon_content_description;
    public static final int exposed_dropdown_menu_content_description;
    public static final int fab_transformation_scrim_behavior = 0x7f1200e1;
    public static final int fab_transformation_sheet_behavior = 0x7f1200e2;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1200f7;
    public static final int icon_content_description = 0x7f1200f8;
    public static final int mtrl_badge_numberless_content_description = 0x7f12010c;
    /**
     * Assigned 0x010d at run time, this fills the slot between the badge entry at 0x010c and the
     * suffix entry at 0x010e.
     */
    public static final int mtrl_chip_close_icon_content_description;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f12010e;
    public static final int mtrl_picker_a11y_next_month = 0x7f12010f;
    public static final int mtrl_picker_a11y_prev_month = 0x7f120110;
    /**
     * The picker strings from 0x010f to 0x012d form one unbroken range, with inline and
     * static-block fields mixed together; for example, cancel is 0x0112 and confirm 0x0113, both
     * written inline, while the blank final announce_current_selection takes 0x0111 between them
     * and its predecessor.
     */
    public static final int mtrl_picker_announce_current_selection;
    public static final int mtrl_picker_cancel = 0x7f120112;
    public static final int mtrl_picker_confirm = 0x7f120113;
    public static final int mtrl_picker_date_header_selected;
    public static final int mtrl_picker_date_header_title = 0x7f120115;
    public static final int mtrl_picker_date_header_unselected;
    public static final int mtrl_picker_day_of_week_column_header;
    public static final int mtrl_picker_invalid_format;
    public static final int mtrl_picker_invalid_format_example;
    public static final int mtrl_picker_invalid_format_use;
    public static final int mtrl_picker_invalid_range;
    public static final int mtrl_picker_navigate_to_year_description;
    public static final int mtrl_picker_out_of_range;
    public static final int mtrl_picker_range_header_only_end_selected;
    public static final int mtrl_picker_range_header_only_start_selected;
    public static final int mtrl_picker_range_header_selected;
    public static final int mtrl_picker_range_header_title = 0x7f120121;
    public static final int mtrl_picker_range_header_unselected;
    public static final int mtrl_picker_save = 0x7f120123;
    public static final int mtrl_picker_text_input_date_hint = 0x7f120124;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f120125;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f120126;
    public static final int mtrl_picker_text_input_day_abbr;
    public static final int mtrl_picker_text_input_month_abbr;
    public static final int mtrl_picker_text_input_year_abbr;
    public static final int mtrl_picker_toggle_to_calendar_input_mode;
    public static final int mtrl_picker_toggle_to_day_selection;
    public static final int mtrl_picker_toggle_to_text_input_mode;
    public static final int mtrl_picker_toggle_to_year_selection;
    /**
     * This blank final is assigned 0x0149, just before the four inline path entries at 0x014a
     * through 0x014d.
     */
    public static final int password_toggle_content_description;
    public static final int path_password_eye = 0x7f12014a;
    public static final int path_password_eye_mask_strike_through = 0x7f12014b;
    public static final int path_password_eye_mask_visible = 0x7f12014c;
    public static final int path_password_strike_through = 0x7f12014d;
    public static final int search_menu_title = 0x7f12017e;
    /**
     * At 0x7f120187 this is the largest value in the class, following search_menu_title at 0x017e.
     */
    public static final int status_bar_notification_info_overflow = 0x7f120187;

    static {
        // Runs once, at class initialization, and assigns each blank final exactly once in
        // declaration order; a static final field that is not assigned here, or is assigned twice,
        // is a compile error. Because these are not constant expressions, changing a value here
        // takes effect for callers without recompiling them, unlike the inline literals above.
        character_counter_content_description = 0x7f120067;
        character_counter_overflowed_content_description = 0x7f120068;
        character_counter_pattern = 0x7f120069;
        clear_text_end_icon_content_description = 0x7f12006c;
        error_icon_content_description = 0x7f1200ad;
        exposed_dropdown_menu_content_description = 0x7f1200e0;
        mtrl_chip_close_icon_content_description = 0x7f12010d;
        mtrl_picker_announce_current_selection = 0x7f120111;
        mtrl_picker_date_header_selected = 0x7f120114;
        mtrl_picker_date_header_unselected = 0x7f120116;
        mtrl_picker_day_of_week_column_header = 0x7f120117;
        mtrl_picker_invalid_format = 0x7f120118;
        mtrl_picker_invalid_format_example = 0x7f120119;
        mtrl_picker_invalid_format_use = 0x7f12011a;
        mtrl_picker_invalid_range = 0x7f12011b;
        mtrl_picker_navigate_to_year_description = 0x7f12011c;
        mtrl_picker_out_of_range = 0x7f12011d;
        mtrl_picker_range_header_only_end_selected = 0x7f12011e;
        mtrl_picker_range_header_only_start_selected = 0x7f12011f;
        mtrl_picker_range_header_selected = 0x7f120120;
        mtrl_picker_range_header_unselected = 0x7f120122;
        mtrl_picker_text_input_day_abbr = 0x7f120127;
        mtrl_picker_text_input_month_abbr = 0x7f120128;
        mtrl_picker_text_input_year_abbr = 0x7f120129;
        mtrl_picker_toggle_to_calendar_input_mode = 0x7f12012a;
        mtrl_picker_toggle_to_day_selection = 0x7f12012b;
        mtrl_picker_toggle_to_text_input_mode = 0x7f12012c;
        mtrl_picker_toggle_to_year_selection = 0x7f12012d;
        password_toggle_content_description = 0x7f120149;
    }
}
