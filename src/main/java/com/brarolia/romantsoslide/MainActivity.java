/*
 * Shows the index first and swaps the content view to a pager of book pages when an index link is
 * clicked; Back swaps it back before leaving. The pager is built once, on the first link, then
 * reused.
 */
package com.brarolia.romantsoslide;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

public class MainActivity extends FragmentActivity implements IndexView.OnPageLinkClickListener {
  /**
   * FragmentPagerAdapter puts each page in its container by id, so the pager made in code needs one.
   */
  static final int PAGER_ID = 1;

  IndexView indexView;
  ViewPager viewPager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    indexView = new IndexView(this);
    indexView.setOnPageLinkClickListener(this);
    setContentView(indexView);
  }

  @Override
  public void onPageLinkClick(String filename, int pageNum) {
    if (viewPager == null) {
      viewPager = new ViewPager(this);
      viewPager.setId(PAGER_ID);
      setContentView(viewPager);
      viewPager.setAdapter(new BookPagerAdapter(getSupportFragmentManager(),
          RomantsoApplication.getInstance().getHtmlFiles()));
    } else {
      setContentView(viewPager);
    }
    viewPager.setCurrentItem(pageNum, false);
  }

  @Override
  public void onBackPressed() {
    // The pager's parent is non-null only while it is the content view, so Back on the index
    // finishes the activity.
    if (viewPager != null && viewPager.getParent() != null) {
      setContentView(indexView);
    } else {
      super.onBackPressed();
    }
  }
}
