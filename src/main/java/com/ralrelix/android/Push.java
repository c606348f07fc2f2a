package com.ralrelix.android;

import com.ralrelix.proguard.Keep;

/**
 * A push as the app sees it: sent at once, or at a set time. The SDK fills it through the private
 * setter.
 */
public class Push implements Keep {

    public enum PushType {
        INSTANT,
        TIME_TRIGGERED
    }

    private PushType pushType;

    private void setPushType(PushType pushType) {
        this.pushType = pushType;
    }

    public PushType getPushType() {
        return this.pushType;
    }
}
