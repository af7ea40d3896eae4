/*
 * Gives 177 names fixed int values as public static final compile-time constants, read without an
 * instance and copied by the compiler into each class that uses them, so a changed number only
 * reaches readers that are rebuilt. The values fill 2131558400 to 2131558580 with only 2131558515,
 * 2131558516, 2131558517 and 2131558569 unused, and no two names share a value. That range lies
 * apart from the ranges in BoolRes and DimenRes, so a value met at run time matches a name in just
 * one of the three classes.
 */
package unnamed;

/**
 * Final, with no constructor of its own, so the implicit public constructor still allows an
 * instance, though there is no instance field to give one any state.
 */
public final class ColorRes
{
	/**
	 * The 37 capitalized names from AccentColor to WindowColor take the consecutive run 2131558400
	 * to 2131558436 in alphabetical order, so a name slotted inside that run cannot keep both
	 * orders without renumbering its neighbours.
	 */
	public static final int AccentColor = 2131558400;
	public static final int ActionBarColor = 2131558401;
	public static final int ActionBarColorSolid = 2131558402;
	public static final int ActionBarColorTransparent = 2131558403;
	public static final int ActionBarDark = 2131558404;
	/**
	 * Body1 and the other type-scale names here also exist in DimenRes with different numbers, for
	 * example 2131558405 here against 2131361825 there, so each use needs its class prefix; with
	 * static on-demand imports of both classes an unqualified Body1 is ambiguous and does not
	 * compile.
	 */
	public static final int Body1 = 2131558405;
	public static final int Body1_White = 2131558406;
	public static final int Body2 = 2131558407;
	public static final int Body2_White = 2131558408;
	public static final int Button = 2131558409;
	public static final int Button_White = 2131558410;
	public static final int Caption = 2131558411;
	public static final int Caption_White = 2131558412;
	public static final int Display1 = 2131558413;
	public static final int Display1_White = 2131558414;
	public static final int Display2 = 2131558415;
	public static final int Display2_White = 2131558416;
	public static final int Display3 = 2131558417;
	public static final int Display3_White = 2131558418;
	public static final int Display4 = 2131558419;
	public static final int Display4_White = 2131558420;
	public static final int EmptyHeaderColor = 2131558421;
	public static final int ErrorSnackbar = 2131558422;
	public static final int Headline = 2131558423;
	public static final int Headline_White = 2131558424;
	public static final int Menu = 2131558425;
	public static final int Menu_White = 2131558426;
	public static final int Subhead = 2131558427;
	public static final int Subhead_White = 2131558428;
	public static final int Subheader = 2131558429;
	public static final int Subheader_White = 2131558430;
	public static final int SuccessSnackbar = 2131558431;
	public static final int TabColor = 2131558432;
	public static final int TextColorSecondary = 2131558433;
	public static final int Title = 2131558434;
	public static final int Title_White = 2131558435;
	public static final int WindowColor = 2131558436;
	/**
	 * Name order and value order part here: these three take 2131558559 to 2131558561 from a high
	 * block that runs up to 2131558580, while the next entry drops back to 2131558437, so sorting
	 * by name and sorting by value give different orders.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 2131558559;
	public static final int abc_background_cache_hint_selector_material_light = 2131558560;
	public static final int abc_color_highlight_material = 2131558561;
	/**
	 * Resumes the low block at 2131558437, one past WindowColor; from here the low block climbs by
	 * one per entry, passing over entries that sit in the high block.
	 */
	public static final int abc_input_method_navigation_guard = 2131558437;
	public static final int abc_primary_text_disable_only_material_dark = 2131558562;
	public static final int abc_primary_text_disable_only_material_light = 2131558563;
	public static final int abc_primary_text_material_dark = 2131558564;
	public static final int abc_primary_text_material_light = 2131558565;
	public static final int abc_search_url_text = 2131558566;
	public static final int abc_search_url_text_normal = 2131558438;
	public static final int abc_search_url_text_pressed = 2131558439;
	public static final int abc_search_url_text_selected = 2131558440;
	public static final int abc_secondary_text_material_dark = 2131558567;
	public static final int abc_secondary_text_material_light = 2131558568;
	/**
	 * Each _dark and _light pair in this class takes two adjacent values with the _dark one lower,
	 * as accent_material_dark 2131558441 and accent_material_light 2131558442.
	 */
	public static final int accent_material_dark = 2131558441;
	public static final int accent_material_light = 2131558442;
	public static final int background_floating_material_dark = 2131558443;
	public static final int background_floating_material_light = 2131558444;
	public static final int background_material_dark = 2131558445;
	public static final int background_material_light = 2131558446;
	public static final int bright_foreground_disabled_material_dark = 2131558447;
	public static final int bright_foreground_disabled_material_light = 2131558448;
	public static final int bright_foreground_inverse_material_dark = 2131558449;
	public static final int bright_foreground_inverse_material_light = 2131558450;
	public static final int bright_foreground_material_dark = 2131558451;
	public static final int bright_foreground_material_light = 2131558452;
	public static final int button_material_dark = 2131558453;
	public static final int button_material_light = 2131558454;
	public static final int cardview_dark_background = 2131558455;
	public static final int cardview_light_background = 2131558456;
	public static final int cardview_shadow_end_color = 2131558457;
	public static final int cardview_shadow_start_color = 2131558458;
	public static final int colorless_borderless_button = 2131558459;
	public static final int com_facebook_blue = 2131558460;
	public static final int com_facebook_button_background_color = 2131558461;
	public static final int com_facebook_button_background_color_disabled = 2131558462;
	public static final int com_facebook_button_background_color_focused = 2131558463;
	public static final int com_facebook_button_background_color_focused_disabled = 2131558464;
	public static final int com_facebook_button_background_color_pressed = 2131558465;
	public static final int com_facebook_button_background_color_selected = 2131558466;
	public static final int com_facebook_button_border_color_focused = 2131558467;
	public static final int com_facebook_button_login_silver_background_color = 2131558468;
	public static final int com_facebook_button_login_silver_background_color_pressed = 2131558469;
	public static final int com_facebook_button_send_background_color = 2131558470;
	public static final int com_facebook_button_send_background_color_pressed = 2131558471;
	/**
	 * Sits in the high block at 2131558570 though its neighbours are in the low block; 2131558569,
	 * just below it, is one of the unused values.
	 */
	public static final int com_facebook_button_text_color = 2131558570;
	public static final int com_facebook_device_auth_text = 2131558472;
	public static final int com_facebook_likeboxcountview_border_color = 2131558473;
	public static final int com_facebook_likeboxcountview_text_color = 2131558474;
	public static final int com_facebook_likeview_text_color = 2131558475;
	public static final int com_facebook_messenger_blue = 2131558476;
	public static final int com_facebook_send_button_text_color = 2131558571;
	public static final int com_facebook_share_button_text_color = 2131558477;
	public static final int common_action_bar_splitter = 2131558478;
	/**
	 * Each signin text group has a base name in the high block, 2131558572 for this one, followed
	 * by four suffixed names, _default, _disabled, _focused and _pressed, that take consecutive
	 * low values, here 2131558479 to 2131558482; the light and plus groups below repeat the
	 * pattern with bases 2131558573 to 2131558575.
	 */
	public static final int common_google_signin_btn_text_dark = 2131558572;
	public static final int common_google_signin_btn_text_dark_default = 2131558479;
	public static final int common_google_signin_btn_text_dark_disabled = 2131558480;
	public static final int common_google_signin_btn_text_dark_focused = 2131558481;
	public static final int common_google_signin_btn_text_dark_pressed = 2131558482;
	public static final int common_google_signin_btn_text_light = 2131558573;
	public static final int common_google_signin_btn_text_light_default = 2131558483;
	public static final int common_google_signin_btn_text_light_disabled = 2131558484;
	public static final int common_google_signin_btn_text_light_focused = 2131558485;
	public static final int common_google_signin_btn_text_light_pressed = 2131558486;
	public static final int common_plus_signin_btn_text_dark = 2131558574;
	public static final int common_plus_signin_btn_text_dark_default = 2131558487;
	public static final int common_plus_signin_btn_text_dark_disabled = 2131558488;
	public static final int common_plus_signin_btn_text_dark_focused = 2131558489;
	public static final int common_plus_signin_btn_text_dark_pressed = 2131558490;
	public static final int common_plus_signin_btn_text_light = 2131558575;
	public static final int common_plus_signin_btn_text_light_default = 2131558491;
	public static final int common_plus_signin_btn_text_light_disabled = 2131558492;
	public static final int common_plus_signin_btn_text_light_focused = 2131558493;
	public static final int common_plus_signin_btn_text_light_pressed = 2131558494;
	public static final int design_fab_shadow_end_color = 2131558495;
	public static final int design_fab_shadow_mid_color = 2131558496;
	public static final int design_fab_shadow_start_color = 2131558497;
	public static final int design_fab_stroke_end_inner_color = 2131558498;
	public static final int design_fab_stroke_end_outer_color = 2131558499;
	public static final int design_fab_stroke_top_inner_color = 2131558500;
	public static final int design_fab_stroke_top_outer_color = 2131558501;
	public static final int design_snackbar_background_color = 2131558502;
	public static final int design_textinput_error_color = 2131558503;
	public static final int dim_foreground_disabled_material_dark = 2131558504;
	public static final int dim_foreground_disabled_material_light = 2131558505;
	public static final int dim_foreground_material_dark = 2131558506;
	public static final int dim_foreground_material_light = 2131558507;
	public static final int divider_color = 2131558508;
	public static final int filter_text = 2131558576;
	public static final int foreground_material_dark = 2131558509;
	public static final int foreground_material_light = 2131558510;
	public static final int highlighted_text_material_dark = 2131558511;
	public static final int highlighted_text_material_light = 2131558512;
	public static final int hint_foreground_material_dark = 2131558513;
	public static final int hint_foreground_material_light = 2131558514;
	/**
	 * The low block jumps from 2131558514 on the line above to 2131558518, leaving 2131558515 to
	 * 2131558517 without a name; after this it climbs without further gaps to 2131558558.
	 */
	public static final int material_blue_grey_800 = 2131558518;
	public static final int material_blue_grey_900 = 2131558519;
	public static final int material_blue_grey_950 = 2131558520;
	public static final int material_deep_teal_200 = 2131558521;
	public static final int material_deep_teal_500 = 2131558522;
	public static final int material_grey_100 = 2131558523;
	public static final int material_grey_300 = 2131558524;
	public static final int material_grey_50 = 2131558525;
	public static final int material_grey_600 = 2131558526;
	public static final int material_grey_800 = 2131558527;
	public static final int material_grey_850 = 2131558528;
	public static final int material_grey_900 = 2131558529;
	public static final int menu_divider_color = 2131558530;
	public static final int place_autocomplete_prediction_primary_text = 2131558531;
	public static final int place_autocomplete_prediction_primary_text_highlight = 2131558532;
	public static final int place_autocomplete_prediction_secondary_text = 2131558533;
	public static final int place_autocomplete_search_hint = 2131558534;
	public static final int place_autocomplete_search_text = 2131558535;
	public static final int place_autocomplete_separator = 2131558536;
	public static final int primary_dark_material_dark = 2131558537;
	public static final int primary_dark_material_light = 2131558538;
	public static final int primary_material_dark = 2131558539;
	public static final int primary_material_light = 2131558540;
	public static final int primary_text_default_material_dark = 2131558541;
	public static final int primary_text_default_material_light = 2131558542;
	public static final int primary_text_disabled_material_dark = 2131558543;
	public static final int primary_text_disabled_material_light = 2131558544;
	public static final int ripple_material_dark = 2131558545;
	public static final int ripple_material_light = 2131558546;
	public static final int secondary_text_default_material_dark = 2131558547;
	public static final int secondary_text_default_material_light = 2131558548;
	public static final int secondary_text_disabled_material_dark = 2131558549;
	public static final int secondary_text_disabled_material_light = 2131558550;
	public static final int switch_thumb_disabled_material_dark = 2131558551;
	public static final int switch_thumb_disabled_material_light = 2131558552;
	/**
	 * These two take 2131558577 and 2131558578 from the high block, between the low-block
	 * switch_thumb_disabled and switch_thumb_normal pairs.
	 */
	public static final int switch_thumb_material_dark = 2131558577;
	public static final int switch_thumb_material_light = 2131558578;
	public static final int switch_thumb_normal_material_dark = 2131558553;
	public static final int switch_thumb_normal_material_light = 2131558554;
	public static final int tsi_login_background = 2131558555;
	public static final int tsi_login_secondary_color = 2131558556;
	public static final int tsi_login_text_color = 2131558557;
	public static final int tsi_menu_header_warning = 2131558558;
	/**
	 * tsi_menu_icon and tsi_tab_text hold 2131558579 and 2131558580, the two largest values in the
	 * class.
	 */
	public static final int tsi_menu_icon = 2131558579;
	public static final int tsi_tab_text = 2131558580;
}
