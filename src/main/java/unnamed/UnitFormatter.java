package unnamed;

import com.fennovo.settings.SettingsProvider;

import java.security.InvalidParameterException;
import java.util.Locale;

public class UnitFormatter {
	
	/**
	 * Formats distances (e.g. 500m, 5.5km, 20ft, 15mi) in given unit (prefix unit)
	 * @param distance code in meter
	 * @param units SettingsProvider.Unit.Meter or SettingsProvider.Unit.Feet
	 * @return abbreviated distance, e.g. 500m, 5.5km, 20ft, 15mi
	 */
	@Deprecated
	public static String formatDistance(double distance, SettingsProvider.Unit units, boolean rounded) {

		if (units == SettingsProvider.Unit.Meter) {
			if (distance > 1000 && !rounded) {
				final String formattedValue;

				// 1km < distance < 100km  => "87.50km"
				if (distance < 100000) {
					 formattedValue = String.format(Locale.getDefault(), "%.2fkm", distance / 1000);

				// 100km < distance < 1000km => "123.4km"
				} else if (distance < 1000000) {
					formattedValue = String.format(Locale.getDefault(), "%.1fkm", distance / 1000);

				// distance > 1000km => "1234km"
				} else {
					formattedValue = String.format(Locale.getDefault(), "%.0fkm", distance / 1000);
				}
				return formattedValue;
			} else {

				// 0 < distance < 1000m => 430m
				if (rounded)
					return String.format(Locale.getDefault(), "%.0fhm", distance);
				else
					return String.format(Locale.getDefault(), "%.0fm", distance);
			}
		} else if(units == SettingsProvider.Unit.Feet) {
			distance *= 3.280839895013124;

			if (distance > 5280 && !rounded) {
				// distance > 1mile => "1.50mi"
				return String.format(Locale.getDefault(), "%.2fmi", distance / 5280);
			} else {
				// 0 < distance < 1mile => 430ft
				return String.format(Locale.getDefault(), "%.0fft", distance);
			}
		} else {
			throw new InvalidParameterException("Unit is wrong: " + units);
		}
	}
	
	/**
	 * Formats distances (as defined in 'formatDistance')
	 */
	public static String formatDistance(double distance, SettingsProvider.Unit units) {
		return formatDistance(distance, units, false);
	}

	public static String formatDistanceRounded(double distance, SettingsProvider.Unit units) {
		return formatDistance(distance, units, true);
	}
	
	/**
	 * Converts a speed to a whole number in km/h or mi/h.
	 * @param velocityInCorrectUnit meter/s
	 */
	public static String formatSpeed(double velocityInCorrectUnit, SettingsProvider.Unit velocityUnit) {
		if (velocityUnit == SettingsProvider.Unit.Meter)
			return String.valueOf((int)(velocityInCorrectUnit*3.6));
		else 
			return String.valueOf((int)(velocityInCorrectUnit*2.2369362920544));
	}

	public static String speedUnitLabel(SettingsProvider.Unit unit) {
		return unit == SettingsProvider.Unit.Meter ? "km/h" : "mp/h";
	}
}
