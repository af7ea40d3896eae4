package unnamed;

/**
 * Told by an AnimatorCallbackAdapter when its animation starts, ends or is cancelled.
 */
interface AnimationCallbacks {

    void onStart();

    void onEnd();

    void onCancel();
}
