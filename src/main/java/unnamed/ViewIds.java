/*
 * Holds 297 named int constants and nothing else, read statically with no state or call order
 * involved. Their values lie between 2131623936 and 2131624233, all above the highest LayoutIds
 * value, 2130903149, so no int stands for a field in both classes even where a name appears in
 * both. Fields are listed in ASCII name order, with capitals first and '_' falling between
 * capitals and lowercase letters. Unlike in LayoutIds, the values do not follow that order, so a
 * field's position says nothing about its value. As compile-time constants, the values are copied
 * by javac into each class that reads them and change there only when that class is recompiled.
 */
package unnamed;

/**
 * Declared final with only static members. To find which field holds a given int, search the
 * values, since the position rule that works for LayoutIds fails here.
 */
public final class ViewIds {
    /**
     * This is the only name here that starts with an uppercase letter, which is why it comes
     * first. Java names are case-sensitive, so mapView or mapview would not compile against it.
     */
    public static final int MapView = 2131624129;
    public static final int action0 = 2131624147;
    public static final int action_bar = 2131624054;
    /**
     * Lowest value in the class. It and the next three values, action_bar_spinner 2131623937,
     * action_menu_divider 2131623938 and action_menu_presenter 2131623939, happen to follow name
     * order, but that does not hold across the class.
     */
    public static final int action_bar_activity_content = 2131623936;
    public static final int action_bar_container = 2131624053;
    public static final int action_bar_root = 2131624049;
    public static final int action_bar_spinner = 2131623937;
    public static final int action_bar_subtitle = 2131624023;
    public static final int action_bar_title = 2131624022;
    public static final int action_context_bar = 2131624055;
    public static final int action_divider = 2131624151;
    public static final int action_menu_divider = 2131623938;
    public static final int action_menu_presenter = 2131623939;
    public static final int action_mode_bar = 2131624051;
    public static final int action_mode_bar_stub = 2131624050;
    public static final int action_mode_close_button = 2131624024;
    public static final int activate = 2131624112;
    public static final int activity_chooser_view_content = 2131624025;
    public static final int add_tour = 2131624227;
    public static final int address = 2131624118;
    public static final int address_container = 2131624117;
    public static final int adjust_height = 2131623992;
    public static final int adjust_width = 2131623993;
    public static final int alertTitle = 2131624037;
    public static final int altitude = 2131624168;
    /**
     * always, collapseActionView, ifRoom, never and withText hold the consecutive values
     * 2131623997 to 2131624001 in name order, though other fields sit between them in the listing.
     */
    public static final int always = 2131623997;
    public static final int appbar = 2131624071;
    public static final int auto = 2131624005;
    public static final int automatic = 2131624017;
    public static final int avatar = 2131624218;
    public static final int background = 2131624214;
    public static final int beginning = 2131623990;
    /**
     * bottom, center, center_horizontal, center_vertical, end, fill_vertical, left, right, start
     * and top take 2131623970 to 2131623979 in that order. fill and fill_horizontal hold
     * 2131623987 and 2131623988, so names that share a prefix need not have neighbouring values.
     */
    public static final int bottom = 2131623970;
    public static final int box_count = 2131624014;
    public static final int button = 2131624015;
    public static final int buttonPanel = 2131624032;
    public static final int call = 2131624114;
    public static final int calligraphy_tag_id = 2131623940;
    public static final int cancel_action = 2131624148;
    public static final int cancel_button = 2131624081;
    public static final int categoryimages = 2131624142;
    public static final int center = 2131623971;
    public static final int center_horizontal = 2131623972;
    public static final int center_vertical = 2131623973;
    /**
     * LayoutIds declares checkbox too, as 2130903067; callers choose between the two only by the
     * class they qualify the name with.
     */
    public static final int checkbox = 2131624046;
    public static final int chronometer = 2131624154;
    public static final int clear = 2131624165;
    public static final int clip_horizontal = 2131623985;
    public static final int clip_vertical = 2131623986;
    public static final int collapseActionView = 2131623998;
    public static final int column_two = 2131623941;
    public static final int com_facebook_body_frame = 2131624083;
    public static final int com_facebook_button_xout = 2131624085;
    public static final int com_facebook_device_auth_instructions = 2131624078;
    public static final int com_facebook_fragment_container = 2131624076;
    public static final int com_facebook_login_activity_progress_bar = 2131624082;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131624087;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131624086;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131624084;
    public static final int confirm = 2131624216;
    public static final int confirmMail = 2131624217;
    public static final int confirmation_code = 2131624079;
    public static final int content = 2131624205;
    public static final int contentPanel = 2131624038;
    public static final int contentZ = 2131624069;
    public static final int content_frame = 2131624073;
    public static final int coordinates = 2131624119;
    public static final int createAccount = 2131624178;
    public static final int custom = 2131624044;
    public static final int customPanel = 2131624043;
    public static final int dark = 2131624006;
    public static final int decor_content_parent = 2131624052;
    public static final int default_activity_button = 2131624028;
    public static final int descent = 2131624188;
    public static final int description = 2131624225;
    /**
     * This name is shared with a LayoutIds field whose value is 2130903076. Here the value is
     * 2131624094, one above design_menu_item_action_area_stub at 2131624093.
     */
    public static final int design_menu_item_action_area = 2131624094;
    public static final int design_menu_item_action_area_stub = 2131624093;
    public static final int design_menu_item_text = 2131624092;
    public static final int design_navigation_view = 2131624091;
    public static final int detail = 2131624226;
    public static final int directions = 2131624229;
    public static final int disableHome = 2131623956;
    public static final int display_always = 2131624018;
    public static final int distance = 2131624137;
    public static final int distance_elevation_container = 2131624139;
    public static final int downloadProgress = 2131624113;
    public static final int downloadStatus = 2131624111;
    public static final int drawer_layout = 2131624070;
    public static final int edit_query = 2131624056;
    public static final int email = 2131624173;
    public static final int empty = 2131624122;
    public static final int emptyDivider = 2131624193;
    public static final int emptyHeader = 2131624189;
    public static final int emptyText = 2131624196;
    public static final int emptyTitle = 2131624195;
    public static final int end = 2131623974;
    public static final int end_padder = 2131624158;
    public static final int enterAlways = 2131623963;
    public static final int enterAlwaysCollapsed = 2131623964;
    public static final int error = 2131624209;
    public static final int errorText = 2131624191;
    /**
     * Differs from errortitle only in the case of one letter, yet the two are separate fields,
     * 2131624190 here and 2131624222 for errortitle. A slip in case still compiles and yields the
     * other value.
     */
    public static final int errorTitle = 2131624190;
    public static final int errorimage = 2131624220;
    public static final int errorlinear = 2131624221;
    public static final int errorsubtitle = 2131624223;
    public static final int errortitle = 2131624222;
    /**
     * errorview, errorimage, errorlinear, errortitle and errorsubtitle hold 2131624219 to
     * 2131624223 in that order, which is not their name order. error itself sits elsewhere, at
     * 2131624209.
     */
    public static final int errorview = 2131624219;
    public static final int exitUntilCollapsed = 2131623965;
    public static final int expand = 2131624212;
    public static final int expand_activities_button = 2131624026;
    public static final int expanded_menu = 2131624045;
    public static final int facebook_login = 2131624200;
    public static final int fill = 2131623987;
    public static final int fill_horizontal = 2131623988;
    public static final int fill_vertical = 2131623975;
    /**
     * filter, at 2131624164, sits apart from the filter_ fields. Those hold 2131624095 to
     * 2131624103 in the value order container, container_linear, title, length_container, length,
     * length_control, category_title, categories, surface_container.
     */
    public static final int filter = 2131624164;
    public static final int filter_categories = 2131624102;
    public static final int filter_category_title = 2131624101;
    public static final int filter_container = 2131624095;
    public static final int filter_container_linear = 2131624096;
    public static final int filter_length = 2131624099;
    public static final int filter_length_container = 2131624098;
    public static final int filter_length_control = 2131624100;
    public static final int filter_surface_container = 2131624103;
    public static final int filter_title = 2131624097;
    public static final int fixed = 2131624008;
    public static final int forgotPassword = 2131624202;
    public static final int handle = 2131624133;
    public static final int header = 2131624170;
    public static final int heightprofileview = 2131624132;
    /**
     * highRatedTitle 2131624104 and highRatedCheckbox 2131624105, then sortViews,
     * sortModeSelector, sort_start_end, sort_actual_route and tourNumber at 2131624106 to
     * 2131624110, continue straight on from the filter_ values.
     */
    public static final int highRatedCheckbox = 2131624105;
    public static final int highRatedTitle = 2131624104;
    public static final int home = 2131623942;
    public static final int homeAsUp = 2131623957;
    public static final int hybrid = 2131623994;
    public static final int icon = 2131624030;
    public static final int icon_only = 2131624002;
    public static final int ifRoom = 2131623999;
    public static final int image = 2131624027;
    public static final int imageContainer = 2131624224;
    public static final int info = 2131624157;
    public static final int inline = 2131624016;
    public static final int item_touch_helper_previous_elevation = 2131623943;
    public static final int items = 2131624128;
    public static final int labeledBackbutton = 2131624127;
    public static final int large = 2131624020;
    public static final int latitudeLongitude = 2131624120;
    public static final int left = 2131623976;
    public static final int left_drawer = 2131624075;
    public static final int length = 2131624167;
    public static final int light = 2131624007;
    public static final int line1 = 2131624152;
    public static final int line3 = 2131624156;
    public static final int list = 2131624163;
    /**
     * listMode 2131623953, normal 2131623954 and tabMode 2131623955 are consecutive; names do not
     * need to be near each other in the listing for their values to be.
     */
    public static final int listMode = 2131623953;
    public static final int list_item = 2131624029;
    public static final int listview = 2131624134;
    public static final int loading = 2131624124;
    public static final int locate_button = 2131624115;
    public static final int locate_progress = 2131624121;
    public static final int location = 2131624116;
    public static final int login = 2131624199;
    /**
     * loginContainer (2131624198) and login_container (2131624204) differ only in case and an
     * underscore, but they are separate values. The same holds for mainLogin 2131624197 and login
     * 2131624199 around them.
     */
    public static final int loginContainer = 2131624198;
    public static final int login_container = 2131624204;
    public static final int logo = 2131624125;
    public static final int mainLogin = 2131624197;
    public static final int main_toolbar = 2131624072;
    public static final int map_container = 2131624159;
    public static final int map_controls = 2131624130;
    public static final int map_root = 2131624203;
    public static final int mapstatus = 2131624144;
    public static final int media_actions = 2131624150;
    public static final int messenger_send_button = 2131624146;
    public static final int middle = 2131623991;
    public static final int mini = 2131623989;
    /**
     * multiply, screen, src_atop, src_in and src_over hold 2131623980 to 2131623984 in name order.
     * They are directly followed by clip_horizontal and clip_vertical at 2131623985 and
     * 2131623986.
     */
    public static final int multiply = 2131623980;
    public static final int navigation_header_container = 2131624090;
    public static final int nearby = 2131624208;
    public static final int never = 2131624000;
    public static final int never_display = 2131624019;
    public static final int none = 2131623958;
    public static final int normal = 2131623954;
    public static final int open_graph = 2131624011;
    public static final int page = 2131624012;
    public static final int pager = 2131624207;
    public static final int parallax = 2131623968;
    public static final int parentPanel = 2131624034;
    public static final int password = 2131624177;
    public static final int pin = 2131623969;
    /**
     * The place_autocomplete_ fields take 2131624180 to 2131624187, but search_button is lowest,
     * followed by search_input, clear_button, separator, powered_by_google, progress and the
     * primary and secondary prediction texts. Name order and value order again differ.
     */
    public static final int place_autocomplete_clear_button = 2131624182;
    public static final int place_autocomplete_powered_by_google = 2131624184;
    public static final int place_autocomplete_prediction_primary_text = 2131624186;
    public static final int place_autocomplete_prediction_secondary_text = 2131624187;
    /**
     * LayoutIds also has place_autocomplete_progress, as 2130903123; the two values are unrelated.
     */
    public static final int place_autocomplete_progress = 2131624185;
    public static final int place_autocomplete_search_button = 2131624180;
    public static final int place_autocomplete_search_input = 2131624181;
    public static final int place_autocomplete_separator = 2131624183;
    public static final int premium = 2131624135;
    /**
     * progress (2131624194), progressBar (2131624179) and progress_bar (2131624080) are three
     * different fields with three different values despite their near-identical names.
     */
    public static final int progress = 2131624194;
    public static final int progressBar = 2131624179;
    public static final int progress_bar = 2131624080;
    public static final int progress_circular = 2131623944;
    public static final int progress_horizontal = 2131623945;
    public static final int protection = 2131624215;
    public static final int radio = 2131624048;
    public static final int rating = 2131624141;
    public static final int reasonBlurb = 2131624171;
    public static final int retry = 2131624192;
    public static final int right = 2131623977;
    public static final int root = 2131624126;
    public static final int routeProgress = 2131624211;
    public static final int satellite = 2131623995;
    public static final int screen = 2131623981;
    public static final int scroll = 2131623966;
    public static final int scrollIndicatorDown = 2131624042;
    public static final int scrollIndicatorUp = 2131624039;
    public static final int scrollView = 2131624040;
    public static final int scrollable = 2131624009;
    /**
     * search, searchContainer, searchControls, searchQuery and search_card hold values between
     * 2131624160 and 2131624213. They stand apart from the run 2131624056 to 2131624067, which
     * holds edit_query, submit_area and every search_ field except search_card.
     */
    public static final int search = 2131624210;
    public static final int searchContainer = 2131624160;
    public static final int searchControls = 2131624213;
    public static final int searchQuery = 2131624162;
    public static final int search_badge = 2131624058;
    public static final int search_bar = 2131624057;
    public static final int search_button = 2131624059;
    public static final int search_card = 2131624161;
    public static final int search_close_btn = 2131624064;
    public static final int search_edit_frame = 2131624060;
    public static final int search_go_btn = 2131624066;
    public static final int search_mag_icon = 2131624061;
    public static final int search_plate = 2131624062;
    public static final int search_src_text = 2131624063;
    public static final int search_voice_btn = 2131624067;
    public static final int select_dialog_listview = 2131624068;
    public static final int selectorTag = 2131623946;
    public static final int share = 2131624228;
    public static final int shortcut = 2131624047;
    public static final int showCustom = 2131623959;
    public static final int showHome = 2131623960;
    public static final int showTitle = 2131623961;
    /**
     * Also in LayoutIds, as 2130903127. Here it starts a run with showcase_sub_text at 2131623948
     * and showcase_title_text at 2131623949.
     */
    public static final int showcase_button = 2131623947;
    public static final int showcase_sub_text = 2131623948;
    public static final int showcase_title_text = 2131623949;
    /**
     * Highest value in the class, 2131624233; showmap is one below it at 2131624232.
     */
    public static final int showlist = 2131624233;
    public static final int showmap = 2131624232;
    public static final int slidingDrawer = 2131624131;
    public static final int small = 2131624021;
    public static final int snackbar_action = 2131624089;
    public static final int snackbar_text = 2131624088;
    public static final int snap = 2131623967;
    public static final int sortModeSelector = 2131624107;
    public static final int sortViews = 2131624106;
    public static final int sort_actual_route = 2131624109;
    public static final int sort_start_end = 2131624108;
    public static final int spacer = 2131624033;
    public static final int split_action_bar = 2131623950;
    public static final int src_atop = 2131623982;
    public static final int src_in = 2131623983;
    public static final int src_over = 2131623984;
    public static final int standard = 2131624003;
    public static final int start = 2131623978;
    public static final int static_map = 2131624143;
    public static final int status_bar_latest_event_content = 2131624149;
    public static final int submit_area = 2131624065;
    public static final int subsubtitle = 2131624140;
    public static final int subtitle = 2131624138;
    public static final int subtitleContainer = 2131624136;
    public static final int tabMode = 2131623955;
    public static final int tabShadow = 2131624074;
    public static final int tabs = 2131624206;
    public static final int terrain = 2131623996;
    /**
     * text (2131624145), text2 (2131624155) and textView (2131624077) are unrelated values; the
     * digit in text2 gives no offset from text.
     */
    public static final int text = 2131624145;
    public static final int text2 = 2131624155;
    public static final int textSpacerNoButtons = 2131624041;
    public static final int textView = 2131624077;
    /**
     * Each til_ field is one below the field it precedes by value: til_email 2131624172 and email
     * 2131624173, til_username 2131624174 and username 2131624175, til_password 2131624176 and
     * password 2131624177. createAccount comes next at 2131624178.
     */
    public static final int til_email = 2131624172;
    public static final int til_password = 2131624176;
    public static final int til_username = 2131624174;
    public static final int time = 2131624153;
    public static final int title = 2131624031;
    public static final int title_template = 2131624036;
    public static final int top = 2131623979;
    public static final int topPanel = 2131624035;
    public static final int tour = 2131624123;
    public static final int tourNumber = 2131624110;
    /**
     * tsi_favorites_add 2131624230 and tsi_favorites_remove 2131624231 are one apart, with
     * directions 2131624229 just below them and showmap 2131624232 just above.
     */
    public static final int tsi_favorites_add = 2131624230;
    public static final int tsi_favorites_remove = 2131624231;
    public static final int type = 2131624166;
    public static final int unknown = 2131624013;
    public static final int up = 2131623951;
    public static final int useLogo = 2131623962;
    public static final int username = 2131624175;
    public static final int view_offset_helper = 2131623952;
    public static final int wayType = 2131624169;
    public static final int wide = 2131624004;
    public static final int withText = 2131624001;
    /**
     * Last field by name, yet its value, 2131624010, is near the low end; being last in the
     * listing does not mean holding the highest value.
     */
    public static final int wrap_content = 2131624010;
}
