/*
 * Maps an integer environment code to a new Env object on every call: codes 0 to 3 give dev, QA,
 * demo and product, and adding 10 gives the overseas counterpart.
 */
package com.u17173.gamehub.data.env;

import com.u17173.gamehub.exception.UnknownEnvException;

public class EnvFactory {

    public static Env create(int env) throws UnknownEnvException {
        switch (env) {
            case 0:
                return new DevEnv();
            case 1:
                return new QAEnv();
            case 2:
                return new DemoEnv();
            case 3:
                return new ProductEnv();
            case 10:
                return new OverseasDevEnv();
            case 11:
                return new OverseasQaEnv();
            case 12:
                return new OverseasDemoEnv();
            case 13:
                return new OverseasProductEnv();
            // Any other code, such as 4 or 14, throws UnknownEnvException instead of returning
            // null.
            default:
                throw new UnknownEnvException("unknown env");
        }
    }

}
