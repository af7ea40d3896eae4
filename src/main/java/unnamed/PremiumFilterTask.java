/*
 * Delayed task that FilterTracker posts to report a settled premium setting as a Filter Pane
 * Premium event.
 */
package unnamed;

final class PremiumFilterTask implements Runnable {
    final String value;

    PremiumFilterTask(String value) {
        this.value = value;
    }

    @Override
    public void run() {
        Analytics.dispatchMap(new EventBuilder().setCategory("Filter Pane").setAction("Premium").setLabel(value).build());
    }
}
