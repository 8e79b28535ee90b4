/*
 * Mutable pair of a push Target and a registration id. The test reads one built by
 * PushManager.createPushConfig: on a Xiaomi device it holds MIUI and the regId that the MiPush
 * client logged.
 */
package com.elretra.manager.commonmodule.push.model;

import com.elretra.manager.commonmodule.push.utils.Target;

public class PushConfig {

    private Target target;
    private String regId;

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }
}
