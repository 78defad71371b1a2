package com.synenex.JZKFcanjiren.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.Bean.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of a tabbed screen: page i shows fragments.get(i) titled tabs.get(i).getName().
 * Both lists are kept by reference and must stay index-aligned. Screens may add, remove or replace
 * fragments and then call notifyDataSetChanged: every fragment instance gets its own item id, so a
 * new instance at an old position is really shown (FragmentPagerAdapter would otherwise reuse the
 * fragment it created for that position), and fragments no longer in the list are taken off the
 * pager.
 */
public class TabAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private ArrayList<TabItem> tabs;
    private final FragmentManager fm;
    private boolean restoredChecked;

    public TabAdapter(FragmentManager fm, List<BaseFragment> fragments, ArrayList<TabItem> tabs) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments == null ? new ArrayList<BaseFragment>() : fragments;
        this.tabs = tabs == null ? new ArrayList<TabItem>() : tabs;
    }

    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments == null ? new ArrayList<BaseFragment>() : fragments;
    }

    public void setTabs(ArrayList<TabItem> tabs) {
        this.tabs = tabs == null ? new ArrayList<TabItem>() : tabs;
    }

    /**
     * The fragment of the page at position, the same instance the screen put into the list.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
        if (restoredChecked) {
            return;
        }
        restoredChecked = true;
        List<Fragment> existing = fm.getFragments();
        if (existing == null) {
            return;
        }
        String prefix = "android:switcher:" + container.getId() + ":";
        FragmentTransaction transaction = null;
        for (Fragment f : existing) {
            if (f != null && !fragments.contains(f) && f.getTag() != null && f.getTag().startsWith(prefix)) {
                if (transaction == null) {
                    transaction = fm.beginTransaction();
                }
                transaction.remove(f);
            }
        }
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position >= 0 && position < tabs.size() && tabs.get(position) != null) {
            return tabs.get(position).getName();
        }
        return "";
    }
}
