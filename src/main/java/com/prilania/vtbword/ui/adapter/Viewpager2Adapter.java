/*
 * Gives ViewPager2 a list of fragment pages, each paired with an id from a counter. getItemId and
 * containsItem let FragmentStateAdapter tell which of its kept pages still belong.
 */
package com.prilania.vtbword.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilania.vtbword.ui.activity.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments. Every page added gets an id of its own, so pages added after a clear are
 * never taken for the old ones.
 */
public class Viewpager2Adapter extends FragmentStateAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Long> ids = new ArrayList<>();
    private long nextId = 0;

    public Viewpager2Adapter(MainActivity activity) {
        super(activity);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        // nextId is never reset, not even by clearAllFragment. For example, adding two pages,
        // clearing, then adding one gives the ids 0, 1 and then 2.
        ids.add(nextId++);
    }

    public void clearAllFragment() {
        // Only empties the lists; the pager drops the old pages only after the adapter is
        // notified.
        fragments.clear();
        ids.clear();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return ids.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        return ids.contains(itemId);
    }
}
