/*
 * Drives PandaSignView against the local backend. The show helper builds a fresh activity holding
 * the card and waits until the sign button shows the expected text; each test then clicks that
 * button. The first test follows a successful sign-in through to the result page and checks that
 * the card turns signed with one more coin day. The second test uses up the day's sign-ins through
 * SignInApi first, so the click fails with a toast and the card stays as it was.
 */
package com.obraren.sociallib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.sociallib.R;
import com.obraren.sociallib.bean.SignInResultBean;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.AppTestSupport;
import com.quavafen.stepaward.module.dialog.sign.PandaSignInResultDialog;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.SignInApi;

/**
 * The sign-in card against the backend stand-in, where a new user has signed in on two days and has
 * five sign-ins to take today. The card opens its result page through ARouter with ARouter's own
 * context, the Application of the first test in this JVM, so the test that sees the page runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PandaSignViewTest {

    /**
     * Set by show and read afterwards by the test that called it.
     */
    private TextView signTv;
    private CoinView coinView;

    @Before
    public void setUp() {
        // Starts the backend server on its default port before each test, through AppTestSupport.
        AppTestSupport.backend();
    }

    private void show(String signText) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PandaSignView signView = new PandaSignView(activity);
        activity.setContentView(signView);
        signTv = signView.findViewById(R.id.sign_tv);
        coinView = signView.findViewById(R.id.coin_view);
        // The card fills in its text asynchronously, so this runs the main looper until the button
        // shows signText, failing after ten seconds.
        AppTestSupport.waitFor(() -> signText.contentEquals(signTv.getText()));
    }

    @Test
    public void signInOpensTheResultWithItsCoinsThenShowsSigned() {
        show("签到");
        // Two days are already signed before the click.
        assertEquals(2, coinView.getSignedDayNum());
        signTv.performClick();

        Intent[] started = new Intent[1];
        // The result page starts asynchronously after the sign-in answer, so this polls the
        // application's started-activity queue. The intent is kept in a one-element array because
        // a lambda cannot assign a local variable.
        AppTestSupport.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        assertEquals(PandaSignInResultDialog.class.getName(), started[0].getComponent().getClassName());
        // The third day, of type 2: 50 * 2 * 3 coins.
        PandaSignInResultDialog page = Robolectric.buildActivity(PandaSignInResultDialog.class, started[0]).setup().get();
        assertEquals("+300 coins", ((TextView) page.findViewById(
                com.quavafen.stepaward.R.id.tv_sign_in_reward_coin)).getText().toString());

        // After the result page opens, the card refreshes: its text shows three days, the button
        // is selected and no longer clickable, and the strip has three signed coins.
        AppTestSupport.waitFor(() -> "已签到3天".contentEquals(signTv.getText()));
        assertTrue(signTv.isSelected());
        assertFalse(signTv.isClickable());
        assertEquals(3, coinView.getSignedDayNum());
    }

    @Test
    public void withNoSignInLeftTodayASignInToastsAndStaysSigned() {
        // A one-element array, so the anonymous callbacks can count successes.
        int[] taken = {0};
        for (int i = 0; i < 5; i++) {
            // Takes the five sign-ins left today, each of type 2, before the card is built.
            SignInApi.signIn(2, new IResponse<SignInResultBean>() {
                @Override
                public void onSuccess(SignInResultBean data) {
                    taken[0]++;
                }

                @Override
                public void onFailure(String code, String message) {
                }
            });
        }
        // Waits until all five have succeeded; a failure is ignored and would end in the timeout.
        AppTestSupport.waitFor(() -> taken[0] == 5);
        // With today's sign-ins taken, the card opens already signed for three days.
        show("已签到3天");

        signTv.performClick();
        // The failed sign-in shows a toast; waitFor polls the latest toast's text until it
        // matches.
        AppTestSupport.waitFor(() -> "签到失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已签到3天", signTv.getText().toString());
        assertEquals(3, coinView.getSignedDayNum());
    }
}
