package com.fennovo.settings;

/**
 * A config section read by Gson. FennovoSettings hands each loaded section the settings root once
 * everything is loaded, so the section can fill the wildcards in its own values.
 */
public abstract class Setting {

	// Skipped by ExcludeRoot, so Gson neither reads nor writes it.
	private FennovoSettings root;

	public void setRoot(FennovoSettings root) {
		this.root = root;
	}

	/**
	 * Fills [lang], [version], [appname] and the other wildcards; a missing value stays null.
	 */
	protected String replaceWildcard(String value) {
		return value == null ? null : root.replaceWildcards(value);
	}
}
