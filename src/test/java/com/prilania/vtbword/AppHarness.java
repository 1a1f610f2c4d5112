/*
 * Shared static helpers for the Robolectric tests: reset() runs in each @Before, startOnTab builds
 * MainActivity on a tab, and signIn and grantStorage set up the state the app checks before
 * acting. Work queued on the main looper only runs when idle or idleUntil is called, so tests call
 * them after taps that post work and before reading RecyclerView rows, which exist only once laid
 * out.
 */
package com.prilania.vtbword;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.okoj.excel_lib_rary.data.net.WpsClient;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the tests do as a user does it: start the app, sign in, tap, and wait. */
final class AppHarness {
    private AppHarness() {
    }

    /** Clears what a test before may have left in the process, FileProvider's cached folders too. */
    static void reset() throws ReflectiveOperationException {
        // sCache is static, so without clearing it a provider root cached by an earlier test in
        // the same process would outlive that test's application and its folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Sign-in state and the editor client's token are cleared before the client is initialised
        // on this test's application.
        UserInfoUtils.getInstance().setUserInfoEntity(null);
        WpsClient.getAppConfig().setToken(null);
        WpsClient.init(RuntimeEnvironment.getApplication());
    }

    static MainActivity startOnTab(int tab) {
        // setupActivity drives the activity through create, start, resume and visible; tab indices
        // are 0 Home, 1 Files, 2 Templates, 3 Me, as MainActivityTest checks.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) activity.findViewById(R.id.tab_main)).getTabAt(tab).select();
        idle();
        return activity;
    }

    static void signIn(String token, String userName, String nickName) {
        // Sets the user entity directly, with no login screen; token and nickName may be null, as
        // the signed-out and nickname tests need.
        UserInfoUtils.getInstance().setUserInfoEntity(
                new UserInfoEntity(token, new UserInfoEntity.UserInfo(userName, nickName)));
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, for work done on other threads. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; on timeout it returns quietly, so
        // callers assert the condition themselves.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The next activity the app started, passing over the system's permission screen. */
    static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An intent with a package but no component is skipped; the result is null once the queue
        // is empty.
        while (intent != null && intent.getComponent() == null && intent.getPackage() != null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    static String startedClass(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Opens the editor stand-in with the intent the app made, taps save, and returns its result. */
    static Intent saveInEditor(Intent intent) {
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        clickButton(editor);
        return shadowOf(editor).getResultIntent();
    }

    /** Taps the first button of a stand-in's screen. */
    static void clickButton(Activity activity) {
        // Only direct children of the content view's first child are searched, so a button nested
        // deeper is not found.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof Button) {
                layout.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no button on " + activity);
    }

    static void clickRow(RecyclerView list, int position, int viewId) {
        // A viewId of 0 taps the whole row; the row must already be laid out, or the view holder
        // lookup returns null.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }
}
