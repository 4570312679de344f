/*
 * Empty marker type that bounds the presenter parameter of BasePage.
 */
package com.u17173.page.dialog.base;

public interface BasePresenter {

}
