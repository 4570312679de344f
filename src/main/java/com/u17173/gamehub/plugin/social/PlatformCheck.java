/*
 * A single check that returns a boolean or throws UnIntegratedException.
 */
package com.u17173.gamehub.plugin.social;

import com.u17173.gamehub.plugin.social.exception.UnIntegratedException;

public interface PlatformCheck {
    boolean valid() throws UnIntegratedException;
}
