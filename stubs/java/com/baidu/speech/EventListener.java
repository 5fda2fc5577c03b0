/*
 * Stand-in for Baidu speech recognition's EventListener (not served by any registry here).
 */
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
