/*
 * Sets up app-wide state once when the process starts: the application context, a main-thread
 * handler, and the book's ordered HTML file names. The names come from the contents array of
 * book.json in assets, and a map gives each name its position. Other classes reach this through
 * the static instance, which is set only once onCreate has run.
 */
package com.brarolia.romantsoslide;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RomantsoApplication extends Application {
  /**
   * A tag constant for log entries.
   */
  public static final String TAG = RomantsoApplication.class.getSimpleName();

  public static volatile Context applicationContext = null;
  public static volatile Handler applicationHandler = null;

  private static RomantsoApplication mInstance;

  List<String> htmlFiles = new ArrayList<String>();
  HashMap<String, Integer> htmlMap = new HashMap<String, Integer>();

  @Override
  public void onCreate() {
    super.onCreate();
    mInstance = this;
    applicationContext = getApplicationContext();
    applicationHandler = new Handler(applicationContext.getMainLooper());
    // loadBook appends into this same list and returns it. On an I/O or JSON error it keeps
    // whatever entries were read before the failure.
    htmlFiles = loadBook();
    // Positions start at zero in file order, so contents [a.html, b.html] maps a.html to 0 and
    // b.html to 1. A repeated name keeps its last position.
    int i = 0;
    for (String filename : htmlFiles) {
      htmlMap.put(filename, i++);
    }
  }

  public static synchronized RomantsoApplication getInstance() {
    return mInstance;
  }

  public List<String> getHtmlFiles() {
    return htmlFiles;
  }

  public HashMap<String, Integer> getHtmlMap() {
    return htmlMap;
  }

  /**
   * Base URL of the book assets and the name of the index page
   */
  public static final String BASE_URL = "file:///android_asset/romantso/";
  public static final String INDEX_PAGE = "index.html";

  public String getIndexPage() {
    return BASE_URL + INDEX_PAGE;
  }

  public static final String ENCODING = "utf-8";
  public static final String MIME_TYPE = "text/html";

  private List<String> loadBook() {
    try {
      InputStream is = getAssets().open("romantso/book.json");
      String jsonBody = convertStreamToString(is);
      JSONObject bookObject = (JSONObject) new JSONTokener(jsonBody).nextValue();
      JSONArray contentsArray = bookObject.getJSONArray("contents");
      for (int i = 0; i < contentsArray.length(); i++) {
        htmlFiles.add(contentsArray.getString(i));
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return htmlFiles;
  }

  private String convertStreamToString(InputStream is) {
    try (Scanner scanner = new Scanner(is)) {
      // The \A delimiter matches only at the start of input, so next() returns the whole stream as
      // one token.
      return scanner.useDelimiter("\\A").next();
    }
  }
}
