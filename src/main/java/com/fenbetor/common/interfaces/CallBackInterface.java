/*
 * Generic single-method callback that hands one value of type T to its implementer.
 */
package com.fenbetor.common.interfaces;

public interface CallBackInterface<T> {
    public void callBack(T content);
}
