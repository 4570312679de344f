package org.cocos2dx.libPlugin;

public final class R {
    private R() {}
}
