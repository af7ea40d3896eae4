/*
 * Declares a fixed table of named int constants, one per field, with no methods and no state that
 * changes after class initialization. Every value except one is a compile-time constant written in
 * its declaration. stage_staticmap_size alone is a blank final assigned in the static block, so
 * its value is read from this class at run time rather than copied into callers. The values are
 * all distinct, running from 2131361792 to 2131361972, so any one of them identifies exactly one
 * field.
 */
package unnamed;

/**
 * Being final with only static members, the class serves as a namespace for the constants; the
 * implicit public constructor still exists, but an instance would carry nothing. Because the
 * fields other than stage_staticmap_size are compile-time constants, code that reads them gets the
 * literal value inlined when it is compiled. Changing a number here therefore reaches other
 * classes only after they are recompiled as well.
 */
public final class DimenResourceIds {
    /**
     * Fields are ordered by name, not by value, with uppercase names first as in a plain character
     * sort. Body1 to Title take the consecutive values 2131361825 to 2131361837, and the smaller
     * values below them belong to lowercase names further down, so a lookup by value cannot rely
     * on source order.
     */
    public static final int Body1 = 2131361825;
    public static final int Body2 = 2131361826;
    public static final int Button = 2131361827;
    public static final int Caption = 2131361828;
    public static final int Display1 = 2131361829;
    public static final int Display2 = 2131361830;
    public static final int Display3 = 2131361831;
    public static final int Display4 = 2131361832;
    public static final int Headline = 2131361833;
    public static final int Menu = 2131361834;
    public static final int Subhead = 2131361835;
    public static final int Subheader = 2131361836;
    public static final int Title = 2131361837;
    /**
     * Within the abc_ group, values are not monotonic. This field is 2131361805 while the next is
     * 2131361793, so two names adjacent in the source can be far apart in value.
     */
    public static final int abc_action_bar_content_inset_material = 2131361805;
    public static final int abc_action_bar_default_height_material = 2131361793;
    public static final int abc_action_bar_default_padding_end_material = 2131361806;
    public static final int abc_action_bar_default_padding_start_material = 2131361807;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131361838;
    public static final int abc_action_bar_overflow_padding_end_material = 2131361839;
    public static final int abc_action_bar_overflow_padding_start_material = 2131361840;
    public static final int abc_action_bar_progress_bar_size = 2131361794;
    public static final int abc_action_bar_stacked_max_height = 2131361841;
    public static final int abc_action_bar_stacked_tab_max_width = 2131361842;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361843;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131361844;
    public static final int abc_action_button_min_height_material = 2131361845;
    public static final int abc_action_button_min_width_material = 2131361846;
    public static final int abc_action_button_min_width_overflow_material = 2131361847;
    /**
     * 2131361792 here is the smallest value in the class. Every value from it up to 2131361824
     * belongs to a field scattered through the list, for example
     * abc_action_bar_default_height_material at 2131361793 and
     * design_navigation_padding_top_default at 2131361824.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131361792;
    public static final int abc_button_inset_horizontal_material = 2131361848;
    public static final int abc_button_inset_vertical_material = 2131361849;
    public static final int abc_button_padding_horizontal_material = 2131361850;
    public static final int abc_button_padding_vertical_material = 2131361851;
    public static final int abc_config_prefDialogWidth = 2131361797;
    public static final int abc_control_corner_material = 2131361852;
    public static final int abc_control_inset_material = 2131361853;
    public static final int abc_control_padding_material = 2131361854;
    public static final int abc_dialog_fixed_height_major = 2131361798;
    public static final int abc_dialog_fixed_height_minor = 2131361799;
    public static final int abc_dialog_fixed_width_major = 2131361800;
    public static final int abc_dialog_fixed_width_minor = 2131361801;
    public static final int abc_dialog_list_padding_vertical_material = 2131361855;
    public static final int abc_dialog_min_width_major = 2131361802;
    public static final int abc_dialog_min_width_minor = 2131361803;
    public static final int abc_dialog_padding_material = 2131361856;
    public static final int abc_dialog_padding_top_material = 2131361857;
    public static final int abc_disabled_alpha_material_dark = 2131361858;
    public static final int abc_disabled_alpha_material_light = 2131361859;
    public static final int abc_dropdownitem_icon_width = 2131361860;
    public static final int abc_dropdownitem_text_padding_left = 2131361861;
    public static final int abc_dropdownitem_text_padding_right = 2131361862;
    public static final int abc_edit_text_inset_bottom_material = 2131361863;
    public static final int abc_edit_text_inset_horizontal_material = 2131361864;
    public static final int abc_edit_text_inset_top_material = 2131361865;
    public static final int abc_floating_window_z = 2131361866;
    public static final int abc_list_item_padding_horizontal_material = 2131361867;
    public static final int abc_panel_menu_list_width = 2131361868;
    public static final int abc_search_view_preferred_width = 2131361869;
    public static final int abc_search_view_text_min_width = 2131361804;
    public static final int abc_seekbar_track_background_height_material = 2131361870;
    public static final int abc_seekbar_track_progress_height_material = 2131361871;
    public static final int abc_select_dialog_padding_start_material = 2131361872;
    public static final int abc_switch_padding = 2131361823;
    public static final int abc_text_size_body_1_material = 2131361873;
    public static final int abc_text_size_body_2_material = 2131361874;
    public static final int abc_text_size_button_material = 2131361875;
    public static final int abc_text_size_caption_material = 2131361876;
    public static final int abc_text_size_display_1_material = 2131361877;
    public static final int abc_text_size_display_2_material = 2131361878;
    public static final int abc_text_size_display_3_material = 2131361879;
    public static final int abc_text_size_display_4_material = 2131361880;
    public static final int abc_text_size_headline_material = 2131361881;
    public static final int abc_text_size_large_material = 2131361882;
    public static final int abc_text_size_medium_material = 2131361883;
    public static final int abc_text_size_menu_material = 2131361884;
    public static final int abc_text_size_small_material = 2131361885;
    public static final int abc_text_size_subhead_material = 2131361886;
    public static final int abc_text_size_subtitle_material_toolbar = 2131361795;
    public static final int abc_text_size_title_material = 2131361887;
    public static final int abc_text_size_title_material_toolbar = 2131361796;
    public static final int action_bar_offset = 2131361888;
    public static final int avatar_size = 2131361889;
    public static final int button_margin = 2131361890;
    public static final int cardview_compat_inset_shadow = 2131361891;
    public static final int cardview_default_elevation = 2131361892;
    public static final int cardview_default_radius = 2131361893;
    /**
     * The fields from this one through the share button and tooltip entries run consecutively from
     * 2131361894 to 2131361915, so their order by value matches their order by name.
     */
    public static final int com_facebook_auth_dialog_corner_radius = 2131361894;
    public static final int com_facebook_auth_dialog_corner_radius_oversized = 2131361895;
    public static final int com_facebook_button_corner_radius = 2131361896;
    public static final int com_facebook_likeboxcountview_border_radius = 2131361897;
    public static final int com_facebook_likeboxcountview_border_width = 2131361898;
    public static final int com_facebook_likeboxcountview_caret_height = 2131361899;
    public static final int com_facebook_likeboxcountview_caret_width = 2131361900;
    public static final int com_facebook_likeboxcountview_text_padding = 2131361901;
    public static final int com_facebook_likeboxcountview_text_size = 2131361902;
    public static final int com_facebook_likeview_edge_padding = 2131361903;
    public static final int com_facebook_likeview_internal_padding = 2131361904;
    public static final int com_facebook_likeview_text_size = 2131361905;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131361906;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131361907;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131361908;
    public static final int com_facebook_share_button_compound_drawable_padding = 2131361909;
    public static final int com_facebook_share_button_padding_bottom = 2131361910;
    public static final int com_facebook_share_button_padding_left = 2131361911;
    public static final int com_facebook_share_button_padding_right = 2131361912;
    public static final int com_facebook_share_button_padding_top = 2131361913;
    public static final int com_facebook_share_button_text_size = 2131361914;
    public static final int com_facebook_tooltip_horizontal_padding = 2131361915;
    /**
     * design_ values interleave two runs. Most, like this one, continue upward from 2131361916.
     * The snackbar and tab entries for max or min width, corner radius, extra spacing and two-line
     * vertical padding instead use 2131361808 to 2131361814, and
     * design_navigation_padding_top_default uses 2131361824.
     */
    public static final int design_appbar_elevation = 2131361916;
    public static final int design_fab_border_width = 2131361917;
    public static final int design_fab_content_size = 2131361918;
    public static final int design_fab_elevation = 2131361919;
    public static final int design_fab_size_mini = 2131361920;
    public static final int design_fab_size_normal = 2131361921;
    public static final int design_fab_translation_z_pressed = 2131361922;
    public static final int design_navigation_elevation = 2131361923;
    public static final int design_navigation_icon_padding = 2131361924;
    public static final int design_navigation_icon_size = 2131361925;
    public static final int design_navigation_max_width = 2131361926;
    public static final int design_navigation_padding_bottom = 2131361927;
    public static final int design_navigation_padding_top_default = 2131361824;
    public static final int design_navigation_separator_vertical_padding = 2131361928;
    public static final int design_snackbar_action_inline_max_width = 2131361808;
    public static final int design_snackbar_background_corner_radius = 2131361809;
    public static final int design_snackbar_elevation = 2131361929;
    public static final int design_snackbar_extra_spacing_horizontal = 2131361810;
    public static final int design_snackbar_max_width = 2131361811;
    public static final int design_snackbar_min_width = 2131361812;
    public static final int design_snackbar_padding_horizontal = 2131361930;
    public static final int design_snackbar_padding_vertical = 2131361931;
    public static final int design_snackbar_padding_vertical_2lines = 2131361813;
    public static final int design_snackbar_text_size = 2131361932;
    public static final int design_tab_max_width = 2131361933;
    public static final int design_tab_scrollable_min_width = 2131361814;
    public static final int design_tab_text_size = 2131361934;
    public static final int design_tab_text_size_2line = 2131361935;
    public static final int disabled_alpha_material_dark = 2131361936;
    public static final int disabled_alpha_material_light = 2131361937;
    public static final int highlight_alpha_material_colored = 2131361938;
    public static final int highlight_alpha_material_dark = 2131361939;
    public static final int highlight_alpha_material_light = 2131361940;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361941;
    public static final int listLineHeight = 2131361942;
    public static final int list_image_size = 2131361943;
    public static final int marginH = 2131361944;
    public static final int max_drawer_width = 2131361945;
    public static final int menu_divider_height = 2131361946;
    public static final int menu_divider_margin = 2131361947;
    /**
     * menu_item_height through menu_margin_side_shadow drop back to 2131361815 through 2131361821
     * right after menu_divider_margin at 2131361947, another place where sorting by value would
     * reorder the source.
     */
    public static final int menu_item_height = 2131361815;
    public static final int menu_keyline = 2131361816;
    public static final int menu_margin_side = 2131361817;
    public static final int menu_margin_side_button = 2131361818;
    public static final int menu_margin_side_facebook = 2131361819;
    public static final int menu_margin_side_login = 2131361820;
    public static final int menu_margin_side_shadow = 2131361821;
    public static final int notification_large_icon_height = 2131361948;
    public static final int notification_large_icon_width = 2131361949;
    public static final int notification_subtext_size = 2131361950;
    /**
     * The place_autocomplete_ entries run consecutively from 2131361951 to 2131361960 in name
     * order, continuing directly from notification_subtext_size at 2131361950.
     */
    public static final int place_autocomplete_button_padding = 2131361951;
    public static final int place_autocomplete_powered_by_google_height = 2131361952;
    public static final int place_autocomplete_powered_by_google_start = 2131361953;
    public static final int place_autocomplete_prediction_height = 2131361954;
    public static final int place_autocomplete_prediction_horizontal_margin = 2131361955;
    public static final int place_autocomplete_prediction_primary_text = 2131361956;
    public static final int place_autocomplete_prediction_secondary_text = 2131361957;
    public static final int place_autocomplete_progress_horizontal_margin = 2131361958;
    public static final int place_autocomplete_progress_size = 2131361959;
    public static final int place_autocomplete_separator_start = 2131361960;
    public static final int showcase_radius = 2131361961;
    public static final int showcase_radius_inner = 2131361962;
    public static final int showcase_radius_outer = 2131361963;
    /**
     * Declared without an initializer, so this is a blank final that the static block must assign
     * exactly once; the Java compiler rejects the class if that assignment is removed or made
     * twice. Unlike the other fields it is not a constant expression, so it cannot serve as a
     * switch case label, and each read goes through this class.
     */
    public static final int stage_staticmap_size;
    public static final int subheader_height = 2131361965;
    public static final int tab_height = 2131361966;
    public static final int text_padding = 2131361967;
    /**
     * At 2131361822 this field belongs to the low run shared with the abc_, design_ and menu_
     * entries above. Its neighbours in the source sit at 2131361967 and 2131361969.
     */
    public static final int tsi_empty_header_size = 2131361822;
    public static final int tsi_list_icon_padding = 2131361969;
    public static final int tsi_login_height = 2131361970;
    public static final int tsi_login_padding = 2131361971;
    /**
     * 2131361972 is the largest value. With 2131361792 as the smallest, any int outside that span
     * matches no field in this class.
     */
    public static final int uispacing = 2131361972;

    static {
        // Runs once, when the class is initialized, before any read of stage_staticmap_size can
        // return. The assigned 2131361964 falls in sequence between showcase_radius_outer at
        // 2131361963 and subheader_height at 2131361965, so this field keeps the same numbering as
        // its neighbours even though it is set here rather than in its declaration.
        stage_staticmap_size = 2131361964;
    }
}
