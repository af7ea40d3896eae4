/*
 * Builds tour and tile download URLs by filling placeholders in the configured templates.
 */
package com.fennovo.settings;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import unnamed.HashUtils;

public class MyTourSettings {

	private String mbTiles;
	private String tourURL;
	private String OAuth;
	private String provider;

	public String getTourURL() {
		return this.tourURL;
	}

	/**
	 * Hashes the provider plus the lowercased tour name as UTF-8 into MD5 hex and substitutes it
	 * for [md5sum]. For example, provider P and tour Alps hash the string Palps. Lowercasing uses
	 * the German locale, so the result does not depend on the device locale. If encoding fails,
	 * the method returns null.
	 */
	public String getTourURL(String tourName) {
		String url = null;
		try {
			String md5 = HashUtils.md5Hex((getProvider() + tourName.toLowerCase(Locale.GERMAN)).getBytes("UTF-8"));
			url = getTourURL().replace("[md5sum]", md5);
		} catch (UnsupportedEncodingException e) {
			// should not be reached
		} // <--- get MD5 for tour
		return url;
	}

	public String getOAuth() {
		return this.OAuth;
	}

	public String getProvider() {
		return this.provider;
	}

	public String getMbTiles(String downloadName) {
		return mbTiles.replace("[mbtiles]", downloadName);
	}
}
