/*
 * Runs BaoQuGameManager's loads against the backend from AppTestSupport and gathers every callback
 * answer, a response on success or a message on failure, in one list so their count and order can
 * be checked. Each step waits on that list's size before asserting, and names() turns a game list
 * into name:plays pairs for comparison.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BidCallback;
import com.quavafen.stepaward.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaoQuGameManagerTest {

    /**
     * Successes are stored as BaoQuGameResponse and failures as their message String, so names()
     * is only called on entries known to be successes.
     */
    private final List<Object> answers = new ArrayList<>();
    private final BidCallback<BaoQuGameResponse> callback = new BidCallback<BaoQuGameResponse>() {
        @Override
        public void onSuccess(BaoQuGameResponse data) {
            answers.add(data);
        }

        @Override
        public void onFail(String msg) {
            answers.add(msg);
        }
    };

    /**
     * Joins each game as name:plays separated by spaces and trims the last space: 2048 played once
     * and Sudoku twice give "2048:1 Sudoku:2".
     */
    private static String names(Object response) {
        StringBuilder names = new StringBuilder();
        for (BaoQuGameResponse.Game game : ((BaoQuGameResponse) response).getGameList()) {
            names.append(game.getName()).append(':').append(game.getPlays()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void gameListsComeFromTheServerAndTheLastIsCached() {
        AppTestSupport.backend();
        BaoQuGameManager manager = BaoQuGameManager.getInstance();

        manager.loadAllGames(callback);
        AppTestSupport.waitFor(() -> answers.size() == 1);
        // Play counts grow from one answer to the next (Step Runner 1, then 2, then 3), so each
        // assertion depends on the calls made before it in this test.
        assertEquals("2048:1 Step Runner:1 Sudoku:1", names(answers.get(0)));

        // The filter's two keys are hidden, and so one key: the signature is what filters.
        manager.loadFilteredGames("app-key", "Step", callback);
        AppTestSupport.waitFor(() -> answers.size() == 2);
        assertEquals("Step Runner:2", names(answers.get(1)));

        // The cached list comes at once, then the fresh one.
        manager.deliverCachedOrLoad(callback);
        // One call yields two answers, so the wait is for four in total.
        AppTestSupport.waitFor(() -> answers.size() == 4);
        assertEquals("Step Runner:2", names(answers.get(2)));
        assertEquals("2048:2 Step Runner:3 Sudoku:2", names(answers.get(3)));
    }

    @Test
    public void serverErrorCodeReachesTheCallback() {
        AppTestSupport.backend();
        // The SDK is initialised before this load; the expected answer is only the server's error
        // message, delivered through onFail.
        SceneAdSdk.init(RuntimeEnvironment.getApplication(), SceneAdParams.builder().channel("test").build());

        BaoQuGameManager.getInstance().loadHotGames(callback);
        AppTestSupport.waitFor(() -> !answers.isEmpty());

        assertEquals(List.of("unknown product"), answers);
    }
}
