/*
 * Maps layout names to fixed int identifiers, held as public static final fields, so callers can
 * pass a name wherever an integer layout id is expected. Most fields get an int literal inline and
 * are therefore constant variables, which javac copies into every class that reads them. The
 * nineteen fields declared without a value are blank finals that the static initializer assigns,
 * so reads of them go to this class at run time and trigger its initialization. Read in
 * declaration order, the values of both groups rise together as one interleaved sequence.
 */
package app.resources;

/**
 * Every identifier here has the upper half 0x7f0e and differs only in its low 16 bits, which keeps
 * these ids apart from the StringIds values, whose upper half is 0x7f12; the class declares no
 * methods and holds no state beyond these fields.
 */
public final class LayoutIds {
    /**
     * An inline literal makes this a compile-time constant: code compiled against it stores
     * 0x7f0e0000 directly, so a new value here reaches callers only once they are recompiled.
     */
    public static final int abc_action_bar_title_item = 0x7f0e0000;
    public static final int abc_action_bar_up_container = 0x7f0e0001;
    public static final int abc_action_menu_item_layout = 0x7f0e0002;
    public static final int abc_action_menu_layout = 0x7f0e0003;
    public static final int abc_action_mode_bar = 0x7f0e0004;
    public static final int abc_action_mode_close_item_material = 0x7f0e0005;
    public static final int abc_activity_chooser_view = 0x7f0e0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0e0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0e0008;
    public static final int abc_alert_dialog_material = 0x7f0e0009;
    public static final int abc_alert_dialog_title_material = 0x7f0e000a;
    public static final int abc_cascading_menu_item_layout = 0x7f0e000b;
    public static final int abc_dialog_title_material = 0x7f0e000c;
    public static final int abc_expanded_menu_layout = 0x7f0e000d;
    public static final int abc_list_menu_item_checkbox = 0x7f0e000e;
    public static final int abc_list_menu_item_icon = 0x7f0e000f;
    public static final int abc_list_menu_item_layout = 0x7f0e0010;
    public static final int abc_list_menu_item_radio = 0x7f0e0011;
    public static final int abc_popup_menu_header_item_layout = 0x7f0e0012;
    public static final int abc_popup_menu_item_layout = 0x7f0e0013;
    public static final int abc_screen_content_include = 0x7f0e0014;
    public static final int abc_screen_simple = 0x7f0e0015;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0e0016;
    public static final int abc_screen_toolbar = 0x7f0e0017;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0e0018;
    public static final int abc_search_view = 0x7f0e0019;
    public static final int abc_select_dialog_material = 0x7f0e001a;
    public static final int abc_tooltip = 0x7f0e001b;
    /**
     * The low halves are not contiguous: abc_tooltip ends at 0x001b and this entry jumps to
     * 0x0046, so an id cannot be found by adding an offset to a neighbouring one.
     */
    public static final int custom_dialog = 0x7f0e0046;
    public static final int design_bottom_navigation_item = 0x7f0e004e;
    /**
     * This blank final is assigned 0x7f0e004f in the static initializer, which fills the slot
     * between 0x004e above and 0x0050 below; because it is not a constant expression, it cannot be
     * used as a switch case label.
     */
    public static final int design_bottom_sheet_dialog;
    public static final int design_layout_snackbar = 0x7f0e0050;
    public static final int design_layout_snackbar_include = 0x7f0e0051;
    public static final int design_layout_tab_icon = 0x7f0e0052;
    public static final int design_layout_tab_text = 0x7f0e0053;
    public static final int design_menu_item_action_area = 0x7f0e0054;
    /**
     * These eight blank finals take 0x0055 through 0x005c, in declaration order, from the static
     * initializer, and continue the run after design_menu_item_action_area at 0x0054.
     */
    public static final int design_navigation_item;
    public static final int design_navigation_item_header;
    public static final int design_navigation_item_separator;
    public static final int design_navigation_item_subheader;
    public static final int design_navigation_menu;
    public static final int design_navigation_menu_item;
    public static final int design_text_input_end_icon;
    public static final int design_text_input_start_icon;
    public static final int mtrl_alert_dialog = 0x7f0e00a2;
    public static final int mtrl_alert_dialog_actions = 0x7f0e00a3;
    public static final int mtrl_alert_dialog_title = 0x7f0e00a4;
    public static final int mtrl_alert_select_dialog_item = 0x7f0e00a5;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0e00a6;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0e00a7;
    /**
     * The calendar ids alternate between inline literals and static-block assignments, and
     * together they cover 0x00a8 through 0x00b1 with no hole.
     */
    public static final int mtrl_calendar_day;
    public static final int mtrl_calendar_day_of_week;
    public static final int mtrl_calendar_days_of_week = 0x7f0e00aa;
    public static final int mtrl_calendar_horizontal;
    public static final int mtrl_calendar_month = 0x7f0e00ac;
    public static final int mtrl_calendar_month_labeled;
    public static final int mtrl_calendar_month_navigation = 0x7f0e00ae;
    public static final int mtrl_calendar_months = 0x7f0e00af;
    public static final int mtrl_calendar_vertical;
    public static final int mtrl_calendar_year;
    public static final int mtrl_layout_snackbar = 0x7f0e00b2;
    public static final int mtrl_layout_snackbar_include = 0x7f0e00b3;
    public static final int mtrl_picker_actions = 0x7f0e00b4;
    /**
     * Both picker blank finals, 0x00b5 and 0x00b6, sit between mtrl_picker_actions at 0x00b4 and
     * mtrl_picker_header_dialog at 0x00b7.
     */
    public static final int mtrl_picker_dialog;
    public static final int mtrl_picker_fullscreen;
    public static final int mtrl_picker_header_dialog = 0x7f0e00b7;
    public static final int mtrl_picker_header_fullscreen = 0x7f0e00b8;
    public static final int mtrl_picker_header_selection_text = 0x7f0e00b9;
    public static final int mtrl_picker_header_title_text = 0x7f0e00ba;
    public static final int mtrl_picker_header_toggle = 0x7f0e00bb;
    public static final int mtrl_picker_text_input_date;
    public static final int mtrl_picker_text_input_date_range;
    /**
     * Another gap opens here: the previous field ends at 0x00bd and this one starts at 0x00c0, and
     * the next jump, from 0x00c1 to 0x00ca, follows one line later.
     */
    public static final int notification_action = 0x7f0e00c0;
    public static final int notification_action_tombstone = 0x7f0e00c1;
    public static final int notification_template_custom_big = 0x7f0e00ca;
    public static final int notification_template_icon_group = 0x7f0e00cb;
    public static final int notification_template_part_chronometer = 0x7f0e00cf;
    public static final int notification_template_part_time = 0x7f0e00d0;
    public static final int select_dialog_item_material = 0x7f0e00d8;
    public static final int select_dialog_multichoice_material = 0x7f0e00d9;
    public static final int select_dialog_singlechoice_material = 0x7f0e00da;
    public static final int support_simple_spinner_dropdown_item = 0x7f0e00dc;
    /**
     * These seven test entries are consecutive, running 0x00dd through 0x00e3 straight after the
     * spinner item at 0x00dc.
     */
    public static final int test_action_chip = 0x7f0e00dd;
    public static final int test_design_checkbox = 0x7f0e00de;
    public static final int test_reflow_chipgroup = 0x7f0e00df;
    public static final int test_toolbar = 0x7f0e00e0;
    public static final int test_toolbar_custom_background = 0x7f0e00e1;
    public static final int test_toolbar_elevation = 0x7f0e00e2;
    public static final int test_toolbar_surface = 0x7f0e00e3;
    public static final int text_view_with_line_height_from_appearance = 0x7f0e00e4;
    public static final int text_view_with_line_height_from_layout = 0x7f0e00e5;
    public static final int text_view_with_line_height_from_style = 0x7f0e00e6;
    public static final int text_view_with_theme_line_height = 0x7f0e00e7;
    /**
     * At 0x7f0e00e8 this is the largest value in the class.
     */
    public static final int text_view_without_line_height = 0x7f0e00e8;

