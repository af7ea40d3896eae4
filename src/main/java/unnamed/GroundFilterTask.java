/*
 * Delayed task that FilterTracker posts to report a settled surface value as a Filter Pane Surface
 * event.
 */
package unnamed;

final class GroundFilterTask implements Runnable {
    final String value;

    GroundFilterTask(String value) {
        this.value = value;
    }

    @Override
    public void run() {
        Analytics.dispatchMap(new EventBuilder().setCategory("Filter Pane").setAction("Surface").setLabel(value).build());
    }
}
