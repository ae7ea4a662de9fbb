/*
 * Defers a subclass's first data load until the fragment has its view and is visible, and signals
 * a stop each time it turns hidden. onViewCreated and setUserVisibleHint both route through
 * dispatchVisibe, which ignores repeated states. A six-second fallback posted in onViewCreated
 * loads anyway if nothing has loaded yet, and onDestroyView cancels it. isAlreadyLoadData is
 * shared by both paths, so whichever runs first loads and the other skips.
 */
package com.eltalin.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class LazyFragment extends BaseFragment {
    /**
     * 视图是否加载完毕
     */
    private boolean isViewCreated = false;
    /**
     * 当前Fragment的可见状态 对用户是否可见
     */
    private boolean currentVisibleStatus = false;
    /**
     * 是否已经加载过一次，第二次就不再去请求数据了
     */
    protected boolean isAlreadyLoadData = false;

    /**
     * Created without a Looper argument, so it posts to the thread that constructed the fragment.
     */
    private Handler handler = new Handler();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        isViewCreated = true;

        // A visible hint that arrived before the view existed was not dispatched, so it is
        // replayed here.
        if (getUserVisibleHint()) {
            dispatchVisibe(true);
        }

        // 延时兜底：若一直未变为可见，仍然加载一次数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable is removed when the view is destroyed;
                // isAdded() keeps it from loading into a detached fragment.
                if (!isAlreadyLoadData && isAdded()) {
                    // Set before calling onLoadData so a later visible dispatch sees the load as
                    // done.
                    isAlreadyLoadData = true;
                    onLoadData();
                }
            }
        }, 6000);
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback, including the fallback, so it cannot fire
        // after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 只有当viewcreate了 才去进行分发 要不然Fragment的懒加载无效
        if (isVisibleToUser && isViewCreated) {
            dispatchVisibe(isVisibleToUser);
        } else if (!isVisibleToUser && isViewCreated) {
            dispatchVisibe(isVisibleToUser);
        }

    }

    /**
     * 懒加载分发
     */
    private void dispatchVisibe(boolean isVisibleToUser) {
        // currentVisibleStatus starts false, so a hidden hint before any visible one does nothing.
        if (currentVisibleStatus == isVisibleToUser) {
            return;
        }
        // When not added the status is left unchanged, so the same value can be dispatched again
        // later.
        if (isAdded()) {
            currentVisibleStatus = isVisibleToUser;
            if (isVisibleToUser && !isAlreadyLoadData) {
                isAlreadyLoadData = true;
                onLoadData();
            } else if (!isVisibleToUser) {
                onStopLoadData();
            }
        }
    }

    /**
     * 加载数据
     */
    protected abstract void onLoadData();

    protected abstract void onStopLoadData();

    protected Intent getStartIntent(Class<?> clazz) {
        return new Intent(getContext(), clazz);
    }


    protected void gotoActivity(Class<?> clazz) {
        Intent intent = new Intent(getContext(), clazz);
        getContext().startActivity(intent);
    }

}
