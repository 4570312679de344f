package com.u17173.overseas.go;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK初始化完成前提交的任务会被暂存, 待初始化完成后在主线程执行.
 */
public class InitDelayTaskController {

    /**
     * Lazily created singleton; the null check is repeated inside the lock, so only one instance
     * is built.
     */
    public static volatile InitDelayTaskController sInstance;

    public static InitDelayTaskController getInstance() {
        if (sInstance == null) {
            synchronized (InitDelayTaskController.class) {
                if (sInstance == null) {
                    sInstance = new InitDelayTaskController();
                }
            }
        }

        return sInstance;
    }

    public List<Runnable> mRuns = new ArrayList<>();

    public boolean mIsSDKInit;

    /**
     * Single worker thread used only to hand the queued batch over to the main thread.
     */
    public ExecutorService mThreadPool = Executors.newFixedThreadPool(1);

    /**
     * Called once device IDs are read; from then on submit() posts directly instead of queuing.
     * It shares the lock with submit(), so no task is queued after the batch is handed over.
     */
    public synchronized void notifySDKInitComplete() {
        mIsSDKInit = true;

        if (!mRuns.isEmpty()) {
            mThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    MainThreadController.getInstance().postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Queued tasks run in submission order on the main thread, and the
                            // list is cleared only after all have run.
                            for (Runnable runnable : mRuns) {
                                runnable.run();
                            }

                            mRuns.clear();
                        }
                    });
                }
            });
        }
    }

    /**
     * Null tasks are dropped; before init the task waits in mRuns, afterwards it is posted to the
     * main thread at once.
     */
    public synchronized void submit(final Runnable runnable) {
        if (runnable == null) {
            return;
        }

        if (mIsSDKInit) {
            MainThreadController.getInstance().postToMainThread(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            });
        } else {
            mRuns.add(runnable);
        }
    }
}
