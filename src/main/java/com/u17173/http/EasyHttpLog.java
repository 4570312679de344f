package com.u17173.http;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class EasyHttpLog {

  private static final String TAG = "EasyHttp";

  /**
   * Joins a header's values with ';' and adds none after the last value; an empty list gives an
   * empty string.
   */
  private static String getValues(List<String> list) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < list.size(); i++) {
      sb.append(list.get(i));
      if (i < list.size() - 1) {
        sb.append(";");
      }
    }
    return sb.toString();
  }

  static void print(Request request, URL url, HttpURLConnection conn, String responseJson) {
    Log.d(TAG, "*********************EasyHttp Log Start*********************");
    Log.d(TAG, "-------------------Request------------------>");
    Log.d(TAG, request.getMethod() + " " + url.toString());
    if (request.getHeaders().size() > 0) {
      Log.d(TAG, "-->Header:");
      for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
        Log.d(TAG, entry.getKey() + ": " + entry.getValue());
      }
    }
    // Rebuilds the body from the params for logging. GET and DELETE params already appear in the
    // logged URL.
    switch (request.getMethod()) {
      case "POST":
      case "PUT":
      case "PATCH":
        if (request.getParams() != null && request.getParams().size() > 0) {
          String body;
          Log.d(TAG, "-->Body:");
          // The body was encoded by the request's Content-Type, which EasyHttp requires here.
          switch (request.getHeaders().get("Content-Type")) {
            case "application/json":
            case "application/octet-stream":
              body = new PayloadParamConverter().convert(request.getParams());
              break;
            case "application/x-www-form-urlencoded":
            case "x-www-form-urlencoded":
              body = new FormParamConverter().convert(request.getParams());
              break;
            default:
              body = "\u4e0d\u652f\u6301" + request.getHeaders().get("Content-Type") + "\u65e5\u5fd7\u6253\u5370";
              break;
          }
          Log.d(TAG, body);
        }
        break;
    }

    // getResponseCode can throw IOException. The catch keeps a logging failure from reaching the
    // caller, but it skips the rest of the response section.
    try {
      Log.d(TAG, "<------------------Response------------------");
      Log.d(TAG, conn.getResponseCode() + "");
      Log.d(TAG, "<--Header");
      printHeader(conn.getHeaderFields());
      Log.d(TAG, "<--Body");
      Log.d(TAG, unicodeToString(responseJson));
    } catch (IOException e) {
      e.printStackTrace();
    }

    Log.d(TAG, "*********************EasyHttp Log End*********************");
  }

  private static void printHeader(Map<String, List<String>> headers) {
    for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
      Log.d(TAG, entry.getKey() + ": " + getValues(entry.getValue()));
    }
  }

  public static String unicodeToString(String str) {
    Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
    Matcher matcher = pattern.matcher(str);
    char ch;
    while (matcher.find()) {
      ch = (char) Integer.parseInt(matcher.group(2), 16);
      str = str.replace(matcher.group(1), ch + "");
    }
    return str;
  }
}
