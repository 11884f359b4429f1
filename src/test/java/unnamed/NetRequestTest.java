/*
 * Sends NetRequest posts under Robolectric to the local backend from AppTestSupport and checks
 * what reaches the listeners. The request helper builds RequestParams with a JSON body and a
 * signatureD header and routes success and error into one list. Each test waits until that list
 * has an entry, then checks its type: a JSONObject on success, a QuavafenServerError on an HTTP
 * error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.obraren.sceneadsdk.base.net.ApiUrls;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.quavafen.stepaward.AppTestSupport;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {

    /**
     * Success answers and errors land here in arrival order; the tests read only the first.
     */
    private final List<Object> answers = new ArrayList<>();

    private NetRequest request(String url) throws JSONException {
        RequestParams params = new RequestParams(RuntimeEnvironment.getApplication());
        params.setUrl(url).setJsonObject(new JSONObject().put("steps", 4200));
        params.headers.put("signatureD", "signed-by-device");
        NetRequest request = new NetRequest(params);
        request.setSuccessListener(answers::add);
        request.setErrorListener(answers::add);
        return request;
    }

    @Test
    public void postReachesTheServerWithTheRewrittenHeader() throws JSONException {
        AppTestSupport.backend();
        ShadowLog.setLoggable("ContentLog", Log.DEBUG);

        request(ApiUrls.getHost()).execute();
        // The answer arrives after execute returns, so the test polls until a listener has added
        // it.
        AppTestSupport.waitFor(() -> !answers.isEmpty());

        assertEquals(1, ((JSONObject) answers.get(0)).getInt("received"));
        // The log shows the header as the app built it, before the rewrite drops deviceId for signatureD.
        String log = ShadowLog.getLogsForTag("NetRequest_OkHttp").get(0).msg;
        // The header part is cut out between the "Hearer:" and "RequestData:" markers, so the
        // checks below cannot match text from the logged body.
        String header = log.substring(log.indexOf("Hearer:"), log.indexOf("RequestData:"));
        assertTrue(header.contains("signed-by-device"));
        assertTrue(header.contains("deviceId"));
    }

    @Test
    public void serverErrorCodeArrivesAsQuavafenServerError() throws JSONException {
        AppTestSupport.backend();

        // A path the server does not know answers 404, which the error listener receives as the
        // error's code.
        request(ApiUrls.getHost() + "no/such/api").execute();
        AppTestSupport.waitFor(() -> !answers.isEmpty());

        assertEquals(404, ((QuavafenServerError) answers.get(0)).getErrorCode());
    }
}
