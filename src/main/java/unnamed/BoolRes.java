/*
 * Holds ten int constants that together take every value from 2131296256 to 2131296265 exactly
 * once, in an order unrelated to the names; being compile-time constants, their values are copied
 * into each class that reads them.
 */
package unnamed;

public final class BoolRes
{
	public static final int abc_action_bar_embed_tabs = 2131296259;
	public static final int abc_action_bar_embed_tabs_pre_jb = 2131296257;
	public static final int abc_action_bar_expanded_action_views_exclusive = 2131296261;
	public static final int abc_allow_stacked_button_bar = 2131296256;
	public static final int abc_config_actionMenuItemAllCaps = 2131296262;
	public static final int abc_config_allowActionMenuItemTextWithIcon = 2131296258;
	public static final int abc_config_closeDialogWhenTouchOutside = 2131296263;
	public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131296264;
	public static final int useAppIndexing = 2131296265;
	public static final int useMultiDetailPage = 2131296260;
}
