package com.open.tvwidget.leanback.mode;

/**
 * 按行展示的Presenter：每个条目是一行（标题 + 横向列表），焦点框由行内的列表自己处理，
 * 所以外层列表见到它时不移动焦点框
 */
public abstract class ListRowPresenter extends OpenPresenter {
}
