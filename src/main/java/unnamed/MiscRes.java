/*
 * Holds seven blank int finals that the static block fills with 2131689472 and 2131689474 through
 * 2131689479, leaving 2131689473 unused; tsi_fragment_history and tsi_fragment_map repeat
 * LayoutRes names but carry different numbers.
 */
package unnamed;

public final class MiscRes
{
    public static final int activity_route;
    public static final int tsi_details;
    public static final int tsi_favorite;
    public static final int tsi_fragment_history;
    public static final int tsi_fragment_list;
    public static final int tsi_fragment_map;
    public static final int tsi_share;

    static
    {
        activity_route = 2131689472;
        tsi_details = 2131689474;
        tsi_favorite = 2131689475;
        tsi_fragment_history = 2131689476;
        tsi_fragment_list = 2131689477;
        tsi_fragment_map = 2131689478;
        tsi_share = 2131689479;
    }
}
