package unnamed;

import com.fennovo.R;

/** Holds the app's xml resource ids, read from the generated R class. */
public final class XmlRes
{
    public static final int pref_general = R.xml.pref_general;
}
