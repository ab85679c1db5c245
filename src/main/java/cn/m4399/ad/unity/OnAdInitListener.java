/*
 * Init-result callbacks; onInitFailed is declared with a non-null message.
 */
package cn.m4399.ad.unity;

import androidx.annotation.NonNull;

public interface OnAdInitListener {

    void onInitSucceed();

    void onInitFailed(@NonNull String msg);
}
