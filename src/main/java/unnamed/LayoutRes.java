/*
 * Maps layout names to int values with the same two kinds of field as IdRes: initialized fields
 * are constant variables inlined by javac into readers, and blank finals are filled in by the
 * static block when the JVM initializes LayoutRes. Read in declaration order, the values climb
 * from 2130903040 to 2130903149 without ever dropping, and the static block's literals fit into
 * that same rising run. Names repeated from IdRes or MiscRes belong to separate fields with their
 * own numbers.
 */
package unnamed;

public final class LayoutRes
{
    /**
     * First of 25 consecutive values, 2130903040 through 2130903064, held by the abc_ fields in
     * the order listed.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_dialog_title_material = 2130903051;
    public static final int abc_expanded_menu_layout = 2130903052;
    public static final int abc_list_menu_item_checkbox = 2130903053;
    public static final int abc_list_menu_item_icon = 2130903054;
    public static final int abc_list_menu_item_layout = 2130903055;
    public static final int abc_list_menu_item_radio = 2130903056;
    public static final int abc_popup_menu_item_layout = 2130903057;
    public static final int abc_screen_content_include = 2130903058;
    public static final int abc_screen_simple = 2130903059;
    public static final int abc_screen_simple_overlay_action_mode = 2130903060;
    public static final int abc_screen_toolbar = 2130903061;
    public static final int abc_search_dropdown_item_icons_2line = 2130903062;
    public static final int abc_search_view = 2130903063;
    public static final int abc_select_dialog_material = 2130903064;
    /**
     * Blank final set to 2130903065 in the static block, one past abc_select_dialog_material, so
     * the rising run continues across both kinds of field; like every blank field, it cannot be a
     * switch case label.
     */
    public static final int activity_generic;
    public static final int activity_main;
    /**
     * Different from IdRes.checkbox (2131624046): this field holds 2130903067, so the class prefix
     * decides which number is used.
     */
    public static final int checkbox;
    public static final int com_facebook_activity_layout = 2130903068;
    public static final int com_facebook_device_auth_dialog_fragment = 2130903069;
    public static final int com_facebook_login_fragment = 2130903070;
    public static final int com_facebook_tooltip_bubble = 2130903071;
    public static final int design_layout_snackbar = 2130903072;
    public static final int design_layout_snackbar_include = 2130903073;
    public static final int design_layout_tab_icon = 2130903074;
    public static final int design_layout_tab_text = 2130903075;
    public static final int design_menu_item_action_area = 2130903076;
    public static final int design_navigation_item = 2130903077;
    public static final int design_navigation_item_header = 2130903078;
    public static final int design_navigation_item_separator = 2130903079;
    public static final int design_navigation_item_subheader = 2130903080;
    public static final int design_navigation_menu = 2130903081;
    public static final int design_navigation_menu_item = 2130903082;
    public static final int drawer_filter = 2130903083;
    public static final int drawer_sort = 2130903084;
    /**
     * fragment_ngsub gets 2130903089, while drawer_sort just above holds 2130903084, so no field
     * in this class holds 2130903085 through 2130903088.
     */
    public static final int fragment_ngsub;
    /**
     * handy is 2130903093; no field here holds 2130903090 through 2130903092, and the next field,
     * list_location, jumps to 2130903096.
     */
    public static final int handy = 2130903093;
    public static final int list_location;
    public static final int list_location_content = 2130903097;
    /**
     * menu_text gets 2130903100, three past list_location_content at 2130903097, leaving
     * 2130903098 and 2130903099 unused here; menu_text_icon takes 2130903101.
     */
    public static final int menu_text;
    public static final int menu_text_icon;
    /**
     * The six messenger_ constants run from 2130903102 to 2130903107, and the eight notification_
     * constants follow at 2130903108 to 2130903115.
     */
    public static final int messenger_button_send_blue_large = 2130903102;
    public static final int messenger_button_send_blue_round = 2130903103;
    public static final int messenger_button_send_blue_small = 2130903104;
    public static final int messenger_button_send_white_large = 2130903105;
    public static final int messenger_button_send_white_round = 2130903106;
    public static final int messenger_button_send_white_small = 2130903107;
    public static final int notification_media_action = 2130903108;
    public static final int notification_media_cancel_action = 2130903109;
    public static final int notification_template_big_media = 2130903110;
    public static final int notification_template_big_media_narrow = 2130903111;
    public static final int notification_template_lines = 2130903112;
    public static final int notification_template_media = 2130903113;
    public static final int notification_template_part_chronometer = 2130903114;
    public static final int notification_template_part_time = 2130903115;
    public static final int out_home = 2130903116;
    public static final int out_list_my_route;
    public static final int out_login_info = 2130903118;
    public static final int out_register;
    public static final int place_autocomplete_fragment = 2130903120;
    public static final int place_autocomplete_item_powered_by_google = 2130903121;
    public static final int place_autocomplete_item_prediction = 2130903122;
    public static final int place_autocomplete_progress = 2130903123;
    public static final int select_dialog_item_material = 2130903124;
    public static final int select_dialog_multichoice_material = 2130903125;
    public static final int select_dialog_singlechoice_material = 2130903126;
    public static final int showcase_button = 2130903127;
    public static final int support_simple_spinner_dropdown_item = 2130903128;
    public static final int tm_route = 2130903129;
    public static final int tsi_distance_elevation = 2130903130;
    public static final int tsi_error;
    public static final int tsi_error_view;
    /**
     * Shares its name with MiscRes.tsi_fragment_history, which holds 2131689476; this field's
     * value, set in the static block, is 2130903133.
     */
    public static final int tsi_fragment_history;
    public static final int tsi_fragment_history_empty = 2130903134;
    public static final int tsi_fragment_info_favorite;
    public static final int tsi_fragment_login;
    public static final int tsi_fragment_login_inline;
    /**
     * In the same way, MiscRes.tsi_fragment_map holds 2131689478 while this field gets 2130903138,
     * so swapping the two changes the number a caller receives.
     */
    public static final int tsi_fragment_map;
    public static final int tsi_fragment_myroutes;
    public static final int tsi_fragment_myroutes_favorites_empty;
    public static final int tsi_fragment_myroutes_routes_empty;
    public static final int tsi_fragment_nearby;
    public static final int tsi_fragment_route;
    public static final int tsi_grid;
    public static final int tsi_list_search_loading = 2130903145;
    public static final int tsi_location_search;
    public static final int tsi_loggedin_header;
    public static final int tsi_notification;
    public static final int tsi_viewpoi;

