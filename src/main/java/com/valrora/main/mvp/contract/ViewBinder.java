package com.valrora.main.mvp.contract;

/**
 * Lets a view receive its presenter; CategoryPresenter and FeedbackPresenter call it in their
 * constructors.
 */
public interface ViewBinder<T> {
    void setPresenter(T presenter);
}
