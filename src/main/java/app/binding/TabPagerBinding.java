package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the tab layout and the pager, both final and set once.
 */
public final class TabPagerBinding implements ViewBinding {
  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  public TabPagerBinding(TabLayout tabLayout, ViewPager2 viewPager) {
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * The layout that holds the bound views (missing from the first commit, which keeps no root).
   */
  @Override
  public View getRoot() {
    return (View) tabLayout.getParent();
  }
}
