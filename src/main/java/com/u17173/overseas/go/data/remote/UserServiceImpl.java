/*
 * Sends the two user calls of UserService through the shared EasyHttp client. Each is a
 * parameterless GET whose reply is converted to a Result wrapping a passport User. getUser and
 * verify differ only in the UserApiPath entry they call.
 */
package com.u17173.overseas.go.data.remote;

import com.u17173.http.EasyHttp;
import com.u17173.http.Request;
import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.data.AutoModelConverter;
import com.u17173.overseas.go.data.UserService;
import com.u17173.overseas.go.data.model.Result;
import com.u17173.passport.model.User;

public class UserServiceImpl implements UserService {

    public EasyHttp mEasyHttp;

    public UserServiceImpl(EasyHttp easyHttp) {
        mEasyHttp = easyHttp;
    }

    @Override
    public void getUser(ResponseCallback<Result<User>> callback) {
        Request request = new Request.Builder()
                .path(UserApiPath.GET_USER)
                .method("GET")
                .Build();

        AutoModelConverter<Result<User>> responseConverter = new AutoModelConverter<>(Result.class, User.class);
        mEasyHttp.request(request, responseConverter, callback);
    }

    @Override
    public void verify(ResponseCallback<Result<User>> callback) {
        Request request = new Request.Builder()
                .path(UserApiPath.GET_VERIFY_TOKEN)
                .method("GET")
                .Build();

        AutoModelConverter<Result<User>> responseConverter = new AutoModelConverter<>(Result.class, User.class);
        mEasyHttp.request(request, responseConverter, callback);
    }

}
