/*
 * Builds a bottom tab bar of up to five icon-and-label tabs over a fragment pager, inflated from a
 * layout with five fixed tab slots. The constructors call init, which inflates the layout and
 * collects the slot views. The fluent setters then store icons, colours, titles, fragments, mode
 * and FragmentManager, and setup must run last: it checks them, styles the bar for the mode, fills
 * the visible tabs and attaches the adapter. A tab click recolours every visible tab, switches the
 * pager and tells the listener.
 */
package com.norrotro.libsenavigation.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lihang.ShadowLayout;
import com.norrotro.libsenavigation.adapter.ViewPagerAdapter;

import java.util.List;
import java.util.Objects;

import navlistener.OnTabSelectedListener;

import navmode.NavigationMode;

import navresources.NavAnims;
import navresources.NavIds;
import navresources.NavLayouts;

import navutils.SizeUtils;

public class SeNavigation extends FrameLayout implements View.OnClickListener {
    /**
     * Drawable resource ids per tab, matched by index with titles and fragments; setup requires
     * the lengths to be equal.
     */
    public int[] normalIcons;
    public int[] selectedIcons;
    /**
     * Colours are strings passed to Color.parseColor only when applied, so an unparsable value
     * throws later, in setup or onClick.
     */
    public String selectedColor = "#ffffff";
    public String normalColor = "#8a8a8a";
    public NavigationMode mode;
    public FragmentManager fragmentManager;
    public String[] titles;
    public List<Fragment> fragments;
    public OnTabSelectedListener listener;

    /**
     * Five slot views each, filled by init in layout order; only the first min(fragments.size(),
     * 5) are shown and wired.
     */
    public ImageView[] icons;
    public TextView[] labels;
    public LinearLayout[] tabs;
    public RelativeLayout navigationLayout;
    public View splitLine;
    public ShadowLayout shadowLayout;
    public ExtViewPager viewPager;
    public ViewPagerAdapter adapter;
    public Context context;
    public String backgroundColor = "#ffffff";

