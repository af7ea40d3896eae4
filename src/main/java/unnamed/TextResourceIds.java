/*
 * Exposes the subtitle, title and type view ids as constants in this package.
 */
package unnamed;

public final class TextResourceIds {
    public static final int subtitle = R.id.subtitle;
    public static final int title = R.id.title;
    public static final int type = R.id.type;

}
