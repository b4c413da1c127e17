/*
 * Supplies a pager with one page fragment per HTML file name, each built from its position only.
 */
package com.brarolia.romantsoslide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import java.util.List;

public class BookPagerAdapter extends FragmentPagerAdapter {
  SparseArray<PageFragment> pages = new SparseArray<PageFragment>();
  List<String> htmlFiles;

  public BookPagerAdapter(FragmentManager fm, List<String> htmlFiles) {
    super(fm);
    this.htmlFiles = htmlFiles;
  }

  @Override
  public Fragment getItem(int pos) {
    // Fragments are cached by position, so asking again for a position returns the same instance
    // rather than a new one.
    PageFragment page = pages.get(pos);
    if (page == null) {
      page = PageFragment.newInstance(pos);
      pages.put(pos, page);
    }
    return page;
  }

  @Override public int getCount() {
    return htmlFiles.size();
  }
}
