/*
 * Gives each presenter here a start entry point; several implementations leave it empty.
 */
package com.valrora.main.mvp.presenter;

// 基类的presenter接口
public interface BasePresenter {
    void start();
}
