/*
 * Empty abstract base over Baidu's BDLocationListener; subclasses implement its callbacks.
 */
package com.lanrivel.qinzi.tv.listener;

import com.baidu.location.BDLocationListener;

public abstract class MyBDLocationListener implements BDLocationListener {
}
