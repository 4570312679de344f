/*
 * Single callback signalled when a logout has finished.
 */
package com.u17173.overseas.go;

public interface LogoutNotifier {

    void onComplete();
}
