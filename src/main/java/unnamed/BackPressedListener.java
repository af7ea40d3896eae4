package unnamed;

/**
 * Told when the back key is pressed while a SearchEditText has the focus.
 */
public interface BackPressedListener {

    void onBackPressed();
}
