/*
 * Delayed task that FilterTracker posts to report a settled category value as a Filter Pane
 * Category event.
 */
package unnamed;

final class CategoryFilterTask implements Runnable {
    final String value;

    CategoryFilterTask(String value) {
        this.value = value;
    }

    @Override
    public void run() {
        Analytics.dispatchMap(new EventBuilder().setCategory("Filter Pane").setAction("Category").setLabel(value).build());
    }
}
