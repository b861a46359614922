/*
 * Feeds a fixed list of fragments to a ViewPager and keeps the pager showing the list's own
 * instances. getItemPosition reports detached or removed fragments as gone, and instantiateItem
 * swaps in the list's fragment when the base class returns another one. destroyItem does nothing,
 * so pages stay attached once created.
 */
package com.norrotro.libsenavigation.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public FragmentManager fragmentManager;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            if (!fragment.isAdded() || !fragments.contains(object)) {
                return POSITION_NONE;
            }
        }
        return fragments.indexOf(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment realFragment = fragments.get(position);
        // The base class may return a fragment it found in the manager by tag; if that is not the
        // list's instance, the list's fragment is added to the container at once and returned
        // instead.
        if (fragment == realFragment) {
            return fragment;
        }
        fragmentManager.beginTransaction().add(container.getId(), realFragment).commitNowAllowingStateLoss();
        return realFragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
}
