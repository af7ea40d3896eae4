/*
 * Background task that writes one view-log row for an item's id and resource to the writable
 * database of the given helper, stamped with the current time in milliseconds. It returns no
 * result and cannot be cancelled: cancel does nothing and isCancelled always returns false.
 */
package unnamed;

final class SaveViewTask extends BackgroundTask {
    final String id;
    final String resource;
    final DatabaseHelper databaseHelper;

    SaveViewTask(String id, String resource, DatabaseHelper databaseHelper) {
        this.id = id;
        this.resource = resource;
        this.databaseHelper = databaseHelper;
    }

    @Override
    public Object loadInBackground() {
        return insertRecord();
    }

    public Void insertRecord() {
        ViewLogRecord viewLogRecord = new ViewLogRecord();
        viewLogRecord.setId(id);
        viewLogRecord.setResource(resource);
        viewLogRecord.setTimestamp(System.currentTimeMillis());

        viewLogRecord.insert(databaseHelper.getWritableDatabase());
        return null;
    }

    @Override
    public void cancel() {
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
