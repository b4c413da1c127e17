/*
 * Robolectric tests drive the app from its manifest launcher through the index's link handling:
 * book links open the pager at the linked page, Back leaves it then finishes, web links leave the
 * app, and other links stay with the WebView. Each test calls start first, as the helpers read the
 * activity it sets.
 */
package com.brarolia.romantsoslide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  static final String BOOK = "file:///android_asset/romantso/";

  MainActivity activity;

  /** Starts the launcher activity that the manifest names, as the app starts. */
  void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    activity = (MainActivity) Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
  }

  /**
   * The content frame holds only the view last passed to setContentView, so its first child is
   * what is on screen.
   */
  View shown() {
    return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }

  /**
   * Passes the URL to the index's own WebViewClient as a tap would, then idles the main looper so
   * any view switch lands before asserting; returns whether the client claimed the link.
   */
  boolean click(String url) {
    IndexView index = activity.indexView;
    WebViewClient client = shadowOf(index).getWebViewClient();
    boolean handled = client.shouldOverrideUrlLoading(index, url);
    shadowOf(Looper.getMainLooper()).idle();
    return handled;
  }

  @Test
  public void startShowsIndexAndLoadsBook() throws Exception {
    start();
    assertTrue(shown() instanceof IndexView);
    assertEquals(BOOK + "index.html", shadowOf((WebView) shown()).getLastLoadedUrl());
    RomantsoApplication book = RomantsoApplication.getInstance();
    assertEquals(Arrays.asList("cover.html", "chapter1.html", "chapter2.html"),
        book.getHtmlFiles());
    assertEquals(Integer.valueOf(0), book.getHtmlMap().get("cover.html"));
    assertEquals(Integer.valueOf(2), book.getHtmlMap().get("chapter2.html"));
  }

  @Test
  public void bookLinkShowsPagesAndBackReturnsToIndex() throws Exception {
    start();
    // chapter1.html is position 1 in the file list, so the pager opens on item 1.
    assertTrue(click(BOOK + "chapter1.html"));
    ViewPager pager = (ViewPager) shown();
    assertEquals(1, pager.getCurrentItem());

    // The first Back only detaches the pager; the second, with the index shown, finishes.
    activity.onBackPressed();
    assertSame(activity.indexView, shown());
    assertFalse(activity.isFinishing());
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void pageShowsItsBookFile() throws Exception {
    start();
    click(BOOK + "chapter2.html");
    BookPagerAdapter adapter = (BookPagerAdapter) activity.viewPager.getAdapter();
    Fragment page = adapter.getItem(2);
    // getItem must return the fragment the pager already attached at position 2, or its view would
    // not exist yet.
    assertSame(page, adapter.getItem(2));
    WebView web = (WebView) ((ViewGroup) page.getView()).getChildAt(0);
    assertEquals(BOOK + "chapter2.html", shadowOf(web).getLastLoadedUrl());
  }

  @Test
  public void httpLinkOpensOutsideAndIndexStays() throws Exception {
    start();
    assertTrue(click("http://example.org/"));
    Intent view = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("http://example.org/", view.getDataString());
    assertTrue(shown() instanceof IndexView);
  }

  @Test
  public void linkOutsideBookIsLeftToTheView() throws Exception {
    start();
    // An unlisted book file, a mailto link and a bare file root all return false, leaving loading
    // to the WebView.
    assertFalse(click(BOOK + "missing.html"));
    assertFalse(click("mailto:reader@example.org"));
    assertFalse(click("file:///"));
    assertTrue(shown() instanceof IndexView);
  }
}
