/*
 * File-backed task queue whose entries are written through TaskSerializer to a file in the app's
 * files directory. Building it through create reopens any saved queue, and a non-empty queue
 * starts the request queue service at once. Each later add starts the service again. A queue file
 * that cannot be opened is deleted and recreated, so the tasks it held are lost.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.fennovo.outdoorish.tape.OutdoorishRequestQueueService;
import com.fennovo.outdoorish.tape.FennovoTask;

import java.io.File;
import java.io.IOException;
import com.google.gson.Gson;
import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.ObjectQueue;
import com.squareup.tape.TaskQueue;

public class PersistentTaskQueue extends TaskQueue<FennovoTask> {
    private static final String TAG = PersistentTaskQueue.class.getSimpleName();
    private final Context context;

    public static PersistentTaskQueue create(Context context, Gson gson) {
        FileObjectQueue.Converter<FennovoTask> taskSerializer = new TaskSerializer<FennovoTask>(gson);
        File file = new File(context.getFilesDir(), "fennovo_task_queue");
        ObjectQueue<FennovoTask> store = null;
        try {
            store = new FileObjectQueue<FennovoTask>(file, taskSerializer);
        } catch (IOException e) {
            // the queue file is unreadable, start with a fresh one
            file.delete();
            try {
                store = new FileObjectQueue<FennovoTask>(file, taskSerializer);
            } catch (IOException e1) {
                // If even a freshly created file cannot be opened, create fails with a
                // RuntimeException.
                throw new RuntimeException("Unable to create file queue.", e1);
            }
        }
        return new PersistentTaskQueue(store, context);
    }

    private PersistentTaskQueue(ObjectQueue<FennovoTask> queueStore, Context context) {
        super(queueStore);

        this.context = context;

        // Tasks saved in an earlier run get processed without waiting for a new add.
        if (size() > 0)
            startQueueService();
    }

    private void startQueueService() {
        context.startService(new Intent(context,
                OutdoorishRequestQueueService.class));
    }

    @Override
    public void add(FennovoTask object) {
        try {
            super.add(object);
            // The service is started after every successful add. Calling startService on a running
            // service only delivers another start request.
            startQueueService();
        } catch (Exception e) {
            // Any failure of the store or of the service start is reported and swallowed, so add
            // never throws to its caller.
            ErrorUtils.reportError(e);
        }
    }
}
