/*
 * Subscribes request Flowables on the IO scheduler and delivers their results on the Android main
 * thread. Each subscription is registered under the caller's tag in DisposableHolder. Every entry
 * point first asks NetStateManager whether the network is up, and when it is not, it shows a toast
 * instead of subscribing. subscribe and subscribeQuietly route errors through RetryWhenFlowable,
 * which throttles a shared warning toast. subscribeWithErrorCallback skips that step and hands
 * errors straight to the caller.
 */
package com.sydenex.base.comm;

import android.widget.Toast;

import com.sydenex.base.BaseApplication;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.base.service.DisposableHolder;
import com.sydenex.base.util.Log;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ApiBuild {
    /**
     * Key under which every subscription made through this instance is stored in DisposableHolder.
     */
    private final Object tag;
    /**
     * Static, so the three-second toast throttle is shared by all ApiBuild instances rather than
     * kept per tag.
     */
    private static  long lastToastTime = 0;

    private ApiBuild(Object tag) {
        this.tag = tag;
    }

    public static ApiBuild of(Object tag) {
        return new ApiBuild(tag);
    }

    public <K> void subscribe(Flowable<K> flowable, Consumer<K> consumer) {
        if (!NetStateManager.getInstance().isNetworkEnable()) {
            Toast.makeText(BaseApplication.getAppInstance(), "您的网络不太给力，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // retryWhen sits after observeOn, so its handler receives errors on the main thread, where
        // it can show a toast.
        Disposable disposable = flowable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWhenFlowable())
                .subscribe(consumer, throwable -> {
                    Log.logError("ApiBuild:", throwable.getMessage());
                    throwable.printStackTrace();
                });
        DisposableHolder.getInstance().add(tag, disposable);
    }

    public <K> void subscribeQuietly(Flowable<K> flowable) {
        if (!NetStateManager.getInstance().isNetworkEnable()) {
            Toast.makeText(BaseApplication.getAppInstance(), "您的网络不太给力，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        Disposable disposable = flowable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWhenFlowable())
                .subscribe(s1 -> {
                            Log.logInfo("ApiBuild:", "return success");
                        }, throwable -> {
                            Log.logError("ApiBuild:", throwable.getMessage());
                        }

                );

        DisposableHolder.getInstance().add(tag, disposable);
    }


    /**
     * With no network, errorConsumer is called synchronously on the caller's thread with a
     * message-only Throwable, and nothing is subscribed.
     */
    public  <K> void subscribeWithErrorCallback(Flowable<K> flowable, Consumer<K> consumer,Consumer<Throwable> errorConsumer) {
        if (!NetStateManager.getInstance().isNetworkEnable()) {
            try {
                errorConsumer.accept(new Throwable("无网络"));
                Toast.makeText(BaseApplication.getAppInstance(), "您的网络不太给力，请稍后重试", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        Disposable disposable = flowable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorConsumer);
        DisposableHolder.getInstance().add(tag, disposable);
    }


    private class RetryWhenFlowable implements Function<Flowable<? extends Throwable>, Flowable<?>> {
        @Override
        public Flowable<?> apply(Flowable<? extends Throwable> flowable) throws Exception {
            // Every error is mapped back to Flowable.error, so the stream is never resubscribed;
            // the handler only adds a throttled toast before the error reaches the subscriber.
            // Example: with lastToastTime at 8000 ms, an error at 10000 ms shows nothing because
            // 2000 is not over 3000, and an error at 12000 ms shows the toast and resets the time.
            return flowable.flatMap(throwable -> {
                //间隔3秒钟提示一次
                if (System.currentTimeMillis() - lastToastTime > 3000) {
                    lastToastTime = System.currentTimeMillis();
                    Toast.makeText(BaseApplication.getAppInstance(), "您的网络不太给力，,请稍后重试", Toast.LENGTH_SHORT).show();
                    Log.logError("ApiBuildTag", throwable.getMessage());
                }
                return Flowable.error(throwable);
            });
        }
    }

}
