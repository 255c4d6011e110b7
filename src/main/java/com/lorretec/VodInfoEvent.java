package com.lorretec;

import com.github.tvbox.osc.bean.VodInfo;

/**
 * Posted on the EventBus when another episode of the VodInfo is chosen.
 */
public final class VodInfoEvent {
    public VodInfo vodInfo;
}
