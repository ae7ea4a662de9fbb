/* Stand-in for Tencent IM's TIMConversationType (com.tencent.imsdk), which no registry serves: only the members this app calls. */
package com.tencent.imsdk;

public enum TIMConversationType {
    /** One-to-one chat. */
    C2C
}
