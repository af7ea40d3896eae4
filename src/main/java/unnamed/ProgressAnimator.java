package unnamed;

/**
 * Owner of a progress animation whose updates a ProgressAnimationListener hands on.
 */
interface ProgressAnimator {
}
