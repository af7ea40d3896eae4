/*
 * Holds named int constants and nothing else: no methods, no instance state and no required call
 * order, so the values themselves are all that other code shares through this class. The 110
 * values form one unbroken run from 2130903040 to 2130903149, rising by one from each field to the
 * next in the same ASCII order as the field names. Every field is a static final int set from a
 * literal, which makes it a compile-time constant that javac copies into each class that reads it,
 * so a changed value reaches those classes only when they are recompiled.
 */
package unnamed;

/**
 * Declared final so no subclass can add to or shadow these constants; since every member is
 * static, callers read them as LayoutIds.name without an instance.
 */
public final class LayoutIds {
    /**
     * Lowest value of the run. Each later field is one above the field before it, so a field's
     * value is 2130903040 plus its position counted from zero: abc_action_bar_up_container, at
     * position 1, is 2130903041.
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
    public static final int activity_generic = 2130903065;
    public static final int activity_main = 2130903066;
    /**
     * ViewIds also declares checkbox, as 2131624046. The two fields have different values, so
     * callers must qualify the name with its class, and with static imports of both classes a bare
     * checkbox would be rejected as ambiguous.
     */
    public static final int checkbox = 2130903067;
    public static final int com_facebook_activity_layout = 2130903068;
    public static final int com_facebook_device_auth_dialog_fragment = 2130903069;
    public static final int com_facebook_login_fragment = 2130903070;
    public static final int com_facebook_tooltip_bubble = 2130903071;
    public static final int design_layout_snackbar = 2130903072;
    public static final int design_layout_snackbar_include = 2130903073;
    public static final int design_layout_tab_icon = 2130903074;
    public static final int design_layout_tab_text = 2130903075;
    /**
     * The same name in ViewIds holds 2131624094; which value a caller gets depends only on the
     * class it qualifies the name with.
     */
    public static final int design_menu_item_action_area = 2130903076;
    public static final int design_navigation_item = 2130903077;
    public static final int design_navigation_item_header = 2130903078;
    public static final int design_navigation_item_separator = 2130903079;
    public static final int design_navigation_item_subheader = 2130903080;
    public static final int design_navigation_menu = 2130903081;
    public static final int design_navigation_menu_item = 2130903082;
    public static final int drawer_filter = 2130903083;
    public static final int drawer_sort = 2130903084;
    public static final int fragment_addtour = 2130903085;
    public static final int fragment_contact = 2130903086;
    /**
     * fragment_mytour also exists in MenuIds as 2131689473. Both are ints, so the compiler cannot
     * catch one being passed where the other is expected.
     */
    public static final int fragment_mytour = 2130903087;
    /**
     * fragment_mytour_empty is fragment_mytour plus one, 2130903088, because a name that extends
     * another sorts directly after it.
     */
    public static final int fragment_mytour_empty = 2130903088;
    public static final int fragment_ngsub = 2130903089;
    public static final int fragment_stage = 2130903090;
    public static final int fragment_tour = 2130903091;
    public static final int fragment_tourlist = 2130903092;
    /**
     * A worked check of the position rule: handy is the 54th field, at position 53, and 2130903040
     * + 53 = 2130903093.
     */
    public static final int handy = 2130903093;
    public static final int list_cartography = 2130903094;
    public static final int list_info = 2130903095;
    public static final int list_location = 2130903096;
    public static final int list_location_content = 2130903097;
    public static final int list_stage = 2130903098;
    public static final int list_tour = 2130903099;
    public static final int menu_text = 2130903100;
    public static final int menu_text_icon = 2130903101;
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
    public static final int out_list_my_route = 2130903117;
    public static final int out_login_info = 2130903118;
    public static final int out_register = 2130903119;
    /**
     * ViewIds has a field with this same name and the value 2131624185, which is unrelated to the
     * value 2130903123 here.
     */
    public static final int place_autocomplete_fragment = 2130903120;
    public static final int place_autocomplete_item_powered_by_google = 2130903121;
    public static final int place_autocomplete_item_prediction = 2130903122;
    public static final int place_autocomplete_progress = 2130903123;
    public static final int select_dialog_item_material = 2130903124;
    public static final int select_dialog_multichoice_material = 2130903125;
    public static final int select_dialog_singlechoice_material = 2130903126;
    /**
     * ViewIds also has showcase_button, as 2131623947; the two values differ.
     */
    public static final int showcase_button = 2130903127;
    public static final int support_simple_spinner_dropdown_item = 2130903128;
    /**
     * tm_route sorts before every tsi_ name because 'm' precedes 's', which is why its value,
     * 2130903129, is one below the first tsi_ field.
     */
    public static final int tm_route = 2130903129;
    public static final int tsi_distance_elevation = 2130903130;
    public static final int tsi_error = 2130903131;
    public static final int tsi_error_view = 2130903132;
    public static final int tsi_fragment_history = 2130903133;
    public static final int tsi_fragment_history_empty = 2130903134;
    public static final int tsi_fragment_info_favorite = 2130903135;
    public static final int tsi_fragment_login = 2130903136;
    public static final int tsi_fragment_login_inline = 2130903137;
    /**
     * tsi_fragment_map and tsi_fragment_history (2130903133) share names with MenuIds constants
     * but not values. Each belongs to its own class.
     */
    public static final int tsi_fragment_map = 2130903138;
    public static final int tsi_fragment_myroutes = 2130903139;
    public static final int tsi_fragment_myroutes_favorites_empty = 2130903140;
    public static final int tsi_fragment_myroutes_routes_empty = 2130903141;
    public static final int tsi_fragment_nearby = 2130903142;
    public static final int tsi_fragment_route = 2130903143;
    public static final int tsi_grid = 2130903144;
    public static final int tsi_list_search_loading = 2130903145;
    public static final int tsi_location_search = 2130903146;
    public static final int tsi_loggedin_header = 2130903147;
    public static final int tsi_notification = 2130903148;
    /**
     * This is the highest value: 2130903040 + 109 = 2130903149, which matches 110 fields. Because
     * the run has no gaps or repeats, any int from 2130903040 to 2130903149 names exactly one
     * field here, at position value − 2130903040. Every ViewIds value lies above this range, the
     * lowest being 2131623936, so no int is shared between the two classes.
     */
    public static final int tsi_viewpoi = 2130903149;
}
