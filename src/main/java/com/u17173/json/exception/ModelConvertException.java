/*
 * Checked exception, with no message or cause, for a failed conversion between JSON and a model.
 */
package com.u17173.json.exception;

/**
 * JSON 与模型转换失败。
 */
public class ModelConvertException extends Exception {

    public ModelConvertException() {
    }
}
