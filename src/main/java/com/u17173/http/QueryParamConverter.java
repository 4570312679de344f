package com.u17173.http;

import java.util.Map;

/**
 * "?" plus the form encoding, or "" when there are no params, so it can be appended to a path.
 */
public class QueryParamConverter extends FormParamConverter {

    @Override
    public String convert(Map<String, Object> params) {
        // This check keeps a bare "?" off paths that have no params.
        if (params == null || params.isEmpty()) {
            return "";
        }
        return "?" + super.convert(params);
    }
}
