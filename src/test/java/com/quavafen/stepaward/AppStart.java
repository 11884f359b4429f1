/*
 * Boots the app under Robolectric on a 360x640 dp xhdpi screen and checks the start-up wiring. The
 * Application must be the same instance that CommonApp and BucketManager hold, and the config
 * provider must report product 18503. The test then resolves the package's launch intent to its
 * activity class, starts that activity, waits for the tab bar to fill and asserts that more than
 * one tab has text. Finally it lays the decor view out at the display size and draws it into an
 * ARGB bitmap, which it saves as a PNG.
 */
package com.quavafen.stepaward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.router.ProviderRouter;
import com.quavafen.stepaward.base.utils.CommonApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfigProvider;
import unnamed.ApkChannelReader;

/**
 * Starts the app as the host does, against the backend stand-in: the manifest's Application, then its
 * launcher activity. It prints what it did and what the screen shows, and writes the screen to
 * target/app-start.png. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Starts the backend server once, before any test in the class runs.
     */
    @BeforeClass
    public static void startBackend() {
        AppTestSupport.backend();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is found through ProviderRouter; its product id and server URL are printed,
        // and the product id is then asserted.
        AppConfigProvider config = ProviderRouter.getInstance().getAppConfigProvider();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Tool config provider: " + config.getClass().getName()
                + " (product " + config.getPrdId() + ", server " + config.getServerUrl() + ")");
        System.out.println("Channel: '" + ApkChannelReader.getChannel(app) + "'");
        assertSame(app, CommonApp.getInstance());
        assertSame(app, BucketManager.getApplication());
        assertEquals("18503", config.getPrdId());

        // The package manager's launch intent names the launcher activity; its class is loaded by
        // name, so whichever activity the manifest marks as launcher is the one started.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        LinearLayout tabBar = activity.findViewById(R.id.ll_main_tabs);
        // Tabs are added after setup, so this runs the looper until the bar has at least one
        // child.
        AppTestSupport.waitFor(() -> tabBar.getChildCount() > 0);
        View screen = activity.getWindow().getDecorView();
        System.out.println("Launcher activity: " + activity.getClass().getName());
        System.out.println("Tabs: " + texts(tabBar));
        System.out.println("Screen shows: " + texts(screen));
        // Checks that more than one tab carries text.
        assertTrue(texts(tabBar).size() > 1);

        // The view is measured with EXACTLY specs at the display's pixel size, then laid out at
        // that size before drawing. For example, 360x640 dp at xhdpi (2x) gives 720x1280 pixels.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory. Try-with-resources closes the
        // stream, and PNG compression ignores the quality value.
        File file = new File("target/app-start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }

    /**
     * Collects non-empty TextView texts depth-first, each view before its children. A view that is
     * not VISIBLE adds nothing and its children are skipped, so hidden pages are left out.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
