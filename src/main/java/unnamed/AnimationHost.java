package unnamed;

/**
 * Owner of an animation whose events an AnimatorCallbackAdapter hands on.
 */
interface AnimationHost {
}
