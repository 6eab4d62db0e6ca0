// Stand-in for the AnyThink (TopOn) ad SDK, which no registry here serves: only what TapOnManager calls.
package com.anythink.core.api;

public class AdError {

    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformMSG() {
        return desc;
    }
}
