/*
 * Sends each of the ad SDK's Volley requests to the local backend and checks the JSON that comes
 * back. Success and error listeners share one list, so each step waits for the list to reach its
 * next size and reads the new entry by index. The steps run in a fixed order because the server's
 * counters seen by later calls include the earlier ones. One test only builds a request to read
 * its timeout, and another expects an error object.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.ApiUrls;
import com.quavafen.stepaward.AppTestSupport;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad SDK's request classes, each through its builder, against the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneRequestsTest {

    /**
     * Holds answers and errors alike, indexed by the order of the calls below.
     */
    private final List<Object> answers = new ArrayList<>();

    @Test
    public void requestsGetTheServersAnswers() throws JSONException {
        AppTestSupport.backend();

        new SceneRequest(RuntimeEnvironment.getApplication()).sendRequest(answers::add, answers::add);
        // Waiting for an exact size, not for any entry, ties each answer to the call just made.
        AppTestSupport.waitFor(() -> answers.size() == 1);
        assertEquals(1, ((JSONObject) answers.get(0)).getInt("requests"));

        new UserAgentReporter(RuntimeEnvironment.getApplication()).reportUserAgent(answers::add, answers::add);
        AppTestSupport.waitFor(() -> answers.size() == 2);
        // The user-agent report is the first post the server counts here, so received is 1.
        assertEquals(1, ((JSONObject) answers.get(1)).getInt("received"));

        // Built with every builder setter that matters to sending: URL, method, body and both
        // listeners.
        new ApiJsonRequest.Builder(RuntimeEnvironment.getApplication())
                .setUrl(ApiUrls.getHost())
                .setMethod(Request.Method.POST)
                .setJsonObject(new JSONObject().put("steps", 4200))
                .setSuccessListener(answers::add)
                .setErrorListener(answers::add)
                .build()
                .request();
        AppTestSupport.waitFor(() -> answers.size() == 3);
        JSONObject answer = (JSONObject) answers.get(2);
        // This answer comes wrapped: code 0 at the top and the payload under data.
        assertEquals(0, answer.getInt("code"));
        // received is 2 because the user-agent report above was counted first.
        assertEquals(2, answer.getJSONObject("data").getInt("received"));
    }

    @Test
    public void aTimeoutSetThroughTheBuilderIsTheRequestsTimeout() {
        // No backend is started, since only the built request's timeout is read, not its answer.
        Request<?> request = new ApiJsonRequest.Builder(RuntimeEnvironment.getApplication())
                .setUrl(ApiUrls.getHost())
                .setTimeoutMs(500)
                .build()
                .createRequest("mark", null);
        assertEquals(500, request.getTimeoutMs());
    }

    /**
     * The product-channel data sits under a hidden key, which the pass-through makes "": the request fails.
     */
    @Test
    public void prdChannelDataUnderTheHiddenKeyFails() {
        AppTestSupport.backend();

        PrdChannelRequest.getInstance().requestData("7", answers::add, answers::add);
        AppTestSupport.waitFor(() -> !answers.isEmpty());

        // Only the type is checked: an error object in the list shows the error listener fired.
        assertTrue(answers.get(0) instanceof VolleyError);
    }
}
