// Stand-in for UMeng Share's Config (com.umeng.socialize): the debug switch.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
