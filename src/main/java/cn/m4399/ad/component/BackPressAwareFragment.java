package cn.m4399.ad.component;

import android.support.v4.app.Fragment;

/**
 * 可以先于所在 Activity 处理返回键的 Fragment。
 */
public abstract class BackPressAwareFragment extends Fragment {

    /**
     * @return 已处理返回键时为 true，页面不再关闭。
     */
    public abstract boolean consumeBackPressed();
}
