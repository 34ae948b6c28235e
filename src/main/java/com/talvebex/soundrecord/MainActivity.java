/*
 * Hosts a three-page ViewPager of fragments that is driven by a bottom tab bar, with a native
 * banner mounted in the banner frame. onCreate runs the getWindows helper before setContentView,
 * binds views through ButterKnife, and then builds the page list that the inner adapter reads.
 * Activity results are passed down to every attached fragment and, recursively, to their child
 * fragments, so a nested fragment that started an activity still receives its result.
 */
package com.talvebex.soundrecord;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaychan.library.BottomBarLayout;
import com.talvebex.sdk.NativeBanner;
import com.talvebex.soundrecord.fragmnet.HomeFragment;
import com.talvebex.soundrecord.fragmnet.SetFragment;
import com.talvebex.soundrecord.fragmnet.ToolFragment;
import com.talvebex.soundrecord.utils.getWindows;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.bbl)
    BottomBarLayout bbl;
    private List<Fragment> pageLists;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(MainActivity.this);
        setContentView(R.layout.activity_main);
        // ButterKnife.bind must run after setContentView because it looks up vp and bbl in the
        // inflated layout, and initData uses both of them.
        ButterKnife.bind(this);
        initData();

        FrameLayout f=findViewById(R.id.banner);
        new NativeBanner(this,f,MainActivity.this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // getFragments lists only fragments already attached to this manager; each one then
        // forwards the result to its own children.
        for (int index = 0; index < fragments.size(); index++) {
            Fragment fragment = fragments.get(index);
            if (fragment != null) {
                callActivityResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Delivers the result to the fragment first and then depth-first to each non-null child. The
     * request code is passed unchanged at every level, so each fragment must check that the code
     * is its own before acting on the result.
     */
    private void callActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment item : fragments) {
                if (item != null) {
                    callActivityResult(item, requestCode, resultCode, data);
                }
            }
        }
    }

    private void initData() {
        // Tab order follows insertion order: position 0 is HomeFragment, 1 is ToolFragment and 2
        // is SetFragment.
        pageLists = new ArrayList<>();
        pageLists.add(new HomeFragment());
        pageLists.add(new ToolFragment());
        pageLists.add(new SetFragment());
        vp.setAdapter(new fragmentAdapter(getSupportFragmentManager()));
        // The bar is linked only after the adapter is set, so the pager already has its three
        // pages when the bar attaches.
        bbl.setViewPager(vp);
        bbl.setSmoothScroll(true);
    }

    /**
     * Serves pages straight from the activity's pageLists, so getCount returns 3 and the same
     * fragment instances are returned for each position. The class is non-static so that it can
     * read that list.
     */
    public class fragmentAdapter extends FragmentPagerAdapter {


        public fragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pageLists.get(position);
        }

        @Override
        public int getCount() {
            return pageLists.size();
        }
    }
}