    static {
        // Runs once, when the class is first initialized, and gives each blank final its single
        // assignment, as Java requires for a static final field without an initializer; leaving
        // one out or assigning one twice fails to compile. Each value lands in the gap that the
        // inline literals leave at that field's position in the declarations above.
        design_bottom_sheet_dialog = 0x7f0e004f;
        design_navigation_item = 0x7f0e0055;
        design_navigation_item_header = 0x7f0e0056;
        design_navigation_item_separator = 0x7f0e0057;
        design_navigation_item_subheader = 0x7f0e0058;
        design_navigation_menu = 0x7f0e0059;
        design_navigation_menu_item = 0x7f0e005a;
        design_text_input_end_icon = 0x7f0e005b;
        design_text_input_start_icon = 0x7f0e005c;
        mtrl_calendar_day = 0x7f0e00a8;
        mtrl_calendar_day_of_week = 0x7f0e00a9;
        mtrl_calendar_horizontal = 0x7f0e00ab;
        mtrl_calendar_month_labeled = 0x7f0e00ad;
        mtrl_calendar_vertical = 0x7f0e00b0;
        mtrl_calendar_year = 0x7f0e00b1;
        mtrl_picker_dialog = 0x7f0e00b5;
        mtrl_picker_fullscreen = 0x7f0e00b6;
        mtrl_picker_text_input_date = 0x7f0e00bc;
        mtrl_picker_text_input_date_range = 0x7f0e00bd;
    }
}
