/*
 * Shows the book's index page in a web view with JavaScript on and routes link taps. Http links
 * open an external viewer. A link whose last path segment names a book file is reported to the
 * listener with that file's position. Any other link loads in the view itself.
 */
package com.brarolia.romantsoslide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URI;
import java.net.URISyntaxException;

public class IndexView extends WebView {
  OnPageLinkClickListener dummyListener =
      new OnPageLinkClickListener() {
        @Override
        public void onPageLinkClick(String filename, int pageNum) {

        }
      };
  /**
   * Starts as a no-op listener so links can be reported before a real listener is set.
   */
  OnPageLinkClickListener listener = dummyListener;
  WebViewClient webViewClient = new WebViewClient() {
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      if (url != null && url.startsWith("http://")) {
        webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
      }
      try {
        URI uri = new URI(url);
        // Only the last path segment is matched, so a link ending in /romantso/ch2.html is looked
        // up as ch2.html. A path of just "/" splits to nothing and yields an empty name.
        String[] path = (uri.getPath() == null ? "" : uri.getPath()).split("/");
        String hrefFilename = path.length == 0 ? "" : path[path.length-1];
        Integer hrefPageNum = RomantsoApplication.getInstance().getHtmlMap().get(hrefFilename);
        if (hrefPageNum != null) {
          listener.onPageLinkClick(hrefFilename, hrefPageNum);
          return true;
        }
      } catch (URISyntaxException e) {
        e.printStackTrace();
      }
      // Returning false lets the web view load the URL itself, also after a malformed URI.
      return false;
    }
  };

  @SuppressLint("SetJavaScriptEnabled")
  public IndexView(Context context) {
    super(context);
    setWebViewClient(webViewClient);
    getSettings().setJavaScriptEnabled(true);
    getSettings().setPluginState(WebSettings.PluginState.ON);
    loadUrl(RomantsoApplication.getInstance().getIndexPage());
  }

  public void setOnPageLinkClickListener(OnPageLinkClickListener listener) {
    this.listener = listener;
  }

  interface OnPageLinkClickListener {
    void onPageLinkClick(String filename, int pageNum);
  }

}
