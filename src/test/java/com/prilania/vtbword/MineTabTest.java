/*
 * Exercises the Me tab: the name shown as sign-in state changes, the cache size line and clearing,
 * size formatting, watch records, presenter reloads on resume, and the feedback, about and policy
 * pages. Login and user info screens are built with the intent MainActivity started, and their
 * result is passed back through receiveResult as the real result flow would.
 */
package com.prilania.vtbword;

import static com.prilania.vtbword.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilania.vtbword.model.entity.VideoModel;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.ui.activity.record.VideoRecordActivity;
import com.prilania.vtbword.ui.activity.videoPlay.VideoPlayActivity;
import com.prilania.vtbword.ui.fragment.MineFragmentContract;
import com.prilania.vtbword.ui.fragment.MineFragmentPresenter;
import com.prilania.vtbword.util.cache.MediaCacheManager;
import com.viterbibi.module_common.activity.AboutActivity;
import com.viterbibi.module_common.activity.FeedbackActivity;
import com.viterbibi.module_common.activity.UserPrivacyOrAgreementActivity;
import com.viterbibi.module_common.constants.EventBusConstants;
import com.viterbibi.module_common.utils.EventEntity;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.activity.userinfo.UserInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Jobs 12 to 15: the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    private static String shownName(MainActivity main) {
        return ((TextView) main.findViewById(R.id.user_nice_name)).getText().toString();
    }

    @Test
    public void signingInAndOutChangesTheNameShown() {
        MainActivity main = startOnTab(3);
        // Signed out, the name field shows the login prompt text.
        assertEquals("登陆/注册", shownName(main));

        main.findViewById(R.id.user_nice_name).performClick();
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), startedClass(login));
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The login screen's form is the first child of its content view; its first EditText takes
        // the name.
        LinearLayout form = (LinearLayout) ((ViewGroup) loginScreen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("小王");
        clickButton(loginScreen);
        // The login screen's own result code and intent are handed back, so MainActivity sees
        // exactly what the screen set.
        shadowOf(main).receiveResult(login, shadowOf(loginScreen).getResultCode(), shadowOf(loginScreen).getResultIntent());
        idle();
        assertEquals("小王", shownName(main));

        main.findViewById(R.id.head_image).performClick();
        Intent info = nextStarted(main);
        assertEquals(UserInfoActivity.class.getName(), startedClass(info));
        UserInfoActivity infoScreen = Robolectric.buildActivity(UserInfoActivity.class, info).setup().get();
        // The info screen's first button signs out; once its result is delivered the prompt text
        // returns.
        clickButton(infoScreen);
        shadowOf(main).receiveResult(info, shadowOf(infoScreen).getResultCode(), shadowOf(infoScreen).getResultIntent());
        idle();
        assertEquals("登陆/注册", shownName(main));
    }

    @Test
    public void theNickNameComesBeforeTheUserName() {
        MainActivity main = startOnTab(3);
        // Setting the user alone does not refresh the tab; the REGISTER_SUCCESS event posted after
        // it does, once idle runs.
        signIn("token", "user1", "昵称");
        EventBus.getDefault().post(new EventEntity(EventBusConstants.REGISTER_SUCCESS));
        idle();
        assertEquals("昵称", shownName(main));
        // An empty nickname counts as missing, so the user name is shown instead.
        signIn("token", "user1", "");
        EventBus.getDefault().post(new EventEntity(EventBusConstants.REGISTER_SUCCESS));
        idle();
        assertEquals("user1", shownName(main));
    }

    @Test
    public void theCacheSizeIsShownAndClearingEmptiesIt() throws IOException {
        File cached = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures"), "a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 12800 bytes, 12.5 KB, placed in a subfolder so the size walk must recurse.
            out.write(new byte[12800]);
        }
        MainActivity main = startOnTab(3);
        TextView size = main.findViewById(R.id.tv_cache_size);
        // The shown text is compared with the formatted live total, since other files may already
        // sit in the cache; the >= check only guarantees the written file was counted.
        assertEquals(MediaCacheManager.getFormatSize(MediaCacheManager.getInstance(main).getCacheSize()), size.getText().toString());
        assertTrue(MediaCacheManager.getInstance(main).getCacheSize() >= 12800);

        // Clearing deletes the contents and updates the label with no idle needed, yet the cache
        // folder itself stays.
        main.findViewById(R.id.layout_huancun).performClick();
        assertEquals("0 KB", size.getText().toString());
        assertEquals(0, MediaCacheManager.getInstance(main).getCacheSize());
        assertTrue(main.getCacheDir().exists());
    }

    @Test
    public void sizesAreFormattedInTheirUnits() {
        assertEquals("0 KB", MediaCacheManager.getFormatSize(0));
        // 12800 / 1024 = 12.5; 3.2 MiB passes the KB limit and shows 3.2 MB; 2 GiB reaches the GB
        // branch and loses its trailing .0.
        assertEquals("12.5 KB", MediaCacheManager.getFormatSize(12800));
        assertEquals("3.2 MB", MediaCacheManager.getFormatSize(3.2 * 1024 * 1024));
        assertEquals("2 GB", MediaCacheManager.getFormatSize(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void watchRecordsListTheTutorialsWatchedAndPlayThemAgain() {
        MainActivity main = startOnTab(3);
        main.findViewById(R.id.layout_record).performClick();
        Intent records = nextStarted(main);
        // Before any playback the record list is empty and shows its placeholder.
        VideoRecordActivity empty = Robolectric.buildActivity(VideoRecordActivity.class, records).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty).getVisibility());

        for (String pid : new String[]{"2", "4"}) {
            Intent play = new Intent(main, VideoPlayActivity.class).putExtra("pid", pid).putExtra("position", 0);
            // Building a player is enough to write a record; no playback needs to finish.
            Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
        }
        VideoRecordActivity list = Robolectric.buildActivity(VideoRecordActivity.class, records).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Needed before counting and tapping, so the rows are bound and laid out.
        idle();
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());
        clickRow(rows, 0, 0);
        Intent again = nextStarted(list);
        assertEquals(VideoPlayActivity.class.getName(), startedClass(again));
        assertEquals(0, again.getIntExtra("position", -1));
        // Either pid may come first; the test fixes no record order, only that the replay carries
        // one of the two and position 0.
        assertTrue(again.getStringExtra("pid").equals("2") || again.getStringExtra("pid").equals("4"));
    }

    @Test
    public void aResumeLoadsTheRecordsAgainAfterTheFirstLoad() throws InterruptedException {
        List<List<VideoModel>> loads = new ArrayList<>();
        // The presenter is driven directly with a view that only collects each list passed to
        // showRecordInfo.
        MineFragmentPresenter presenter = new MineFragmentPresenter(RuntimeEnvironment.getApplication());
        presenter.takeView(new MineFragmentContract.View() {
            public void showCacheFileSize(String size) {
            }

            public void showRecordInfo(List<VideoModel> list) {
                loads.add(list);
            }

            public void showMessage(String message) {
            }

            public void showLoading(String message) {
            }

            public void dissmiss() {
            }
        }, null);
        // The first load comes from takeView alone; it arrives off the main thread, so idleUntil
        // polls for it.
        idleUntil(() -> loads.size() == 1);
        // resumeView is called on every poll until a second list arrives; the assert after it is
        // needed because idleUntil does not fail on timeout.
        idleUntil(() -> {
            presenter.resumeView();
            return loads.size() > 1;
        });
        assertTrue(loads.size() > 1);
    }

    @Test
    public void feedbackAboutAndPolicyPagesOpen() {
        MainActivity main = startOnTab(3);
        // Feedback and about open their own activities; only the started class is checked.
        main.findViewById(R.id.layout_yijian).performClick();
        assertEquals(FeedbackActivity.class.getName(), startedClass(nextStarted(main)));
        main.findViewById(R.id.layout_about).performClick();
        assertEquals(AboutActivity.class.getName(), startedClass(nextStarted(main)));

        int[] links = {R.id.layout_yinsi, R.id.layout_tiaokuan};
        String[] titles = {"隐私政策", "用户协议"};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            Intent started = nextStarted(main);
            // Both policy links start the same activity; its title and text tell them apart.
            Activity page = Robolectric.buildActivity(UserPrivacyOrAgreementActivity.class, started).setup().get();
            String text = ((TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
            assertEquals(titles[i], page.getTitle().toString());
            // The text is the assertion message, so a failing run prints the page content.
            assertTrue(text, text.contains("示例公司") && text.contains("word办公软件大师"));
        }
    }
}
