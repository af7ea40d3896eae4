/*
 * Holds configured link templates and fills the share link with a POI id.
 */
package com.fennovo.settings;

public class Urls extends Setting
{
	private String shareApp, shareURL, help, about;

	public String getShareUrl(String poiId)
	{
		return shareURL.replace("[remote_id]", poiId);
	}

	public String getHelp()
	{
		return help;
	}

	public String getAbout()
	{
		return about;
	}

	public String getShareApp()
	{
		return shareApp;
	}

	/**
	 * Wildcards are replaced once the root is available; shareURL is left as configured.
	 */
	@Override public void setRoot(FennovoSettings root)
	{
		super.setRoot(root);
		help = replaceWildcard(help);
		about = replaceWildcard(about);
		shareApp = replaceWildcard(shareApp);
	}
}
