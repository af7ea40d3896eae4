/*
 * Holds routing endpoints and voice and map options. It builds request URLs by replacing [request]
 * in the requestRoutingHash template with either a key parameter or a data parameter. setRoot
 * passes requestRoutingHash and shareURL through replaceWildcard after the superclass stores the
 * root, so the hash-URL builders and getShareURL use the rewritten templates only once setRoot has
 * been called.
 */
package com.fennovo.settings;

import com.fennovo.model.Waypoint;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.ErrorUtils;

public class Routing extends Setting {

    public String getDefaultVoiceLanguage() {
        return defaultVoiceLanguage;
    }

    private String defaultVoiceLanguage;
    private String requestRoutingURL;
	private String requestRoutingHash;
    private String shareURL;
    private String defaultVoiceOutputLanguage;
    private double mapOffsetOnCurrentLocation;

	public String getRequestRoutingURL() {
		return this.requestRoutingURL;
	}

	/**
	 * The hash is URL-encoded as key=...; if encoding fails, the error is reported and the method
	 * returns null.
	 */
	public String getRequestRoutingHashURL(String hash) {
        String url = null;
        try {
            url = requestRoutingHash.replace("[request]", "key=" + URLEncoder.encode(hash, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            ErrorUtils.reportError(e);
        }
        return url;
    }

    /**
     * Joins each waypoint's toJson into a JSON array, then URL-encodes it as data=.... Two
     * waypoints give [a,b] and none give []; the first flag places commas only between elements.
     */
    public String getRequestRoutingHashURL(Waypoint... waypoints) {
        String url = null;
        try {
            StringBuilder json = new StringBuilder();
            json.append('[');
                boolean first = true;
                for (Waypoint waypoint : waypoints) {
                    if (!first) {
                        json.append(',');
                    }
                    json.append(waypoint.toJson());
                    first = false;
                }
            json.append(']');


            url = requestRoutingHash.replace("[request]", "data=" + URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            ErrorUtils.reportError(e);
        }
        return url;
    }

    public String getDefaultVoiceOutputLanguage() {
        return defaultVoiceOutputLanguage;
    }

    public double getMapOffsetOnCurrentLocation() {
        return mapOffsetOnCurrentLocation;
    }

    @Override
    public void setRoot(FennovoSettings root) {
        super.setRoot(root);
        this.requestRoutingHash = replaceWildcard(this.requestRoutingHash);
        this.shareURL = replaceWildcard(shareURL);
    }

    /**
     * Plain concatenation: appendix is not encoded, so it must already be valid in a URL.
     */
    public String getShareURL(String appendix) {
        return shareURL + appendix;
    }
}
