package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ir.dorravo.di.ComponentHolder;
import ir.dorravo.internal.ServerConfigProvider;
import ir.dorravo.internal.di.AppContextProvider;
import ir.dorravo.sessionflow.SessionData;
import ir.dorravo.sessionflow.SessionDataProvider;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AnalyticsHost {
    /**
     * Both listeners append here, so the list keeps the order of id and number calls between them.
     */
    private final List<String> heard = new ArrayList<>();
    private SessionData sessionData;
    private SharedPreferences storage;

    @Before
    public void listen() {
        sessionData = SessionDataProvider.INSTANCE.get();
        sessionData.setSessionIdListener(id -> heard.add("id " + id));
        sessionData.setSessionNumberListener(number -> heard.add("number " + number));
        // The preferences file the session state is saved to, read directly to check what was
        // stored.
        storage = app.getSharedPreferences("ir.dorravo.storage", 0);
    }

    @Test
    public void startJoinsComponentsAndFirstScreenStartsSession() {
        assertSame(app, AppContextProvider.INSTANCE.get());
        // The provider and the component hand out the same config instance.
        assertSame(ServerConfigProvider.INSTANCE.get(), ComponentHolder.INSTANCE.getMetrixInternalComponent().serverConfig());

        Robolectric.buildActivity(MenuScreen.class).setup();

        // The id is announced before the number, and each only once.
        assertEquals(List.of("id " + sessionData.getSessionId(), "number 1"), heard);
        assertFalse(sessionData.getSessionId().isEmpty());
        // The -1 default tells a missing key apart from a stored number.
        assertEquals(1, storage.getInt("user_session_number", -1));
    }

    @Test
    public void nextScreenContinuesSessionAndPauseSavesDuration() throws Exception {
        ActivityController<MenuScreen> menu = Robolectric.buildActivity(MenuScreen.class).setup();
        String id = sessionData.getSessionId();
        // At least 60 ms in MenuScreen gives the saved duration a lower bound to check.
        Thread.sleep(60);
        menu.pause();
        Robolectric.buildActivity(LevelScreen.class).setup();

        assertEquals(id, sessionData.getSessionId());
        assertEquals(1, sessionData.getSessionNumber());
        String saved = storage.getString("session_activities", "");
        assertTrue(saved, saved.startsWith("[{\"name\":\"MenuScreen\""));
        // The greedy leading ".*" makes this take the last "duration" number in the saved JSON.
        long duration = Long.parseLong(saved.replaceAll(".*\"duration\":(\\d+).*", "$1"));
        assertTrue("duration " + duration, duration >= 60);
    }

    @Test
    public void backgroundPastThresholdEndsSessionAndReturnStartsNext() {
        ActivityController<MenuScreen> menu = Robolectric.buildActivity(MenuScreen.class).setup();
        String first = sessionData.getSessionId();
        menu.pause().stop();
        // Still active after 29 s in the background and ended after 31 s, so the end threshold
        // lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(sessionData.isActive());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(sessionData.isActive());
        // The end time is saved together with its unit.
        assertTrue(storage.getString("last_session_end_time", "").contains("\"unit\":\"MILLISECONDS\""));
        menu.restart().resume();
        assertNotEquals(first, sessionData.getSessionId());
        assertEquals(2, sessionData.getSessionNumber());
        assertEquals("number 2", heard.get(heard.size() - 1));
    }

    @Test
    public void returnBeforeThresholdCancelsEnd() {
        ActivityController<MenuScreen> menu = Robolectric.buildActivity(MenuScreen.class).setup();
        String first = sessionData.getSessionId();
        menu.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // The return comes at 20 s, before the threshold; the further two minutes show the pending
        // end was cancelled, not merely delayed.
        menu.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

        assertTrue(sessionData.isActive());
        assertFalse(storage.contains("last_session_end_time"));
        assertEquals(first, sessionData.getSessionId());
        assertEquals(1, sessionData.getSessionNumber());
    }

    @Test
    public void pauseOfScreenNotInSessionIsLoggedAndSessionSaved() {
        ActivityController<MenuScreen> menu = Robolectric.buildActivity(MenuScreen.class).setup();
        // LevelScreen was built but never started, so it is not part of the session.
        ComponentHolder.INSTANCE.getLifecycleComponent().lifecycle().onActivityPaused(Robolectric.buildActivity(LevelScreen.class).get());

        assertTrue(ShadowLog.getLogsForTag("Dorravo").stream().anyMatch(log ->
                log.msg.contains("Error trying to update activity duration") && log.msg.contains("Activity: LevelScreen")));
        assertTrue(storage.getString("session_activities", "").contains("MenuScreen"));
        menu.pause();
    }
}
