/*
 * Gson deserializer that turns timestamps with milliseconds and a trailing Z into Date values.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the server's dates, e.g. "2014-05-17T08:30:00.000Z", as UTC.
 */
public class DateAdapter implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // SimpleDateFormat holds mutable parse state, so each call builds its own instead of
        // sharing one.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The Z is matched as literal text, not read as a zone, so UTC is set here; without this
        // the device's zone would shift every time.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(json.getAsString());
        } catch (ParseException e) {
            // Unparseable text is rethrown as JsonParseException carrying the raw string, which
            // aborts the surrounding Gson parse.
            throw new JsonParseException(json.getAsString(), e);
        }
    }
}
