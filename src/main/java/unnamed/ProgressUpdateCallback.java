package unnamed;

/**
 * Told by a ProgressAnimationListener on each frame of a progress animation.
 */
interface ProgressUpdateCallback {

    void onProgressUpdate();
}
