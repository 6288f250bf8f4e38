// Stand-in for the xldutils library's EventBus message: an int code.
package com.xilada.xldutils.bean;

public class EventMessage {
    public int what;

    public EventMessage(int what) {
        this.what = what;
    }
}
