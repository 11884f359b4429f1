/*
 * Tests StepWidgetPresenter: steps it reports are saved in WidgetDataStore and drawn on a
 * StepWidgets instance placed through Robolectric's widget manager, and a later fetch hands them
 * to the callback. The shared callback adds either the step count or "gave up" to one list, which
 * each test waits on. The second test points the network layer at a local socket that answers
 * every request with 503 and counts connections, to check how many tries the presenter makes
 * before giving up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.bucket.BucketSettings;
import com.quavafen.stepaward.AppTestSupport;
import com.quavafen.toolwidget.R;
import com.zensaza.toolwidgets.utils.WidgetDataStore;
import com.zensaza.toolwidgets.widgets.StepWidgets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The step widget's presenter against the backend stand-in, with a placed StepWidgets.
 */
@RunWith(RobolectricTestRunner.class)
public class StepWidgetPresenterTest {

    /**
     * Filled only by the callback, so it shows both the order and the number of calls.
     */
    private final List<Object> heard = new ArrayList<>();

    private final StepWidgetCallback callback = new StepWidgetCallback() {
        @Override
        public void onStepsLoaded(Integer steps) {
            heard.add(steps);
        }

        @Override
        public void onGiveUp() {
            heard.add("gave up");
        }
    };

    @Test
    public void reportedStepsAreStoredAndDrawnOnTheStepWidget() {
        AppTestSupport.backend();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        // Pinning support is switched on in the shadow before a widget is placed.
        host.setRequestPinAppWidgetSupported(true);
        // createWidget places an instance of the provider with this layout and returns its id,
        // used below to read the drawn views.
        int id = host.createWidget(StepWidgets.class, R.layout.step_app_widget);
        StepWidgetPresenter presenter = new StepWidgetPresenter(app, callback);

        presenter.reportSteps(5200);
        // Polls the drawn text instead of checking at once, since the widget is updated later than
        // reportSteps returns.
        AppTestSupport.waitFor(() -> "5200 steps".equals(
                ((TextView) host.getViewFor(id).findViewById(R.id.step_widget_steps)).getText().toString()));
        assertEquals(5200, WidgetDataStore.INSTANCE.getTodaySteps());
        TextView km = host.getViewFor(id).findViewById(R.id.step_widget_km);
        // 3.64 km for 5200 steps works out to 0.7 m a step: 5200 × 0.7 = 3640 m.
        assertEquals("3.64 km", km.getText().toString());

        presenter.fetchTodayStep();
        AppTestSupport.waitFor(() -> !heard.isEmpty());
        // The fetch gives back the count reported above, as a one-element list holding the Integer
        // 5200.
        assertEquals(List.of(5200), heard);
    }

    /**
     * A server that answers every request with 503: the first try and its five retries fail, then the
     * presenter gives up once.
     */
    @Test
    public void fetchTodayStepGivesUpAfterFiveRetries() throws IOException {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port; try-with-resources closes the socket at the
        // end, which also ends the answering thread.
        try (ServerSocket down = new ServerSocket(0)) {
            Thread answering = new Thread(() -> {
                // The loop stops once the server socket is closed: accept then throws and the
                // catch returns.
                while (!down.isClosed()) {
                    try (Socket socket = down.accept(); OutputStream out = socket.getOutputStream()) {
                        requests.incrementAndGet();
                        // A zero Content-Length and Connection: close end each exchange, so every
                        // try opens a new connection and one accept counts one request.
                        out.write("HTTP/1.1 503 Unavailable\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                                .getBytes(StandardCharsets.UTF_8));
                    } catch (IOException closed) {
                        return;
                    }
                }
            });
            answering.start();
            Application app = RuntimeEnvironment.getApplication();
            // BucketManager is re-initialised with this socket's address so the presenter's
            // requests reach it.
            BucketManager.init(app, BucketSettings.Builder.create()
                    .setServerUrl("http://127.0.0.1:" + down.getLocalPort() + "/").build());

            new StepWidgetPresenter(app, callback).fetchTodayStep();
            AppTestSupport.waitFor(() -> !heard.isEmpty());
            assertEquals(List.of("gave up"), heard);
            // The count is per accepted socket, so an exact match catches both too few and extra
            // retries.
            assertEquals(6, requests.get());
        }
    }
}
