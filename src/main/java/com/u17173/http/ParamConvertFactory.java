/*
 * Passes parameter maps to the form, JSON and query converters. Each converter is created on first
 * use and then reused, so one factory holds at most one instance of each.
 */
package com.u17173.http;

import java.util.Map;

public class ParamConvertFactory {

  private FormParamConverter mForm;
  private PayloadParamConverter mPayload;
  private QueryParamConverter mQuery;

  private FormParamConverter getForm() {
    if (mForm == null) {
      mForm = new FormParamConverter();
    }
    return mForm;
  }

  private PayloadParamConverter getPayload() {
    if (mPayload == null) {
      mPayload = new PayloadParamConverter();
    }
    return mPayload;
  }

  private QueryParamConverter getQuery() {
    if (mQuery == null) {
      mQuery = new QueryParamConverter();
    }
    return mQuery;
  }

  /**
   * Encodes url-encoded bodies. EasyHttp chooses among these three methods by HTTP method and
   * Content-Type.
   */
  public String toForm(Map<String, Object> params) {
    return getForm().convert(params);
  }

  public String toPayload(Map<String, Object> params) {
    return getPayload().convert(params);
  }

  public String toQuery(Map<String, Object> params) {
    return getQuery().convert(params);
  }

}
