package unnamed;

/**
 * Told when a ScaleImageView's image changes, and whether it now has none.
 */
public interface ImageChangeListener {
    void onImageChanged(boolean empty);
}
