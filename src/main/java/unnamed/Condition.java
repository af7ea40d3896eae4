/*
 * A predicate interface whose single method reports whether a condition currently holds.
 */
package unnamed;

public interface Condition {
	public boolean isSatisfied();
}
