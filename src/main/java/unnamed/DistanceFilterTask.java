/*
 * Delayed task that FilterTracker posts to report a settled distance value as a Filter Pane
 * Distance event.
 */
package unnamed;

final class DistanceFilterTask implements Runnable {
    final String value;

    DistanceFilterTask(String value) {
        this.value = value;
    }

    @Override
    public void run() {
        Analytics.dispatchMap(new EventBuilder().setCategory("Filter Pane").setAction("Distance").setLabel(value).build());
    }
}
