/*
 * Hosts the main screen. The tab fragments share one container and are set up in a single
 * transaction, and a TabLayout with four labelled tabs switches which one is visible, with current
 * holding the index on screen. addModel forwards a saved document to the Files tab, and edit
 * results go to the tab that is showing.
 */
package com.prilania.vtbword.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.prilania.vtbword.R;
import com.prilania.vtbword.ui.fragment.HomeFragment;
import com.prilania.vtbword.ui.fragment.MineFragment;
import com.prilania.vtbword.ui.fragmentNew.FileNewFragment;
import com.prilania.vtbword.ui.fragmentNew.TemplateNewFragment;

/**
 * Four tabs in a bottom bar. All four fragments are added at start and one is shown at a time, so
 * the Files tab is always ready for addModel.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Indexed by tab position: 0 home, 1 files, 2 templates, 3 mine. Each fragment's tag is "tab"
     * plus its index.
     */
    private final Fragment[] fragments = new Fragment[4];
    /**
     * Starts at 0 and is not saved, so after a restart the first tab shows again. This matches the
     * TabLayout, which selects its first added tab; because the listener is added after the tabs,
     * no selection callback fires for that.
     */
    private int current = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        FragmentManager manager = getSupportFragmentManager();
        // New instances are built every time, but each one is used only where the manager has no
        // fragment under that tag.
        Fragment[] created = {new HomeFragment(), new FileNewFragment(), new TemplateNewFragment(), new MineFragment()};
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After a restart the fragment manager has brought the tabs back already.
            fragments[i] = manager.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = created[i];
                transaction.add(R.id.fl_main, fragments[i], "tab" + i);
            }
            // Every tab is hidden here, including any that were restored as visible, so exactly
            // one is shown by the next step.
            transaction.hide(fragments[i]);
        }
        // commitNow runs the transaction at once, so every fragment is attached before onCreate
        // returns and addModel can reach the Files tab.
        transaction.show(fragments[current]).commitNow();

        TabLayout tabLayout = findViewById(R.id.tab_main);
        int[] titles = {R.string.tab_home, R.string.tab_files, R.string.tab_templates, R.string.tab_mine};
        for (int title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Unlike the one above, this commit is deferred. current is updated straight away,
                // so the next switch hides the right fragment.
                getSupportFragmentManager().beginTransaction()
                        .hide(fragments[current])
                        .show(fragments[tab.getPosition()])
                        .commit();
                current = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Relies on slot 1 holding the FileNewFragment that onCreate puts there, so call it only after
     * onCreate.
     */
    public void addModel(WpsFileModel model) {
        ((FileNewFragment) fragments[1]).addModel(model);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A template edit is started by the activity itself; its result goes to the tab on screen.
        if (requestCode == EditActivity.EDIT_WPS_FILE_TYPE_REQUEST) {
            // current is read when the result arrives, so the tab on screen at that moment
            // receives it.
            fragments[current].onActivityResult(requestCode, resultCode, data);
        }
    }
}
