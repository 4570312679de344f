/*
 * String constants naming four account kinds: account, Facebook, Google, device.
 */
package com.u17173.overseas.go.event;

public interface AccountType {

    String ACCOUNT = "account";

    String FACEBOOK = "facebook";

    String GOOGLE = "google";

    String DEVICE = "device";

}
