/*
 * Robolectric tests of the mail confirmation queue against the stub server. Clicking the confirm
 * button adds a ConfirmMailTask to the application's persistent queue. The queue service is then
 * started by hand and removes the task once the server accepts it. runQueueService takes the
 * service start intent the app issued and drives the service through create and one start command.
 */
package com.fennovo;

import android.content.Intent;
import android.view.View;

import com.fennovo.activities.MainActivity;
import com.fennovo.outdoorish.tape.ConfirmMailTask;
import com.fennovo.outdoorish.tape.OutdoorishRequestQueueService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IdRes;
import unnamed.PersistentTaskQueue;

import static com.fennovo.LoginTest.logIn;
import static com.fennovo.LoginTest.loginActivity;
import static com.fennovo.LoginTest.session;
import static com.fennovo.LoginTest.settle;
import static com.fennovo.PoiScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmMailTest {

    private PersistentTaskQueue queue;

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        // This is the same queue instance the app uses, so its size shows what the button and the
        // service did.
        queue = ((FennovoApplication) RuntimeEnvironment.getApplication()).getTaskQueue();
    }

    @Test
    public void confirmButtonQueuesTheTaskWhichTheServiceSendsAndRemoves() throws Exception {
        logIn(loginActivity(), "newbie", "password99");
        // The login answer arrives asynchronously, so the test waits for the saved user before
        // building the main screen that should show the confirm button.
        waitFor(() -> session().getSavedUser() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        View button = main.findViewById(IdRes.confirmMail);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        assertEquals(1, queue.size());
        // The click only queued the task; the request is sent once the service runs.
        runQueueService();
        waitFor(() -> queue.size() == 0);
        settle();
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void taskTheServerRefusesStaysQueued() throws Exception {
        queue.add(new ConfirmMailTask());
        OutdoorishRequestQueueService service = runQueueService();

        // Nobody is logged in, so the server refuses the request; the task stays for the next start.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // The refused task is still the single entry in the queue.
        assertEquals(1, queue.size());
    }

    private OutdoorishRequestQueueService runQueueService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Fails early if the app started some other service.
        assertEquals(OutdoorishRequestQueueService.class.getName(), started.getComponent().getClassName());
        // Delivers one start command with flags 0 and start id 1 to a freshly created service.
        return Robolectric.buildService(OutdoorishRequestQueueService.class, started).create().startCommand(0, 1).get();
    }
}
