/*
 * Maps names to fixed int values: every field is a public static final int and the class has no
 * methods. Fields written with an initializer are compile-time constants that javac copies into
 * each class that reads them. The blank ones get their literal in the static block at the end,
 * which runs when IdRes is initialized. Callers see the same number either way, but only the blank
 * fields are read from this class at run time, and only a read of one of them makes the JVM run
 * that block. Every value is a positive ten-digit literal starting 2131 and below
 * Integer.MAX_VALUE, so each fits in int.
 */
package unnamed;

/**
 * Final, so it cannot be subclassed; with no declared constructor the compiler adds a public
 * no-argument one, though every member is static and needs no instance. Fields are listed by name
 * rather than by value: the smallest value, 2131623936, is action_bar_activity_content and the
 * largest, 2131624233, is showlist.
 */
public final class IdRes
{
    /**
     * Constant variable: javac inlines 2131624147 at each use in other classes, so editing the
     * literal here leaves already compiled readers holding the old number until they are rebuilt.
     * The same holds for every field declared with an initializer.
     */
    public static final int action0 = 2131624147;
    public static final int action_bar = 2131624054;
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
    public static final int activity_chooser_view_content = 2131624025;
    public static final int additionalContainer = 2131624201;
    public static final int adjust_height = 2131623992;
    public static final int adjust_width = 2131623993;
    public static final int alertTitle = 2131624037;
    /**
     * Blank final: it has no value until the static block sets it to 2131624168. Because it is not
     * a constant variable, it cannot serve as a switch case label or an annotation element value,
     * and reading it from another class initializes IdRes first.
     */
    public static final int altitude;
    public static final int always = 2131623997;
    public static final int appbar;
    public static final int auto = 2131624005;
    public static final int automatic = 2131624017;
    public static final int avatar;
    public static final int background;
    public static final int beginning = 2131623990;
    public static final int bottom = 2131623970;
    public static final int box_count = 2131624014;
    public static final int button = 2131624015;
    public static final int buttonPanel = 2131624032;
    public static final int calligraphy_tag_id = 2131623940;
    public static final int cancel_action = 2131624148;
    public static final int cancel_button = 2131624081;
    public static final int categoryimages;
    public static final int center = 2131623971;
    public static final int center_horizontal = 2131623972;
    public static final int center_vertical = 2131623973;
    /**
     * Not related to LayoutRes.checkbox, which holds 2130903067; the two share a name but live in
     * separate classes, so the qualifying class decides which number a caller gets.
     */
    public static final int checkbox = 2131624046;
    public static final int chronometer = 2131624154;
    public static final int clear;
    public static final int clip_horizontal = 2131623985;
    public static final int clip_vertical = 2131623986;
    public static final int collapseActionView = 2131623998;
    public static final int column_two;
    public static final int com_facebook_body_frame = 2131624083;
    public static final int com_facebook_button_xout = 2131624085;
    public static final int com_facebook_device_auth_instructions = 2131624078;
    public static final int com_facebook_fragment_container = 2131624076;
    public static final int com_facebook_login_activity_progress_bar = 2131624082;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131624087;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131624086;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131624084;
    public static final int confirm;
    public static final int confirmMail;
    public static final int confirmation_code = 2131624079;
    public static final int content;
    public static final int contentPanel = 2131624038;
    /**
     * Java names are case-sensitive, so content (2131624205), contentPanel (2131624038), contentZ
     * (2131624069) and content_frame (2131624073) are four separate fields with four different
     * values.
     */
    public static final int contentZ;
    public static final int content_frame;
    public static final int createAccount;
    public static final int custom = 2131624044;
    public static final int customPanel = 2131624043;
    public static final int dark = 2131624006;
    public static final int decor_content_parent = 2131624052;
    public static final int default_activity_button = 2131624028;
    public static final int descent;
    public static final int description;
    public static final int design_menu_item_action_area = 2131624094;
    public static final int design_menu_item_action_area_stub = 2131624093;
    public static final int design_menu_item_text = 2131624092;
    public static final int design_navigation_view = 2131624091;
    public static final int detail;
    public static final int directions;
    public static final int disableHome = 2131623956;
    public static final int display_always = 2131624018;
    public static final int distance;
    public static final int distance_elevation_container;
    public static final int drawer_layout;
    public static final int edit_query = 2131624056;
    public static final int email;
    public static final int empty;
    public static final int emptyDivider;
    public static final int emptyHeader;
    public static final int emptyText = 2131624196;
    public static final int emptyTitle = 2131624195;
    public static final int end = 2131623974;
    public static final int end_padder = 2131624158;
    public static final int enterAlways = 2131623963;
    public static final int enterAlwaysCollapsed = 2131623964;
    public static final int error;
    public static final int errorText;
    /**
     * errorTitle (2131624190) and errortitle (2131624222) differ only in letter case and hold
     * different numbers; swapping one for the other still compiles, since both are int.
     */
    public static final int errorTitle;
    public static final int errorimage;
    /**
     * Sits among blank finals whose values are next to its own, errorimage at 2131624220 and
     * errorsubtitle at 2131624223, yet it is a constant variable; mixing the two kinds in one
     * group changes only whether readers inline the value, not the value itself.
     */
    public static final int errorlinear = 2131624221;
    public static final int errorsubtitle;
    public static final int errortitle;
    public static final int errorview;
    public static final int exitUntilCollapsed = 2131623965;
    public static final int expand;
    public static final int expand_activities_button = 2131624026;
    public static final int expanded_menu = 2131624045;
    public static final int facebook_login;
    public static final int fill = 2131623987;
    public static final int fill_horizontal = 2131623988;
    public static final int fill_vertical = 2131623975;
    public static final int filter;
    /**
     * The nine filter_ fields are all blank finals and take values from 2131624095
     * (filter_container) to 2131624103 (filter_surface_container), while filter just above gets
     * the unrelated 2131624164.
     */
    public static final int filter_categories;
    public static final int filter_category_title;
    public static final int filter_container;
    public static final int filter_container_linear;
    public static final int filter_length;
    public static final int filter_length_container;
    public static final int filter_length_control;
    public static final int filter_surface_container;
    public static final int filter_title;
    public static final int fixed = 2131624008;
    public static final int forgotPassword;
    public static final int handle = 2131624133;
    public static final int header;
    public static final int heightprofileview;
    public static final int highRatedCheckbox;
    public static final int highRatedTitle;
    public static final int home = 2131623942;
    public static final int homeAsUp = 2131623957;
    public static final int hybrid = 2131623994;
    public static final int icon;
    public static final int icon_only = 2131624002;
    public static final int ifRoom = 2131623999;
    public static final int image;
    public static final int imageContainer;
    public static final int info = 2131624157;
    public static final int inline = 2131624016;
    public static final int item_touch_helper_previous_elevation = 2131623943;
    public static final int items;
    public static final int labeledBackbutton;
    public static final int large = 2131624020;
    public static final int left = 2131623976;
    public static final int left_drawer;
    public static final int length;
    public static final int light = 2131624007;
    public static final int line1 = 2131624152;
    public static final int line3 = 2131624156;
    public static final int list;
    public static final int listMode = 2131623953;
    public static final int list_item = 2131624029;
    public static final int location;
    public static final int login;
    /**
     * loginContainer is 2131624198 and is inlined into readers, while login_container below is a
     * blank final set to 2131624204 in the static block; the names look alike, but the numbers and
     * the way they are read differ.
     */
    public static final int loginContainer = 2131624198;
    public static final int login_container;
    public static final int mainLogin;
    public static final int main_toolbar;
    public static final int map_container;
    public static final int map_controls;
    public static final int map_root;
    public static final int media_actions = 2131624150;
    public static final int messenger_send_button = 2131624146;
    public static final int middle = 2131623991;
    public static final int mini = 2131623989;
    public static final int multiply = 2131623980;
    public static final int navigation_header_container = 2131624090;
    public static final int nearby;
    public static final int never = 2131624000;
    public static final int never_display = 2131624019;
    public static final int none = 2131623958;
    public static final int normal = 2131623954;
    public static final int open_graph = 2131624011;
    public static final int page = 2131624012;
    public static final int pager;
    public static final int parallax = 2131623968;
    public static final int parentPanel = 2131624034;
    public static final int password;
    public static final int pin = 2131623969;
    /**
     * The eight place_autocomplete_ constants occupy 2131624180 through 2131624187 with no gaps,
     * and the blank descent field takes the next value, 2131624188.
     */
    public static final int place_autocomplete_clear_button = 2131624182;
    public static final int place_autocomplete_powered_by_google = 2131624184;
    public static final int place_autocomplete_prediction_primary_text = 2131624186;
    public static final int place_autocomplete_prediction_secondary_text = 2131624187;
    public static final int place_autocomplete_progress = 2131624185;
    public static final int place_autocomplete_search_button = 2131624180;
    public static final int place_autocomplete_search_input = 2131624181;
    public static final int place_autocomplete_separator = 2131624183;
    public static final int premium;
    /**
     * Three similar names carry three values: progress is 2131624194 and progressBar 2131624179,
     * both set in the static block, while progress_bar is the constant 2131624080.
     */
    public static final int progress;
    public static final int progressBar;
    public static final int progress_bar = 2131624080;
    public static final int progress_circular = 2131623944;
    public static final int progress_horizontal = 2131623945;
    public static final int protection;
    public static final int radio = 2131624048;
    public static final int rating;
    public static final int reasonBlurb;
    public static final int retry;
    public static final int right = 2131623977;
    public static final int root = 2131624126;
    public static final int routeProgress;
    public static final int satellite = 2131623995;
    public static final int screen = 2131623981;
    public static final int scroll = 2131623966;
    public static final int scrollIndicatorDown = 2131624042;
    public static final int scrollIndicatorUp = 2131624039;
    public static final int scrollView = 2131624040;
    public static final int scrollable = 2131624009;
    /**
     * search (2131624210) is a blank final, whereas searchContainer, searchQuery and the search_
     * fields that follow are constants, so among them only a read of search or searchControls
     * makes IdRes initialize.
     */
    public static final int search;
    public static final int searchContainer = 2131624160;
    public static final int searchControls;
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
    public static final int selectorTag;
    public static final int share;
    public static final int shortcut = 2131624047;
    public static final int showCustom = 2131623959;
    public static final int showHome = 2131623960;
    public static final int showTitle = 2131623961;
    public static final int showcase_button = 2131623947;
    public static final int showcase_sub_text = 2131623948;
    public static final int showcase_title_text = 2131623949;
    /**
     * showlist holds 2131624233, the largest value in the class, and showmap just below holds
     * 2131624232; both are assigned in the static block.
     */
    public static final int showlist;
    public static final int showmap;
    public static final int slidingDrawer;
    public static final int small = 2131624021;
    public static final int snackbar_action = 2131624089;
    public static final int snackbar_text = 2131624088;
    public static final int snap = 2131623967;
    public static final int sortModeSelector;
    public static final int sortViews;
    public static final int sort_actual_route;
    public static final int sort_start_end;
    public static final int spacer = 2131624033;
    public static final int split_action_bar = 2131623950;
    public static final int src_atop = 2131623982;
    public static final int src_in = 2131623983;
    public static final int src_over = 2131623984;
    public static final int standard = 2131624003;
    public static final int start = 2131623978;
    public static final int status_bar_latest_event_content = 2131624149;
    public static final int submit_area = 2131624065;
    public static final int subsubtitle;
    public static final int subtitle;
    public static final int subtitleContainer = 2131624136;
    public static final int tabMode = 2131623955;
    public static final int tabShadow;
    public static final int tabs;
    public static final int terrain = 2131623996;
    public static final int text;
    public static final int text2 = 2131624155;
    public static final int textSpacerNoButtons = 2131624041;
    public static final int textView = 2131624077;
    /**
     * til_email (2131624172), til_username (2131624174) and til_password (2131624176) interleave
     * by value with the blank fields email (2131624173), username (2131624175) and password
     * (2131624177).
     */
    public static final int til_email;
    public static final int til_password;
    public static final int til_username;
    public static final int time = 2131624153;
    public static final int title;
    public static final int title_template = 2131624036;
    public static final int top = 2131623979;
    public static final int topPanel = 2131624035;
    public static final int tsi_favorites_add;
    public static final int tsi_favorites_remove;
    public static final int type;
    public static final int unknown = 2131624013;
    public static final int up = 2131623951;
    public static final int useLogo = 2131623962;
    public static final int username;
    public static final int view_offset_helper = 2131623952;
    public static final int wayType;
    public static final int wide = 2131624004;
    public static final int withText = 2131624001;
    /**
     * Last declared field; its constant 2131624010 lies mid-range, another case where declaration
     * order does not follow value.
     */
    public static final int wrap_content = 2131624010;

