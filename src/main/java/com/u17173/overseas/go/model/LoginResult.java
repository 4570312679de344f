/*
 * Holds one result string, exposed both as a public field and through a getter.
 */
package com.u17173.overseas.go.model;

public class LoginResult {

    public String result;

    public LoginResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