    /**
     * Runs once during class initialization, triggered by the first read of any blank field here,
     * and must assign each of them exactly once for the class to compile. Reading only initialized
     * fields such as handy never runs it.
     */
    static
    {
        // Literals follow the declaration order of the blank fields, each fitting between the
        // constants declared around its field.
        activity_generic = 2130903065;
        activity_main = 2130903066;
        checkbox = 2130903067;
        fragment_ngsub = 2130903089;
        list_location = 2130903096;
        menu_text = 2130903100;
        menu_text_icon = 2130903101;
        out_list_my_route = 2130903117;
        out_register = 2130903119;
        tsi_error = 2130903131;
        tsi_error_view = 2130903132;
        tsi_fragment_history = 2130903133;
        tsi_fragment_info_favorite = 2130903135;
        tsi_fragment_login = 2130903136;
        tsi_fragment_login_inline = 2130903137;
        tsi_fragment_map = 2130903138;
        tsi_fragment_myroutes = 2130903139;
        tsi_fragment_myroutes_favorites_empty = 2130903140;
        tsi_fragment_myroutes_routes_empty = 2130903141;
        tsi_fragment_nearby = 2130903142;
        tsi_fragment_route = 2130903143;
        tsi_grid = 2130903144;
        tsi_location_search = 2130903146;
        tsi_loggedin_header = 2130903147;
        tsi_notification = 2130903148;
        // tsi_viewpoi gets 2130903149, the largest value in the class and the end of the rising
        // run.
        tsi_viewpoi = 2130903149;
    }
}
