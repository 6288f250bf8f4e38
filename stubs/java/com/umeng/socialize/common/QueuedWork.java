// Stand-in for UMeng Share's QueuedWork (com.umeng.socialize.common): the thread-pool switch.
package com.umeng.socialize.common;

public class QueuedWork {
    public static boolean isUseThreadPool = true;
}
