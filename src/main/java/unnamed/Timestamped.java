/*
 * Base class that records, in milliseconds, when each instance was constructed.
 */
package unnamed;

public class Timestamped {
    private long createdAt = System.currentTimeMillis();
}
