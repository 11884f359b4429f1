package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.quavafen.stepaward.AppTestSupport;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads: plugins through FileDownloader from the backend stand-in, and apps through the system's
 * download manager.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginDownloadTest {

    private final List<String> calls = new ArrayList<>();
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        app = RuntimeEnvironment.getApplication();
        // Robolectric starts no service on a bind: hand FileDownloader's bind its own download service. Its
        // state stays from one test to the next, so one test holds all plugin downloads.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class)
                .create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
    }

    private void download(String file, String md5) {
        PluginListBean bean = new PluginListBean();
        bean.setId(file);
        bean.setName(file);
        bean.setUrl("http://localhost:18080/plugins/" + file);
        bean.setMd5(md5);
        PluginFileManager.downloadPlugin(app, bean, new PluginFileManager.DownloadCallback() {
            @Override
            public void onSuccess(String uuid, String path, boolean isNew) {
                calls.add(uuid + " at " + path);
            }

            @Override
            public void onFailure(String message) {
                calls.add("failed: " + message);
            }
        });
        AppTestSupport.waitFor(() -> !calls.isEmpty());
    }

    @Test
    public void pluginIsDownloadedAndOnlyAnEmptyMd5MatchesAndAMissingOneFails() throws Exception {
        download("one.apk", "");
        File file = new File(PluginFileManager.getPluginDir(app), "one.apk");
        assertEquals("one.apk at " + file, calls.remove(0));
        assertEquals("plugin one.apk", Files.readString(file.toPath()));
        // A record with no MD5 for a file that is there: the file is fetched again, and fails the check.
        download("one.apk", null);
        assertEquals("failed: md5 mismatch: one.apk", calls.remove(0));

        // The digest's algorithm is a hidden string: no digest is made and every file's MD5 reads "".
        download("two.apk", "6e4a6bd0c2a2f1a27dbbe5b4d4b3e4f2");
        assertEquals("failed: md5 mismatch: two.apk", calls.remove(0));
        assertFalse(new File(PluginFileManager.getPluginDir(app), "two.apk").exists());

        download("missing.apk", "");
        assertTrue(calls.remove(0).startsWith("failed: "));
        AppTestSupport.waitFor(() -> backend.stats().stream().anyMatch(stat ->
                "plugin_download_fail".equals(stat.getString("event"))));
    }

    @Test
    public void appDownloadFindsNoDownloadManagerUnderItsHiddenName() {
        AppDownloader.getInstance(app).downloadInBackground("Game", "http://localhost:18080/plugins/game.apk",
                "com.quavafen.game", true);

        AppTestSupport.waitFor(() -> "Game".equals(ShadowToast.getTextOfLatestToast()));
    }
}