    /**
     * Runs once, when the JVM initializes IdRes, for example on the first read of a blank field
     * such as IdRes.title. Reading only constant fields like IdRes.action0 does not trigger it,
     * because their values are already compiled into the reader. Java's definite assignment rules
     * require each blank final above to be assigned here exactly once, so adding a blank field
     * without a line here, or assigning one twice, fails to compile.
     */
    static
    {
        // Each right-hand side is a literal with no side effects, so the order of these
        // assignments does not change any result; they follow the same name order as the
        // declarations.
        altitude = 2131624168;
        appbar = 2131624071;
        avatar = 2131624218;
        background = 2131624214;
        categoryimages = 2131624142;
        clear = 2131624165;
        column_two = 2131623941;
        confirm = 2131624216;
        confirmMail = 2131624217;
        content = 2131624205;
        contentZ = 2131624069;
        content_frame = 2131624073;
        createAccount = 2131624178;
        descent = 2131624188;
        description = 2131624225;
        detail = 2131624226;
        directions = 2131624229;
        distance = 2131624137;
        distance_elevation_container = 2131624139;
        drawer_layout = 2131624070;
        email = 2131624173;
        empty = 2131624122;
        emptyDivider = 2131624193;
        emptyHeader = 2131624189;
        error = 2131624209;
        errorText = 2131624191;
        errorTitle = 2131624190;
        errorimage = 2131624220;
        errorsubtitle = 2131624223;
        errortitle = 2131624222;
        errorview = 2131624219;
        expand = 2131624212;
        facebook_login = 2131624200;
        filter = 2131624164;
        filter_categories = 2131624102;
        filter_category_title = 2131624101;
        filter_container = 2131624095;
        filter_container_linear = 2131624096;
        filter_length = 2131624099;
        filter_length_container = 2131624098;
        filter_length_control = 2131624100;
        filter_surface_container = 2131624103;
        filter_title = 2131624097;
        forgotPassword = 2131624202;
        header = 2131624170;
        heightprofileview = 2131624132;
        highRatedCheckbox = 2131624105;
        highRatedTitle = 2131624104;
        icon = 2131624030;
        image = 2131624027;
        imageContainer = 2131624224;
        items = 2131624128;
        labeledBackbutton = 2131624127;
        left_drawer = 2131624075;
        length = 2131624167;
        list = 2131624163;
        location = 2131624116;
        login = 2131624199;
        login_container = 2131624204;
        mainLogin = 2131624197;
        main_toolbar = 2131624072;
        map_container = 2131624159;
        map_controls = 2131624130;
        map_root = 2131624203;
        nearby = 2131624208;
        pager = 2131624207;
        password = 2131624177;
        premium = 2131624135;
        progress = 2131624194;
        progressBar = 2131624179;
        protection = 2131624215;
        rating = 2131624141;
        reasonBlurb = 2131624171;
        retry = 2131624192;
        routeProgress = 2131624211;
        search = 2131624210;
        searchControls = 2131624213;
        // selectorTag gets 2131623946, inside the low run from 2131623936 to 2131623979, in which
        // column_two (2131623941) is the only other blank field.
        selectorTag = 2131623946;
        share = 2131624228;
        showlist = 2131624233;
        showmap = 2131624232;
        slidingDrawer = 2131624131;
        sortModeSelector = 2131624107;
        sortViews = 2131624106;
        sort_actual_route = 2131624109;
        sort_start_end = 2131624108;
        subsubtitle = 2131624140;
        subtitle = 2131624138;
        tabShadow = 2131624074;
        tabs = 2131624206;
        text = 2131624145;
        til_email = 2131624172;
        til_password = 2131624176;
        til_username = 2131624174;
        // title gets 2131624031, close to the constant alertTitle (2131624037) and far below
        // subtitle (2131624138), so related names do not imply nearby numbers.
        title = 2131624031;
        tsi_favorites_add = 2131624230;
        tsi_favorites_remove = 2131624231;
        type = 2131624166;
        username = 2131624175;
        // Last of the assignments; once the block ends, class initialization is complete and every
        // blank field keeps the literal given here for the rest of the run.
        wayType = 2131624169;
    }
}
