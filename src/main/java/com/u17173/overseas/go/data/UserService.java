/*
 * Callback-based user endpoints for fetching the current user and for verifying the current token;
 * both answer with a Result that wraps a User.
 */
package com.u17173.overseas.go.data;

import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.data.model.Result;
import com.u17173.passport.model.User;

/**
 * 用户信息接口。
 * <p>
 * 包括：
 * 1. 获取用户信息
 * 2. 校验 Token
 */
public interface UserService {

    void getUser(ResponseCallback<Result<User>> callback);

    void verify(ResponseCallback<Result<User>> callback);
}
