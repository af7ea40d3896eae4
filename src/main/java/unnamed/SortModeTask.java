/*
 * Delayed task that FilterTracker posts to report a settled sort mode as a Filter Pane Sort Mode
 * event.
 */
package unnamed;

final class SortModeTask implements Runnable {

    final String value;

    SortModeTask(String value){

        this.value = value;
    }
    @Override
    public void run() {
        Analytics.dispatchMap(new EventBuilder().setCategory("Filter Pane").setAction("Sort Mode").setLabel(value).build());
    }
}
