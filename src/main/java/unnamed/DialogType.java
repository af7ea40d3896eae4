package unnamed;

import java.util.Locale;

/**
 * The kinds of notice that DialogHelper shows; each has its style in the config's
 * style.notifications section.
 */
public enum DialogType {
    Success, Message, Warning, Error;

    String getStyleKey() {
        return name().toLowerCase(Locale.US);
    }
}