    public SeNavigation(@NonNull Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public SeNavigation(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public SeNavigation(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    public void setup() {
        //Parameters and status check
        if (normalIcons == null || normalIcons.length <= 0) throw new NullPointerException("NorIcons array is null or length is zero");
        if (selectedIcons == null || selectedIcons.length <= 0) throw new NullPointerException("SelIcons array is null or length is zero");
        if (titles == null || titles.length <= 0) throw new NullPointerException("NavigLabels array is null or length is zero");
        if (fragments == null || fragments.size() <= 0) throw new NullPointerException("Fragments list is null or size is zero");
        Objects.requireNonNull(fragmentManager, "FragmentManager not set");
        // Lengths must match normalIcons; for example, four icons with three titles throws
        // IllegalArgumentException.
        if (selectedIcons.length != normalIcons.length) throw new IllegalArgumentException("SelNavigIcons have different length than NorIcons");
        if (titles.length != normalIcons.length) throw new IllegalArgumentException("NavigLabels have different length than NorIcons");
        if (fragments.size() != normalIcons.length) throw new IllegalArgumentException("Fragments have different size than NorIcons");
        // More than five fragments only logs an error; the tab loop stops at five, while the
        // adapter still gets the full list.
        if (fragments.size() > 5) Log.e("SeNavigation", "The maximum number of tabs is 5,Exceeded tabs are hidden");

        shadowLayout.setLayoutBackground(Color.parseColor(backgroundColor));
        // Float mode hides the divider and turns the bar into a full-width, 60dp-high card with
        // rounded corners and 10dp margins on all sides, pinned to the parent bottom.
        if (mode == NavigationMode.SE_NAVIGATION_MODE_FLOAT) {
            splitLine.setVisibility(View.GONE);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(shadowLayout.getLayoutParams());
            lp2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp2.height = SizeUtils.dp2px(context, 60.0F);
            lp2.setMargins(
                    SizeUtils.dp2px(context, 10.0F),
                    SizeUtils.dp2px(context, 10.0F),
                    SizeUtils.dp2px(context, 10.0F),
                    SizeUtils.dp2px(context, 10.0F)
            );
            lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            shadowLayout.setCornerRadius(SizeUtils.dp2px(context, 10.0F));
            shadowLayout.setLayoutParams(lp2);
        } else if (mode == NavigationMode.SE_NAVIGATION_MODE_NORMAL) {
            splitLine.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewPager.getLayoutParams());
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.addRule(RelativeLayout.ABOVE, NavIds.nav_tab_group);
            viewPager.setLayoutParams(lp);
        }

        // Each tag stores the tab index that onClick reads back, and every tab starts with the
        // normal icon and colour.
        for (int i = 0; i < Math.min(fragments.size(), 5); i++) {
            tabs[i].setTag(i);
            icons[i].setImageResource(normalIcons[i]);
            tabs[i].setOnClickListener(this);
            labels[i].setText(titles[i]);
            labels[i].setTextColor(Color.parseColor(normalColor));
            tabs[i].setVisibility(View.VISIBLE);
        }

        // A new adapter is built on each setup call, so a repeat call replaces the pager's
        // contents.
        adapter = new ViewPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(adapter);

        // Tab 0 starts selected to match the pager's first page, and the listener is not called
        // for it.
        icons[0].setImageResource(selectedIcons[0]);
        labels[0].setTextColor(Color.parseColor(selectedColor));
    }

    public final void loadAnimations(Context context) {
        AnimationUtils.loadAnimation(context, NavAnims.main_navig_show);
        AnimationUtils.loadAnimation(context, NavAnims.main_navig_hide);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Inflated with no parent and added to this FrameLayout at the end of init, so the slot
        // views exist before any setter or setup runs.
        navigationLayout = (RelativeLayout) View.inflate(context, NavLayouts.navigation_main_layout, null);
        ImageView t1 = navigationLayout.findViewById(NavIds.nav_img_icon1);
        ImageView t2 = navigationLayout.findViewById(NavIds.nav_img_icon2);
        ImageView t3 = navigationLayout.findViewById(NavIds.nav_img_icon3);
        ImageView t4 = navigationLayout.findViewById(NavIds.nav_img_icon4);
        ImageView t5 = navigationLayout.findViewById(NavIds.nav_img_icon5);

        TextView l1 = navigationLayout.findViewById(NavIds.nav_txt_label1);
        TextView l2 = navigationLayout.findViewById(NavIds.nav_txt_label2);
        TextView l3 = navigationLayout.findViewById(NavIds.nav_txt_label3);
        TextView l4 = navigationLayout.findViewById(NavIds.nav_txt_label4);
        TextView l5 = navigationLayout.findViewById(NavIds.nav_txt_label5);

        LinearLayout tb1 = navigationLayout.findViewById(NavIds.nav_btn_tab1);
        LinearLayout tb2 = navigationLayout.findViewById(NavIds.nav_btn_tab2);
        LinearLayout tb3 = navigationLayout.findViewById(NavIds.nav_btn_tab3);
        LinearLayout tb4 = navigationLayout.findViewById(NavIds.nav_btn_tab4);
        LinearLayout tb5 = navigationLayout.findViewById(NavIds.nav_btn_tab5);

        splitLine = navigationLayout.findViewById(NavIds.nav_split_line);
        shadowLayout = navigationLayout.findViewById(NavIds.nav_tab_group);
        viewPager = navigationLayout.findViewById(NavIds.nav_view_pager);
        // Swiping is off and page changes jump, so the tabs are the only way to switch pages.
        viewPager.setNoScroll(true);
        viewPager.setNoAnimation(true);

        // Index i maps to slot i+1 in the layout, which the tag index in onClick relies on.
        icons = new ImageView[]{t1, t2, t3, t4, t5};
        labels = new TextView[]{l1, l2, l3, l4, l5};
        tabs = new LinearLayout[]{tb1, tb2, tb3, tb4, tb5};
        addView(navigationLayout);
        loadAnimations(context);
    }

    /**
     * Each setter only stores its value and returns this for chaining; nothing on screen changes
     * until setup runs.
     */
    public SeNavigation setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public SeNavigation setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public SeNavigation setListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public SeNavigation setTitles(String[] titles) {
        this.titles = titles;
        return this;
    }

    public SeNavigation setMode(NavigationMode mode) {
        this.mode = mode;
        return this;
    }

    public SeNavigation setNormalIcons(int[] normalIcons) {
        this.normalIcons = normalIcons;
        return this;
    }

    public SeNavigation setNormalColor(String normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public SeNavigation setSelectedIcons(int[] selectedIcons) {
        this.selectedIcons = selectedIcons;
        return this;
    }

    public SeNavigation setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The index comes from the tag set in setup; tapping the third tab, for example, gives 2.
        int position = (int) v.getTag();
        // Every visible tab is reset first, then only the clicked one gets the selected icon and
        // colour, so one tab looks selected.
        for (int i = 0; i < Math.min(fragments.size(), 5); i++) {
            icons[i].setImageResource(normalIcons[i]);
            labels[i].setTextColor(Color.parseColor(normalColor));
        }
        icons[position].setImageResource(selectedIcons[position]);
        labels[position].setTextColor(Color.parseColor(selectedColor));
        // With noAnimation set in init, the page switches without sliding, and the listener is
        // told only after the switch.
        viewPager.setCurrentItem(position);

        // The listener is optional and fires on every click, including a tap on the tab that is
        // already selected.
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }
}
