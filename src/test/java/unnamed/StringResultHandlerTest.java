/*
 * Covers several small handlers under Robolectric: CustomCloseHandler, StringResultHandler,
 * ResultForwarder, TaskCompletionRunnable and WeakServiceConnection. Each test builds its own
 * objects from the Robolectric application. The only state shared between tests is the AdFlagStore
 * singleton, which tests write to and resetFlags empties after each one.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;
import android.os.Looper;

import androidx.browser.customtabs.CustomTabsClient;

import com.google.android.gms.internal.ads.co;
import com.google.android.gms.internal.ads.dt;
import com.google.android.gms.internal.ads.ec;
import com.google.android.gms.internal.ads.pp;
import com.google.android.gms.internal.ads.vl;
import com.google.android.gms.tasks.c;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StringResultHandlerTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, so a flag put by one test, such as altModeEnabled, cannot change
     * another test's results.
     */
    @After
    public void resetFlags() {
        AdFlagStore.instance().values.clear();
    }

    @Test
    public void customCloseOnlyForOne() {
        vl view = new vl(app);
        new CustomCloseHandler().handle(view, Map.of("custom_close", "1"));
        assertTrue(view.customClose);
        new CustomCloseHandler().handle(view, Map.of("custom_close", "true"));
        // "1" turns custom close on, while "true" switches it back off.
        assertFalse(view.customClose);
    }

    @Test
    public void stringGoesToFallbackOrIsReportedWithMode() {
        vl view = new vl(app);
        view.source.b = "src-9";
        List<String> fallback = new ArrayList<>();
        pp reporter = new pp();
        StringResultHandler handler = new StringResultHandler(view, fallback::add, reporter);
        handler.onSuccess("a");
        // Until the settings below change, a string goes to the fallback and nothing is reported.
        assertEquals(List.of("a"), fallback);
        assertTrue(reporter.events.isEmpty());

        // From here on, strings are reported instead of passed on, so at the end the fallback
        // still holds only "a".
        view.settings.g0 = true;
        long before = System.currentTimeMillis();
        handler.onSuccess("b");
        view.settings.P = true;
        handler.onSuccess("c");
        AdFlagStore.instance().values.put(AdFlags.altModeEnabled, true);
        handler.onSuccess("d");
        view.settings.P = false;
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        handler.onSuccess("e");
        assertEquals(List.of("a"), fallback);
        String reports = "";
        for (Object e : reporter.events) {
            ReportEvent event = (ReportEvent) e;
            assertTrue(event.time >= before && event.time <= System.currentTimeMillis());
            // Builds one token per report from the source id, the value and the mode, for example
            // src-9:b1.
            reports += event.sourceId + ":" + event.value + event.mode + " ";
        }
        // Tracing the mode: b and c give 1 while altModeEnabled is unset; d gives 2 once it is
        // set; e still gives 2 after P is cleared, with the keyguard now locked.
        assertEquals("src-9:b1 src-9:c1 src-9:d2 src-9:e2 ", reports);
    }

    @Test
    public void resultForwarderAndTaskCompletion() {
        dt owner = new dt();
        co result = new co();
        ResultForwarder forwarder = new ResultForwarder(owner);
        forwarder.onResult(result);
        assertSame(result, owner.result);
        // The result is stored on the owner, and its signal is raised exactly once.
        assertEquals(1, owner.signal.raised);
        forwarder.clear();
        assertNull(owner.result);

        List<Object> done = new ArrayList<>();
        TaskResult taskResult = new TaskResult();
        new TaskCompletionRunnable(new c(done::add), taskResult).run();
        // The second run, built with null, adds nothing to done and does not throw.
        new TaskCompletionRunnable(new c(null), taskResult).run();
        assertEquals(List.of(taskResult), done);
    }

    @Test
    public void connectionForwardsToCallback() {
        ComponentName name = new ComponentName("com.example.browser", "Tabs");
        // Robolectric answers a bind to this component with the given Binder.
        shadowOf(app).setComponentNameAndServiceForBindService(name, new Binder());
        ec callback = new ec();
        WeakServiceConnection connection = new WeakServiceConnection(callback, null);
        assertTrue(CustomTabsClient.bindCustomTabsService(app, "com.example.browser", connection));
        // Robolectric delivers the connection on the main looper, so the looper is idled before
        // callback is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(callback.connected);
        assertNotNull(callback.client);
        // Called directly to check that a disconnect clears the connected state.
        connection.onServiceDisconnected(name);
        assertFalse(callback.connected);
    }
}
