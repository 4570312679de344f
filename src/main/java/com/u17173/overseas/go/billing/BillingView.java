/*
 * Two waiting-dialog operations that purchase flows call to show a message and to hide it.
 */
package com.u17173.overseas.go.billing;

public interface BillingView {

    void dismissMessageDialog();

    void showMessageDialog(String message);
}
