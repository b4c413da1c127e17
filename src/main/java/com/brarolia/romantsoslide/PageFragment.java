/*
 * Builds one book page: the factory stores the page position in the fragment arguments, and the
 * view loads the book file at that position in the application's list into a WebView.
 */
package com.brarolia.romantsoslide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class PageFragment extends Fragment {
  static final String ARG_POS = "pos";

  public static PageFragment newInstance(int pos) {
    PageFragment page = new PageFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_POS, pos);
    page.setArguments(args);
    return page;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Arguments survive fragment recreation, unlike a constructor field.
    int pos = getArguments().getInt(ARG_POS);
    WebView webView = new WebView(getActivity());
    webView.loadUrl(RomantsoApplication.BASE_URL
        + RomantsoApplication.getInstance().getHtmlFiles().get(pos));
    return webView;
  }
}
