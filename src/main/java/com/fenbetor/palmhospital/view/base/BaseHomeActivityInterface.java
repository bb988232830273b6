/*
 * Declares two no-argument card methods, initCard and flushCardMessage, for implementers to
 * supply.
 */
package com.fenbetor.palmhospital.view.base;

public interface BaseHomeActivityInterface {

    void initCard();

    void flushCardMessage();
}
