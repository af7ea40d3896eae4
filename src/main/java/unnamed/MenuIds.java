/*
 * Eight int constants with fixed values, one per name.
 */
package unnamed;

/**
 * Values run from 2131689472 (0x7F0F0000) to 2131689479, one apart, in name order.
 */
public final class MenuIds {
    /**
     * These are compile-time constants, so classes using them embed the values and must be rebuilt
     * if a value changes.
     */
    public static final int activity_route = 2131689472;
    public static final int fragment_mytour = 2131689473;
    public static final int tsi_details = 2131689474;
    public static final int tsi_favorite = 2131689475;
    public static final int tsi_fragment_history = 2131689476;
    public static final int tsi_fragment_list = 2131689477;
    public static final int tsi_fragment_map = 2131689478;
    public static final int tsi_share = 2131689479;
}
