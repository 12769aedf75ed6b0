/*
 * Checked exception that carries only a message passed to Exception.
 */
package com.lanrivel.qinzi.tv.common.blurkit;

public class BlurKitException extends Exception {

    public BlurKitException(String string) {
        super(string);
    }
}
