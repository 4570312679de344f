/*
 * Sends HTTP requests over HttpURLConnection, either synchronously through request(Request,
 * ModelConverter) or on a worker pool through the callback overload, which calls the synchronous
 * one. Each call runs the registered interceptors in order, merges the per-request option with the
 * default option, builds the URL from a chosen base entry, writes a JSON or form body for POST,
 * PUT and PATCH, and wraps the status, headers, response text and optional converted model in a
 * Response. The base entry list starts with the constructor's URL, and backup URLs or host/IP
 * pairs are appended after it. mBaseUrlIndex is shared by all worker threads and moves toward
 * later entries when the async path sees a host-unreachable failure while the device is connected.
 * Callbacks run either through mHandler or on the worker thread, as the default option's callback
 * thread decides.
 */
package com.u17173.http;

import android.app.Application;
import android.os.Handler;

import com.u17173.http.exception.HttpConnectionException;
import com.u17173.http.exception.ModelConvertException;
import com.u17173.http.exception.RequestException;
import com.u17173.http.exception.ResponseException;
import com.u17173.http.exception.UnknownException;
import com.u17173.gamehub.util.NetworkUtil;
import com.u17173.http.util.StringUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class EasyHttp {

  /**
   * Failure counter rather than a list position: getBaseUrlIndex divides it by
   * mBaseUrlIndexDividend, so with the divisor 2, counter values 0 and 1 pick entry 0, and 2 and 3
   * pick entry 1. It is written in increaseBaseUrlIndex under the instance lock and read without
   * the lock by worker threads, and volatile makes each write visible to those reads.
   */
  private volatile int mBaseUrlIndex;
  private int mBaseUrlIndexDividend = 2; // 每个地址连续失败两次后才切换
  private boolean debug;
  private Application mApplication;
  /**
   * Built with the no-argument constructor, so it binds to the Looper of the thread that
   * constructs EasyHttp; main-thread callbacks reach the main thread only when EasyHttp is created
   * there.
   */
  private Handler mHandler = new Handler();
  private HostnameVerifier mHostnameVerifier;
  private RequestOption mOption;
  private List<Interceptor> mRequestInterceptors;
  private ResponseListener mResponseListener;
  private RetryController mRetryController;
  private SSLSocketFactory mSSLSocketFactory;
  private ExecutorService mExecutorService;
  /**
   * Ordered fallback list: index 0 is the constructor URL, and later entries are backups in the
   * order they were added. BaseIP entries are stored here as BaseUrl.
   */
  private List<BaseUrl> mBaseUrls;
  private ParamConvertFactory mParamConvertFactory;

  public EasyHttp(Application application, String baseUrl) {
    this(application, baseUrl, null, null);
  }

  /**
   * Option and executor may be null. A null option gives 10-second connect and read timeouts with
   * main-thread callbacks, and a null executor gives a fixed pool of three threads.
   */
  public EasyHttp(Application application, String baseUrl, RequestOption option, ThreadPoolExecutor executorService) {
    mApplication = application;
    mBaseUrls = new ArrayList<>(3);
    mBaseUrls.add(new BaseUrl(baseUrl));
    // 如果option为null，使用默认的option
    if (option == null) {
      mOption = createDefaultRequestOption();
    } else {
      mOption = option;
    }

    mRequestInterceptors = new ArrayList<>();

    if (executorService == null) {
      mExecutorService = Executors.newFixedThreadPool(3);
    } else {
      mExecutorService = executorService;
    }

    mParamConvertFactory = new ParamConvertFactory();
  }

  /**
   * Appends an entry whose URL points at an IP, with the host name that request() can send in the
   * Host header. The order of the add calls sets the order of fallback.
   */
  public void addBackupBaseIP(final String host, String ip) {
    mBaseUrls.add(new BaseIP(host, ip));
  }

  public void addBackupBaseUrl(final String backupUrl) {
    mBaseUrls.add(new BaseUrl(backupUrl));
  }

  /**
   * Appends each URL in list order; a null list throws NullPointerException from the for-each
   * loop.
   */
  public void addBackupBaseUrls(List<String> backupUrls) {
    for (String backupUrl : backupUrls) {
      mBaseUrls.add(new BaseUrl(backupUrl));
    }
  }

  /**
   * Counts only unknown-host, connect and socket-timeout causes as signs that the current base
   * entry is unreachable. Any other IOException cause leaves the counter unchanged.
   */
  private boolean checkHostUnavailable(Throwable exception) {
    if (exception instanceof UnknownHostException) {
      return true;
    } else if (exception instanceof ConnectException) {
      return true;
    } else if (exception instanceof SocketTimeoutException) {
      return true;
    }

    return false;
  }

  /**
   * HttpURLConnection takes timeouts in milliseconds, so 10 * 1000 is ten seconds.
   */
  private RequestOption createDefaultRequestOption() {
    return new RequestOption.Builder()
        .connectTimeout(10 * 1000)
        .readTimeout(10 * 1000)
        .callBackThread(ResponseCallBackThread.MAIN_THIREAD)
        .build();
  }

  /**
   * Maps the failure counter to a list position. For example, with divisor 2 and three entries,
   * counter 5 gives 5 / 2 = 2, the last entry.
   */
  private int getBaseUrlIndex() {
    return mBaseUrlIndex / mBaseUrlIndexDividend;
  }

  /**
   * Builds a fresh option instead of using the request's own. The base URL is copied only when it
   * is non-empty, and each timeout falls back to the default option's value when it is null. The
   * callback thread is not copied; callback delivery reads mOption.
   */
  private RequestOption getOption(RequestOption option) {
    if (option == null) {
      return mOption;
    }

    RequestOption.Builder builder = new RequestOption.Builder();

    // 自定义的baseUrl
    if (option.getBaseUrl() != null && !option.getBaseUrl().equals("")) {
      builder.baseUrl(option.getBaseUrl());
    }

    // 连接超时
    builder.connectTimeout(option.getConnectTimeout() != null ? option.getConnectTimeout() : mOption.getConnectTimeout());

    // 读取超时
    builder.readTimeout((option.getReadTimeout() == null ? mOption : option).getReadTimeout());

    return builder.build();
  }

  /**
   * Adds one and caps the counter at size * divisor - 1, the last value that still maps to the
   * last entry; three entries with divisor 2 cap it at 5. synchronized keeps concurrent increments
   * from losing updates.
   */
  private synchronized void increaseBaseUrlIndex() {
    mBaseUrlIndex++;
    if (mBaseUrlIndex >= mBaseUrls.size() * mBaseUrlIndexDividend) {
      mBaseUrlIndex = mBaseUrls.size() * mBaseUrlIndexDividend - 1;
    }
  }

  /**
   * Posts onFail through mHandler when the default option asks for the main thread; otherwise
   * onFail runs directly on the calling worker thread.
   */
  private <T> void onFailCallback(final ResponseCallback<T> responseCallback, final Throwable e) {
    if (mOption.getCallBackThread() == ResponseCallBackThread.MAIN_THIREAD) {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          responseCallback.onFail(e);
        }
      });
    } else {
      responseCallback.onFail(e);
    }
  }

  /**
   * Uses the same thread choice as onFailCallback, but for onSuccess.
   */
  private <T> void onSuccessCallback(final ResponseCallback<T> responseCallback, final Response<T> response) {
    if (mOption.getCallBackThread() == ResponseCallBackThread.MAIN_THIREAD) {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          responseCallback.onSuccess(response);
        }
      });
    } else {
      responseCallback.onSuccess(response);
    }
  }

  /**
   * Reads with the platform default charset and drops line terminators, so a multi-line body comes
   * back joined into one line. Closing the reader also closes the caller's stream.
   */
  private String readInputSteam(InputStream inputStream) throws IOException {
    InputStreamReader isr = new InputStreamReader(inputStream);
    BufferedReader reader = new BufferedReader(isr);
    StringBuilder builder = new StringBuilder();
    String line;
    while ((line = reader.readLine()) != null) {
      builder.append(line);
    }
    reader.close();
    isr.close();
    return builder.toString();
  }

  /**
   * Only the exact strings "application/json" and "application/x-www-form-urlencoded" (or its
   * short form "x-www-form-urlencoded") are accepted. A value with a charset suffix throws
   * IllegalArgumentException.
   */
  private String toBody(String contentType, Map<String, Object> params) {
    // Rejects null before the switch, because switching on a null String throws
    // NullPointerException.
    if (contentType == null) {
      throw new IllegalArgumentException("Content-Type not allow null");
    }
    switch (contentType) {
      case "application/json":
        return mParamConvertFactory.toPayload(params);
      case "application/x-www-form-urlencoded":
      case "x-www-form-urlencoded":
        return mParamConvertFactory.toForm(params);
      default:
        throw new IllegalArgumentException("not support Content-Type:" + contentType);
    }
  }

  /**
   * A non-empty base URL in the merged option overrides the shared list; otherwise the entry at
   * the current counter is used. For GET and DELETE, QueryParamConverter appends the params as a
   * query string. Every other method, known or not, gets only base plus path. The path is
   * concatenated directly, so base and path must agree on the slash between them.
   */
  private String toUrl(Request request, RequestOption option) {
    String baseUrl;

    if (StringUtil.isNotEmpty(option.getBaseUrl())) {
      baseUrl = option.getBaseUrl();
    } else {
      baseUrl = mBaseUrls.get(getBaseUrlIndex()).baseUrl;
    }

    switch (request.getMethod()) {
      case "GET":
      case "DELETE":
        return baseUrl + request.getPath() + mParamConvertFactory.toQuery(request.getParams());
      case "POST":
      case "PUT":
      case "PATCH":
      default:
        return baseUrl + request.getPath();
    }
  }

  /**
   * Interceptors run in the order they were added, and each receives the request returned by the
   * previous one.
   */
  public void addInterceptor(Interceptor interceptor) {
    mRequestInterceptors.add(interceptor);
  }

  // if catch there is a exception, connection will be disconnected
  public <T> Response<T> request(Request request, ModelConverter<T> modelConverter) throws HttpConnectionException,
      ModelConvertException, RequestException, ResponseException {

    if (mRequestInterceptors != null && mRequestInterceptors.size() > 0) {
      for (Interceptor interceptor : mRequestInterceptors) {
        request = interceptor.intercept(request);
      }
    }

    // Reads the option from the intercepted request, so an interceptor can change the base URL or
    // the timeouts.
    RequestOption option = getOption(request.getOption());
    T model = null;
    URL url;
    try {
      // The base URL is picked once here; the Host header below is sent only for the IP entry it
      // was built from.
      url = new URL(toUrl(request, option));
    } catch (MalformedURLException e) {
      // A malformed URL fails before any connection is opened, and the async path passes the
      // RequestException to checkRetry.
      throw new RequestException("\u8bf7\u6c42URL\u683c\u5f0f\u4e0d\u6b63\u786e");
    }

    HttpURLConnection conn = null;
    try {
      // openConnection does not connect yet. The connection is made later by getOutputStream or
      // getInputStream, so the settings in between still take effect.
      conn = (HttpURLConnection) url.openConnection();
      // https
      if (conn instanceof HttpsURLConnection) {
        HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
        if (mSSLSocketFactory != null) {
          httpsConn.setSSLSocketFactory(mSSLSocketFactory);
        }
        if (mHostnameVerifier != null) {
          httpsConn.setHostnameVerifier(mHostnameVerifier);
        }
      }

      // 超时
      conn.setConnectTimeout(option.getConnectTimeout());
      conn.setReadTimeout(option.getReadTimeout());

      // 请求头
      if (request.getHeaders() != null && request.getHeaders().size() > 0) {
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
          conn.addRequestProperty(entry.getKey(), entry.getValue());
        }
      }

      // 使用IP访问
      BaseUrl baseUrl = mBaseUrls.get(getBaseUrlIndex());
      if (StringUtil.isEmpty(option.getBaseUrl()) && baseUrl instanceof BaseIP && url.toString().startsWith(baseUrl.baseUrl)) {
        conn.addRequestProperty("Host", ((BaseIP) baseUrl).host);
      }

      // 根据Content-Type将内容如何传输
      conn.setRequestMethod(request.getMethod());
      switch (request.getMethod()) {
        case "POST":
        case "PUT":
        case "PATCH":
          // A request with a body needs a Content-Type header to choose the encoder. Missing
          // headers throw RequestException before anything is written, and the finally block still
          // disconnects.
          if (request.getHeaders() == null || request.getHeaders().size() == 0) {
            throw new RequestException(request.getMethod() + "\u8bf7\u6c42\u5934\u90e8\u4e0d\u80fd\u4e3a\u7a7a");
          }
          if (request.getHeaders().get("Content-Type") == null) {
            throw new RequestException(request.getMethod() + "\u8bf7\u6c42Content-Type\u4e0d\u80fd\u4e3a\u7a7a");
          }
          conn.setDoInput(true);
          conn.setDoOutput(true);
          // Opening the output stream makes the connection. The body is always written as UTF-8,
          // whatever charset the header names.
          OutputStream os = conn.getOutputStream();
          BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
          // toBody throws IllegalArgumentException for other content types. That exception is not
          // an IOException, so this method does not catch it, and the async path reports it as
          // UnknownException unless the retry controller asks for a retry.
          String body = toBody(request.getHeaders().get("Content-Type"), request.getParams());
          bw.write(body);
          bw.flush();
          bw.close();
          os.close();
          break;
      }

      // 请求结果
      InputStream inputStream = conn.getInputStream();
      if (inputStream == null) {
        throw new HttpConnectionException();
      }
      String responseJson = readInputSteam(inputStream);
      // With a null converter, model stays null and the Response carries only the raw text.
      if (modelConverter != null) {
        model = modelConverter.toModel(responseJson);
      }

      if (debug) {
        EasyHttpLog.print(request, url, conn, responseJson);
      }

      // Status and headers come from the response that has already completed, so these calls do
      // not go to the network again.
      return new Response<>(conn.getResponseCode(), conn.getHeaderFields(), responseJson, model);
    } catch (IOException e) {
      // Every IOException ends here, including connect failures and HTTP error statuses. A
      // readable error body becomes a ResponseException with its status and text; otherwise the
      // original exception becomes the cause of an HttpConnectionException, which the async path
      // inspects for host switching.
      e.printStackTrace();
      if (conn != null) {
        // getErrorStream returns null when no connection was made or the server sent no error
        // body, so connect failures fall through to the wrap below.
        InputStream errorStream = conn.getErrorStream();
        if (errorStream != null) {
          try {
            int errorResponseCode = conn.getResponseCode();
            String errorResponseJson = readInputSteam(errorStream);

            if (debug) {
              EasyHttpLog.print(request, url, conn, errorResponseJson);
            }

            throw new ResponseException(errorResponseCode, errorResponseJson);
          } catch (IOException ex) {
            ex.printStackTrace();
          }
        }
      }
      throw new HttpConnectionException(e);
    } finally {
      // Runs on success and on every thrown exception, after the response has been read or
      // abandoned.
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  /**
   * 执行异步操作
   */
  public <T> void request(final Request request, final ModelConverter<T> modelConverter, final ResponseCallback<T> responseCallback) {
    mExecutorService.execute(new Runnable() {
      @Override
      public void run() {
        try {
          Response<T> response = request(request, modelConverter);
          //如果设置了重试控制器且判断需要重试，则重新请求
          if (mRetryController != null && mRetryController.checkSuccess(request, response)) {
            request(request, modelConverter, responseCallback);
          } else {
            if (mResponseListener != null) {
              mResponseListener.onSuccess(request, response);
            }
            onSuccessCallback(responseCallback, response);
          }
        } catch (RequestException e) {
          checkRetry(request, e, modelConverter, responseCallback);
        } catch (HttpConnectionException e) {
          //判断给出的方式是否网络异常，增加可用baseUrl的索引
          if (e.getCause() != null && NetworkUtil.isNetworkConnected(mApplication)
              && checkHostUnavailable(e.getCause())
              && mBaseUrlIndex < mBaseUrls.size() * mBaseUrlIndexDividend - 1) {

            // Each qualifying failure adds one to the counter, so with divisor 2 the same entry is
            // tried twice before the next one is chosen. The conditions above allow this only for
            // wrapped connect, unknown-host and timeout causes while the device reports a network,
            // and only below size * divisor - 1 (5 with three entries). With no network, the
            // failure goes to checkRetry instead, so backup entries are not used up while offline.
            increaseBaseUrlIndex();

            // The new task rebuilds the URL from the advanced counter.
            request(request, modelConverter, responseCallback);
          } else {
            checkRetry(request, e, modelConverter, responseCallback);
          }
        } catch (ModelConvertException e) {
          checkRetry(request, e, modelConverter, responseCallback);
        } catch (ResponseException e) {
          checkRetry(request, e, modelConverter, responseCallback);
        } catch (Exception e) {
          // Any other exception, including IllegalArgumentException from toBody or from the
          // payload converter, is offered to the retry controller. If it is not retried, the
          // listener receives the original exception, but the callback gets a new
          // UnknownException.
          if (mRetryController == null || !mRetryController.checkFail(request, e)) {
            if (mResponseListener != null) {
              mResponseListener.onError(e);
            }
            //未知异常
            e.printStackTrace();
            onFailCallback(responseCallback, new UnknownException());
          } else {
            request(request, modelConverter, responseCallback);
          }
        }
      }

      /**
       * 判断是否需要重试
       */
      private <T> void checkRetry(Request request, Exception e, ModelConverter<T> modelConverter, ResponseCallback<T> responseCallback) {
        if (mRetryController != null && mRetryController.checkFail(request, e)) {
          request(request, modelConverter, responseCallback);
        } else {
          if (mResponseListener != null) {
            mResponseListener.onError(e);
            onFailCallback(responseCallback, e);
          } else {
            onFailCallback(responseCallback, e);
          }
        }
      }
    });
  }

  /**
   * When on, each completed exchange and each readable error response is logged through
   * EasyHttpLog, including all request headers.
   */
  public void setDebug(boolean debug) {
    this.debug = debug;
  }

  public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
    mHostnameVerifier = hostnameVerifier;
  }

  public void setResponseListener(ResponseListener responseListener) {
    mResponseListener = responseListener;
  }

  public void setRetryController(RetryController retryController) {
    mRetryController = retryController;
  }

  /**
   * Read each time an HTTPS connection is opened, so it applies only to requests started after it
   * is set.
   */
  public void setSSLSocketFactory(SSLSocketFactory SSLSocketFactory) {
    mSSLSocketFactory = SSLSocketFactory;
  }
}
