package unnamed;

import static org.junit.Assert.assertTrue;

import com.obraren.sceneadsdk.base.net.ApiUrls;
import com.quavafen.stepaward.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;
import okhttp3.Response;

/**
 * postJson names its header with a hidden string, which the pass-through makes "": OkHttp refuses an empty
 * header name, so only the client's call timings are there to run.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequesterTest {

    @Test
    public void callTimingsAreRecordedForTheUrl() throws Exception {
        AppTestSupport.backend();
        String url = ApiUrls.getHost();

        try (Response response = ApiRequester.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(response.isSuccessful());
        }

        ElapsedTimer timer = TaskRegistry.getTask(url);
        assertTrue(timer.getCallStart() > 0);
        AppTestSupport.waitFor(() -> timer.getCallEnd() > 0);
    }
}
