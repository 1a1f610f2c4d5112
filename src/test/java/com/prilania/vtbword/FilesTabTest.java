/*
 * Checks the Files tab against four documents that setUp stores both on disk and in DBHelper: two
 * of kind "w", one "s" and a PDF with an empty kind. The tests cover the signed-in and signed-out
 * tap, the split into kind sub-tabs, reverse order and the grid toggle, and the row menu's share
 * and delete actions. Each test starts from reset(), so these documents are the only state carried
 * in.
 */
package com.prilania.vtbword;

import static com.prilania.vtbword.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.data.net.WpsClient;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.util.DBHelper;
import com.viterbibi.module_user.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;

/** Jobs 6 and 7: the Files tab. */
@RunWith(RobolectricTestRunner.class)
public class FilesTabTest {

    @Before
    public void setUp() throws Exception {
        reset();
        // Saving order fixes the default order: 周报.docx is row 0 and 合同.doc row 1 on the Word
        // sub-tab.
        save("1", "周报.docx", "w");
        save("2", "合同.doc", "w");
        save("3", "预算.xlsx", "s");
        // An empty kind matches none of w, s or p, and lands on the fourth sub-tab.
        save("4", "说明.pdf", "");
    }

    /** A document as the editor keeps it: a folder named by its id, holding it under its name. */
    private static void save(String id, String name, String fileType) throws IOException {
        File document = new File(new File(WpsClient.getDocumentDir(), id), name);
        // The id folder must exist before createNewFile, which makes an empty file; only its path
        // and the database record matter here.
        document.getParentFile().mkdirs();
        document.createNewFile();
        new DBHelper(RuntimeEnvironment.getApplication()).saveFile(new WpsFileModel(id, name, fileType, document.getPath()));
    }

    private static String nameAt(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void savedFilesAreListedAndATapOpensTheEditor() {
        signIn("token", "tester", null);
        MainActivity main = startOnTab(1);
        RecyclerView list = main.findViewById(R.id.rv_context);
        // Only the two "w" documents show, because the Files tab opens on the Word sub-tab.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("周报.docx", nameAt(list, 0));

        // Position 1 with viewId 0 taps the whole row of 合同.doc, and the editor it opens takes
        // that name as its title.
        clickRow(list, 1, 0);
        Intent started = nextStarted(main);
        assertEquals(EditActivity.class.getName(), startedClass(started));
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, started).setup().get();
        assertEquals("合同.doc", editor.getTitle().toString());
    }

    @Test
    public void signedOutATapOpensLogin() {
        // No signIn here, so tapping a row must send the user to LoginActivity instead of the
        // editor.
        MainActivity main = startOnTab(1);
        clickRow(main.findViewById(R.id.rv_context), 0, 0);
        assertEquals(LoginActivity.class.getName(), startedClass(nextStarted(main)));
    }

    @Test
    public void filesAreSplitByKindWithAPlaceholderForAnEmptyTab() {
        MainActivity main = startOnTab(1);
        TabLayout tabs = main.findViewById(R.id.tab_file);
        RecyclerView list = main.findViewById(R.id.rv_context);
        View placeholder = main.findViewById(R.id.tv_placeholder);
        // Expected rows per sub-tab: Word 2, Excel 1, PPT 0, other 1; only the empty PPT sub-tab
        // shows the placeholder.
        int[] counts = {2, 1, 0, 1};
        for (int tab = 0; tab < 4; tab++) {
            tabs.getTabAt(tab).select();
            assertEquals(counts[tab], list.getAdapter().getItemCount());
            assertEquals(counts[tab] == 0 ? View.VISIBLE : View.GONE, placeholder.getVisibility());
        }
        // The last sub-tab is still selected; idle lets its rows be laid out so nameAt finds a
        // view holder.
        tabs.getTabAt(3).select();
        idle();
        assertEquals("说明.pdf", nameAt(list, 0));
    }

    @Test
    public void reverseOrderAndTheGridToggle() {
        MainActivity main = startOnTab(1);
        RecyclerView list = main.findViewById(R.id.rv_context);
        // The sort button flips the order, so 合同.doc, saved second, now comes first.
        main.findViewById(R.id.iv_file_paixu).performClick();
        idle();
        assertEquals("合同.doc", nameAt(list, 0));
        assertEquals("周报.docx", nameAt(list, 1));

        View toggle = main.findViewById(R.id.iv_file_liebiao);
        // The toggle alternates grid and list; the decoration counts show list mode carries none
        // and grid mode exactly one, so switching back and forth does not stack decorations.
        toggle.performClick();
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        toggle.performClick();
        assertEquals(false, list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(0, list.getItemDecorationCount());
        toggle.performClick();
        assertEquals(1, list.getItemDecorationCount());
    }

    @Test
    public void aFileIsSharedToWechatAndQqAndDeletedForGood() {
        MainActivity main = startOnTab(1);
        RecyclerView list = main.findViewById(R.id.rv_context);
        int[] items = {R.id.menu_shared_wechat, R.id.menu_shared_qq};
        String[] packages = {"com.tencent.mm", "com.tencent.mobileqq"};
        for (int i = 0; i < items.length; i++) {
            // A new popup is opened for each item, and the click is driven through its listener
            // instead of a real menu tap.
            clickRow(list, 0, R.id.tv_more);
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(items[i]));
            Intent share = nextStarted(main);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(packages[i], share.getComponent().getPackageName());
            Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", file.getScheme());
            // The content URI still ends in the document's id folder and name, so the shared file
            // is the one in row 0.
            assertTrue(file.getPath().endsWith("/1/周报.docx"));
        }

        clickRow(list, 0, R.id.tv_more);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_delete_excel_file));
        idle();
        // Delete removes row 0 at once, leaving 合同.doc.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("合同.doc", nameAt(list, 0));

        // A freshly built MainActivity reads the stored list again, so one row here shows the
        // deletion reached the database.
        RecyclerView rebuilt = startOnTab(1).findViewById(R.id.rv_context);
        assertEquals(1, rebuilt.getAdapter().getItemCount());
        assertEquals("合同.doc", nameAt(rebuilt, 0));
    }
}
