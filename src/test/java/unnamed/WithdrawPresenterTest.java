package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.exception.HandlerException;
import com.quavafen.stepaward.AppTestSupport;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.module.mine.view.MineView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The Mine tab's presenter against the backend stand-in. MineFragment itself cannot open: its view
 * colours a span with Color.parseColor on a hidden string, which the pass-through makes "", and that
 * throws StringIndexOutOfBoundsException. So a recording view stands in for it here. The device is of the
 * stand-in's odd A/B group, which gets no coin pendant.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawPresenterTest {

    private final List<String> shown = new ArrayList<>();
    private UserInfo userInfo;
    private WithdrawPresenter presenter;

    private final MineView view = new MineView() {
        @Override
        public void updateUserInfo(UserInfo info) {
            userInfo = info;
            shown.add("coins " + info.getCoin());
        }

        @Override
        public void updateWithdrawConfig(WithdrawConfig config) {
            shown.add("amounts " + config.getWithdrawList().size());
        }

        @Override
        public void withdrawFail(String errorTitle, String errorMessage) {
            shown.add("fail dialog");
        }

        @Override
        public void withdrawExceedLimit(float num, int taskCount, int maxCount) {
            shown.add("limit dialog");
        }

        @Override
        public void commonNetworkFail(String errorMsg) {
            shown.add("toast " + errorMsg);
        }

        @Override
        public void balanceNotEnough(String title, String message) {
            shown.add("balance dialog");
        }

        @Override
        public void showFloatJinDouView() {
            shown.add("jindou");
        }

        @Override
        public void finishRefresh() {
        }

        @Override
        public void finishLoadMore() {
        }

        @Override
        public void showEmpty() {
        }

        @Override
        public void showError() {
            shown.add("error");
        }
    };

    @Before
    public void setUp() {
        AppTestSupport.deviceOfGroup(1);
        AppTestSupport.backend();
        presenter = new WithdrawPresenter(RuntimeEnvironment.getApplication(), view);
    }

    private void loadUser() {
        shown.clear();
        presenter.loadUserInfo();
        AppTestSupport.waitFor(() -> shown.stream().anyMatch(s -> s.startsWith("coins")));
    }

    /** The float-window test keeps no presenter of a Mine tab that is gone. */
    @Test
    public void aDestroyedPresenterIsLetGo() throws InterruptedException {
        WeakReference<WithdrawPresenter> gone = new WeakReference<>(
                new WithdrawPresenter(RuntimeEnvironment.getApplication(), view));
        gone.get().onDestroy();

        for (int i = 0; i < 20 && gone.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(gone.get());
    }

    @Test
    public void mineShowsTheUsersCoinsAndTheAmounts() {
        loadUser();
        presenter.loadWithdrawConfig();
        AppTestSupport.waitFor(() -> shown.size() == 2);

        assertEquals(List.of("coins 5000", "amounts 3"), shown);
    }

    /**
     * The server takes the coins; then the success page's route is hidden, and ARouter refuses the empty path.
     */
    @Test
    public void withdrawWithEnoughCoinsTakesThem() {
        loadUser();

        presenter.withdraw(0.3f);
        assertThrows(HandlerException.class, () -> AppTestSupport.waitFor(() -> false));

        loadUser();
        assertEquals(2000, userInfo.getCoin());
    }

    /**
     * The server's 505 and 511 answers; the presenter's business-error code is hidden, so each goes to the
     * common failure with the server's message.
     */
    @Test
    public void refusedWithdrawsTellTheUserWhyAndKeepTheCoins() {
        loadUser();
        presenter.withdraw(1f);
        AppTestSupport.waitFor(() -> shown.size() == 2);
        assertEquals("toast too few coins", shown.get(1));

        presenter.withdraw(0.3f);
        assertThrows(HandlerException.class, () -> AppTestSupport.waitFor(() -> false));
        loadUser();
        presenter.withdraw(0.3f);
        AppTestSupport.waitFor(() -> shown.size() == 2);
        assertEquals("toast the new users' amount is once only", shown.get(1));

        loadUser();
        assertTrue(shown.contains("coins 2000"));
    }
}
