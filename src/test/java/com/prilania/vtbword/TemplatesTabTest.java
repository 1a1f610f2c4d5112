/*
 * Robolectric tests that drive MainActivity's Templates tab (tab 2) from start to finish. setUp
 * binds a JDK HttpServer to the host and port of the app's content_server_url and serves files
 * under stubs/server by request path, so the catalog, previews and downloads the app fetches all
 * come from local files. Each test picks a kind through showKind and then taps preview, edit or
 * share on a grid row. editFirst walks the edit path through the naming dialog to the intent that
 * opens the editor. Harness state is reset before each test, and the server is stopped after each
 * one so the next test can bind the same port.
 */
package com.prilania.vtbword;

import static com.prilania.vtbword.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.ui.activity.yulan.YulanActivity;
import com.prilania.vtbword.ui.fragmentNew.TemplateNewFragment;
import com.prilania.vtbword.util.DBHelper;
import com.prilania.vtbword.util.VTBStringUtils;
import com.sun.net.httpserver.HttpServer;
import com.viterbibi.module_user.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;

/** Jobs 8 to 11: the Templates tab, against the content server stand-in served by the test. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTabTest {
    /**
     * A new server is bound in every setUp. The failed-download test stops it partway so that its
     * next download cannot connect.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        reset();
        grantStorage();
        Uri address = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.content_server_url));
        // If the URL names no port, getPort() returns -1 and the InetSocketAddress constructor
        // throws, so the resource must carry an explicit port. A backlog of 0 leaves the queue
        // length to the system default.
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/", exchange -> {
            // The request path is resolved under stubs/server in the working directory. For
            // example, GET /templates/word/a.docx reads stubs/server/templates/word/a.docx.
            File file = new File("stubs/server" + exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A length of -1 tells HttpServer there is no body, whereas 0 would switch to chunked
            // encoding. So a missing file answers 404 with no body, and an empty file that exists
            // answers 200 with no body.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            // Closing the response stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the listener at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    /** The grid on screen, after tapping the Word, Excel or PPT button. */
    private static RecyclerView showKind(MainActivity main, int button) {
        main.findViewById(button).performClick();
        // This runs what the click queued on the main looper, so the page and its grid are bound
        // before the lookup.
        idle();
        ViewPager2 pager = main.findViewById(R.id.viewpager);
        return pager.findViewById(R.id.rv);
    }

    private static String nameAt(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be on screen or this throws NullPointerException.
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    /** Taps edit on the first template, waits for the download and names the copy. */
    private static Intent editFirst(MainActivity main, int button, String fileName) throws Exception {
        clickRow(showKind(main, button), 0, R.id.tv_edit);
        // The test polls because one idle() is not enough for the dialog to appear. Whichever
        // dialog was shown last is then taken as the naming dialog, so it must hold et_filename
        // and tv_yes.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_filename)).setText(fileName);
        dialog.findViewById(R.id.tv_yes).performClick();
        idle();
        // This can be null when confirming started nothing, as with the empty name in the failure
        // test.
        return nextStarted(main);
    }

    @Test
    public void eachKindShowsItsCatalogInCategoryTabs() {
        MainActivity main = startOnTab(2);
        ImageView ppt = main.findViewById(R.id.iv_tem_ppt);
        // When the tab opens, the PPT button already shows its selected icon, which the drawable's
        // source resource proves.
        assertEquals(R.mipmap.aa_icon_ppt_se, shadowOf(ppt.getDrawable()).getCreatedFromResId());
        TabLayout categories = main.findViewById(R.id.tabLayout);
        int[] buttons = {R.id.ll_tem_word, R.id.ll_tem_excel, R.id.ll_tem_ppt};
        String[][] names = {{"工作总结", "简历"}, {"财务", "日程"}, {"商务", "教育"}};
        for (int i = 0; i < buttons.length; i++) {
            RecyclerView grid = showKind(main, buttons[i]);
            assertEquals(2, categories.getTabCount());
            String first = ((TextView) categories.getTabAt(0).getCustomView()).getText().toString();
            // Each kind has two categories, and the first tab may hold either one, so both names
            // are accepted rather than fixing their order.
            assertTrue(first, first.equals(names[i][0]) || first.equals(names[i][1]));
            assertEquals(2, grid.getAdapter().getItemCount());
        }
    }

    @Test
    public void aKindWithNoTemplatesSaysSo() {
        MainActivity main = startOnTab(2);
        TemplateNewFragment templates = (TemplateNewFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        // Replacing the Word catalog with an empty list leaves the next Word tap with nothing to
        // show.
        templates.showMuban(new ArrayList<>(), "word_data");
        main.findViewById(R.id.ll_tem_word).performClick();
        // No idle() runs before this check, so the toast must be shown synchronously during the
        // click.
        assertEquals("当前模板暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewShowsTheTemplatesNameAndDocument() {
        MainActivity main = startOnTab(2);
        RecyclerView grid = showKind(main, R.id.ll_tem_word);
        clickRow(grid, 0, R.id.tv_preview);
        Intent started = nextStarted(main);
        // The started intent is replayed into a real YulanActivity so that its title and WebView
        // can be inspected.
        YulanActivity preview = Robolectric.buildActivity(YulanActivity.class, started).setup().get();
        assertEquals(nameAt(grid, 0), ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) preview.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The concatenation expects content_server_url to end with a slash.
        assertTrue(url, url.startsWith(main.getString(R.string.content_server_url) + "templates/word/"));
    }

    @Test
    public void anEditedTemplateIsSavedToTheFilesTab() throws Exception {
        // Without a token, the edit tap opens login instead, as signedOutEditOpensLogin shows.
        signIn("token", "tester", null);
        MainActivity main = startOnTab(2);
        Intent started = editFirst(main, R.id.ll_tem_word, "我的文档");
        assertEquals(EditActivity.class.getName(), startedClass(started));
        // Mode 36 is the editor's local-file mode, in which it copies the downloaded template
        // under the chosen name.
        assertEquals(36, started.getIntExtra("mode", 0));
        assertEquals("w", started.getStringExtra("fileType"));
        // This hands MainActivity the editor's answer as if the user had saved, and idle() lets
        // the app record the file.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, saveInEditor(started));
        idle();
        // The typed name had no extension, so the record carries the Word default: 我的文档 becomes
        // 我的文档.docx.
        assertEquals("我的文档.docx", new DBHelper(main).getFiles().get(0).name);
        RecyclerView files = main.findViewById(R.id.rv_context);
        // The Files tab is read straight afterwards, so the new record must already be listed
        // there.
        assertEquals(1, files.getAdapter().getItemCount());
    }

    @Test
    public void eachKindGetsItsDefaultExtension() throws Exception {
        signIn("token", "tester", null);
        MainActivity main = startOnTab(2);
        int[] buttons = {R.id.ll_tem_excel, R.id.ll_tem_ppt};
        String[] extensions = {".xlsx", ".pptx"};
        for (int i = 0; i < buttons.length; i++) {
            // The same activity is reused, so each pass takes the next intent it started.
            String path = editFirst(main, buttons[i], "副本").getStringExtra("filePath");
            assertTrue(path, path.endsWith(extensions[i]));
            // A non-empty file shows that the template bytes were downloaded, not just that a path
            // was made.
            assertTrue(new File(path).length() > 0);
        }
    }

    @Test
    public void anEmptyFileNameOrAFailedDownloadShowsAMessage() throws Exception {
        signIn("token", "tester", null);
        MainActivity main = startOnTab(2);
        // An empty name starts nothing, so startedClass sees null, yet some message must still be
        // toasted.
        assertEquals(null, startedClass(editFirst(main, R.id.ll_tem_ppt, "")));
        assertNotNull(ShadowToast.getTextOfLatestToast());

        server.stop(0);
        clickRow(showKind(main, R.id.ll_tem_excel), 1, R.id.tv_edit);
        // String.valueOf turns a missing toast into "null", so the poll does not throw before any
        // toast appears.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载模板失败:"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载模板失败:"));
    }

    @Test
    public void signedOutEditOpensLogin() {
        MainActivity main = startOnTab(2);
        clickRow(showKind(main, R.id.ll_tem_word), 0, R.id.tv_edit);
        // No idle() runs here, so the tap must start login synchronously, before any download.
        assertEquals(LoginActivity.class.getName(), startedClass(nextStarted(main)));
    }

    @Test
    public void aTemplateIsDownloadedAndSharedToWechat() throws Exception {
        MainActivity main = startOnTab(2);
        clickRow(showKind(main, R.id.ll_tem_ppt), 0, R.id.tv_share);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_shared_wechat));
        // A one-element array lets the lambda store the intent it finds, since the locals it
        // captures must be effectively final.
        Intent[] share = new Intent[1];
        idleUntil(() -> (share[0] = nextStarted(main)) != null);
        assertEquals(Intent.ACTION_SEND, share[0].getAction());
        // The send intent is aimed directly at one app's package rather than going through a
        // chooser.
        assertEquals("com.tencent.mm", share[0].getComponent().getPackageName());
        Uri file = share[0].getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file keeps the .pptx extension of the downloaded PPT template.
        assertTrue(file.getPath(), file.getPath().endsWith(".pptx"));
    }

    @Test
    public void modelTypeFollowsTheExtension() {
        assertEquals("w", VTBStringUtils.getModelType("/a/b.doc"));
        // Matching ignores case, as .DOCX shows. An extension outside these six gives an empty
        // string.
        assertEquals("w", VTBStringUtils.getModelType("/a/b.DOCX"));
        assertEquals("s", VTBStringUtils.getModelType("/a/b.xls"));
        assertEquals("s", VTBStringUtils.getModelType("/a/b.xlsx"));
        assertEquals("p", VTBStringUtils.getModelType("/a/b.ppt"));
        assertEquals("p", VTBStringUtils.getModelType("/a/b.pptx"));
        assertEquals("", VTBStringUtils.getModelType("/a/b.pdf"));
    }
}
