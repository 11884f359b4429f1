/*
 * Drives SceneNetworkApi and ServerCountApi through the tool SDK's network layer against the local
 * backend and records each callback outcome as a string. The record helper turns every success or
 * failure into one text entry, so assertions compare whole lists. One test reads the synced server
 * time back from preferences, one decodes the last signed report the server received, and one
 * checks that an answer of the wrong shape, or a 404, reaches onFailure with the matching code.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.ApiUrls;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.core.NetworkCore;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.AppTestSupport;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The tool SDK's paths and keys are hidden; the pass-through makes them "", so these calls go to the
 * server's root.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneNetworkApiTest {

    /**
     * Entries read "success <data>" or "failure <code>"; a failure's message is dropped, so only
     * codes are compared.
     */
    private final List<String> answers = new ArrayList<>();

    private IResponse<Object> record() {
        return new IResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                answers.add("success " + data);
            }

            @Override
            public void onFailure(String code, String message) {
                answers.add("failure " + code);
            }
        };
    }

    @Test
    public void serverTimeIsSyncedOnce() {
        AppTestSupport.backend();
        long before = System.currentTimeMillis();

        SceneNetworkApi.getInstance().syncServerTime();
        // Polls until the stored value is no longer 0, because syncServerTime returns before the
        // answer arrives.
        AppTestSupport.waitFor(() -> PrefsUtils.getLong("") != 0);

        long serverTime = PrefsUtils.getLong("");
        // The stored time must fall between the clock readings taken before the call and after the
        // wait, which rules out any value not set by this sync.
        assertTrue(serverTime >= before && serverTime <= System.currentTimeMillis());
    }

    @Test
    public void signedEventReportIsAcceptedByTheServer() {
        BackendServer backend = AppTestSupport.backend();

        SceneNetworkApi.getInstance().reportEvent("walk_goal", true, record());
        AppTestSupport.waitFor(() -> !answers.isEmpty());

        assertEquals(List.of("success {\"received\":1}"), answers);
        // The newest report is the one this call sent; its payload is JSON inside a string field,
        // and the event is JSON again inside its data field, so both are parsed in turn.
        JSONObject signed = JSON.parseObject(backend.reports().get(backend.reports().size() - 1).getString(""));
        JSONObject event = JSON.parseObject(signed.getString("data"));
        // The event's three keys are hidden, and so one key: the last value, 0 for success, is kept.
        assertEquals(0, event.getIntValue(""));
    }

    @Test
    public void answersThatDoNotFitTheCallbacksTypeFail() {
        AppTestSupport.backend();

        // The server's root answers an object, which is no count.
        ServerCountApi.queryUnreadCount(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                answers.add("success " + count);
            }

            @Override
            public void onFailure(String code, String message) {
                answers.add("failure " + code);
            }
        });
        AppTestSupport.waitFor(() -> !answers.isEmpty());
        // Parsing the answer into the callback's Integer type fails, so onFailure gets
        // NetworkCore's parse error code, not an HTTP status.
        assertEquals(List.of("failure " + NetworkCore.ERROR_PARSE), answers);

        // Cleared so the next check sees only the 404 answer.
        answers.clear();
        NetworkManager.get(ApiUrls.url("no/such/api")).execute(record());
        // There is no waitFor here: the assertion runs straight after execute, so this failure
        // must already be delivered when execute returns.
        assertEquals(List.of("failure 404"), answers);
    }
}
