/*
 * A plain data holder with no logic, handed out by SettingsProvider.getElevationProfileSettings();
 * any field nobody assigns stays 0.
 */
package com.fennovo.settings;

/**
 * Sizes (px) and colours of the elevation profile view.
 */
public class ElevationProfileSettings {
	public int elevationLabelPaddingToCircle;
	public int axisLineWidth;
	public int axisFontSize;
	public int numberPadding;
	public int unitFontSize;
	public int axisColor;
	public int elevationColor;
	public int elevationColorTop;
	public int fontColor;
	public int elevationMarkerSize;
	public int elevationMarkerBackgroundColor;
	public int elevationMarkerBorderColor;
	public int elevationMarkerBorderWidth;
	public int currentElevationFontSize;
	public int currentElevationFontColor;
}
