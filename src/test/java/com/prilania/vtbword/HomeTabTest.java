/*
 * Drives the Home tab: creating Word, Excel and PPT documents through the editor and finding them
 * on the Files tab, the tool entries' toasts, playing a tutorial, the course list, and the three
 * ways a new document is refused. Creating a document needs both a signed-in user and the storage
 * permission; without either, the tests expect login or nothing at all.
 */
package com.prilania.vtbword;

import static com.prilania.vtbword.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.prilania.vtbword.model.entity.VideoModel;
import com.prilania.vtbword.ui.activity.MoreCourseActivity;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.ui.activity.videoPlay.VideoPlayActivity;
import com.prilania.vtbword.ui.adapter.FileItemAdapter;
import com.prilania.vtbword.util.DBHelper;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 2 to 5: the Home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void newDocumentsAreMadeInTheEditorAndShowInTheFilesTab() {
        signIn("token", "tester", null);
        grantStorage();
        MainActivity main = startOnTab(0);
        int[] entries = {R.id.ll_home_word, R.id.ll_home_excel, R.id.ll_home_ppt};
        String[] kinds = {"w", "s", "p"};
        for (int i = 0; i < 3; i++) {
            // Each entry starts the editor for its kind with mode 35; the editor's save result
            // passed back with RESULT_OK is what adds the document.
            main.findViewById(entries[i]).performClick();
            Intent started = nextStarted(main);
            assertEquals(EditActivity.class.getName(), startedClass(started));
            assertEquals(kinds[i], started.getStringExtra("fileType"));
            assertEquals(35, started.getIntExtra("mode", 0));
            // receiveResult delivers the result to MainActivity's onActivityResult as if the
            // editor had finished.
            shadowOf(main).receiveResult(started, Activity.RESULT_OK, saveInEditor(started));
            idle();
        }
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
        TabLayout fileTabs = main.findViewById(R.id.tab_file);
        RecyclerView files = main.findViewById(R.id.rv_context);
        for (int i = 0; i < 3; i++) {
            // Word's tab is selected from the start, so selecting it again redraws nothing: it must
            // already list its own file, not the last one added.
            fileTabs.getTabAt(i).select();
            // Each sub-tab holds exactly one document of its own kind, so results are filed by
            // kind rather than all on one list.
            List<WpsFileModel> shown = ((FileItemAdapter) files.getAdapter()).getData();
            assertEquals(1, shown.size());
            assertEquals(kinds[i], shown.get(0).getFileType());
        }
        // Three results give three records: none was saved twice or dropped.
        assertEquals(3, new DBHelper(main).getFiles().size());
    }

    @Test
    public void toolEntriesEachShowTheirMessage() {
        MainActivity main = startOnTab(0);
        int[] tools = {R.id.tv_home_scan, R.id.tv_home_daoru, R.id.tv_home_qianzi, R.id.tv_home_gaizhang};
        String[] messages = {"文件扫描", "导入", "签字", "盖章"};
        for (int i = 0; i < tools.length; i++) {
            main.findViewById(tools[i]).performClick();
            // Each tap's toast replaces the last, so the latest toast is read after every click.
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aTutorialPlaysItsVideoAndIsRecorded() {
        MainActivity main = startOnTab(0);
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // The tutorial list has four rows; the third carries pid "3" and position 0 to the player.
        assertEquals(4, list.getAdapter().getItemCount());
        clickRow(list, 2, 0);
        Intent started = nextStarted(main);
        assertEquals("3", started.getStringExtra("pid"));
        assertEquals(0, started.getIntExtra("position", -1));

        // Building the player with the same intent shows the tutorial's title, sets its video from
        // content_server_url plus the tutorial's path, and writes one watch record with its pid.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, started).setup().get();
        assertEquals("Excel入门：公式与求和", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(player.getString(R.string.content_server_url) + "video/excel-formulas.mp4",
                shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        List<VideoModel> records = new DBHelper(player).getRecords();
        assertEquals(1, records.size());
        assertEquals("3", records.get(0).pid);
    }

    @Test
    public void moreCoursesListsThe31CoursesAndATapOpensItsLink() {
        MainActivity main = startOnTab(0);
        main.findViewById(R.id.more_jingxuan).performClick();
        Intent started = nextStarted(main);
        MoreCourseActivity courses = Robolectric.buildActivity(MoreCourseActivity.class, started).setup().get();
        RecyclerView list = courses.findViewById(R.id.rv_list);
        // All 31 courses are bound at once; idle before the tap lets row 0 be laid out.
        assertEquals(31, list.getAdapter().getItemCount());
        idle();
        clickRow(list, 0, 0);
        Intent link = nextStarted(courses);
        // A course row opens its link with ACTION_VIEW, leaving the app.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://mp.weixin.qq.com/s/QAYDP7cIgup680-JIeK9Ew", link.getDataString());
    }

    @Test
    public void signedOutANewDocumentOpensLogin() {
        // Storage is granted but no one is signed in, so the login check must come first.
        grantStorage();
        MainActivity main = startOnTab(0);
        main.findViewById(R.id.ll_home_word).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(nextStarted(main)));
    }

    @Test
    public void aNonZeroResultCodeSignsTheUserOut() {
        // A signed-in user with a null token: the editor sets a result with code 1 as soon as it
        // starts, without any save.
        signIn(null, "tester", null);
        grantStorage();
        MainActivity main = startOnTab(0);
        main.findViewById(R.id.ll_home_excel).performClick();
        Intent started = nextStarted(main);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, started).setup().get();
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(1, result.getIntExtra("code", 0));
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, result);
        idle();
        // A non-zero code clears the user and stores no document.
        assertNull(UserInfoUtils.getInstance().getUserInfoEntity());
        assertEquals(0, new DBHelper(main).getFiles().size());
    }

    @Test
    public void aDeniedPermissionStartsNothing() {
        signIn("token", "tester", null);
        // Without grantStorage the permission is not granted under Robolectric, so the editor
        // never starts and nothing is stored.
        MainActivity main = startOnTab(0);
        main.findViewById(R.id.ll_home_ppt).performClick();
        assertNotEquals(EditActivity.class.getName(), startedClass(nextStarted(main)));
        assertTrue(new DBHelper(main).getFiles().isEmpty());
    }
}
