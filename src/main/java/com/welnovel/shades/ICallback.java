/*
 * Single-method callback; GUI uses one as a button's click action.
 */
package com.welnovel.shades;

public interface ICallback {

    void action();

}
