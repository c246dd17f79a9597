/*
 * Serves a fixed list of fragments to a FragmentPagerAdapter, one per page, with an optional list
 * of page titles for tabs.
 */
package cn.cyrotec.newborn.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment; the titles, when given, are the page titles a TabLayout shows.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Page count follows the fragments list alone; titles never change it.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles tabs get null; with titles, every page index needs an entry or this
        // throws.
        return titles == null ? null : titles.get(position);
    }
}
