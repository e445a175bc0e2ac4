package com.landetia.ui;

/**
 * 注意！！！ 比如在图片加载等的长按监听器上再添加长按着删除的监听器 View的注册是集合形式，即可以注册多个监听器
 */
public class ReadMe {
}
