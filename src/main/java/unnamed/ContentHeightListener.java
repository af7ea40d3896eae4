package unnamed;

/**
 * Told the height in pixels of a NotifyingWebView's content whenever it redraws with content.
 */
public interface ContentHeightListener {

    void onContentHeightChanged(int contentHeight);
}
