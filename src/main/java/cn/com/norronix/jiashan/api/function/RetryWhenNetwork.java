/*
 * Retry policy for RxJava's retryWhen. It resubscribes after network connect or timeout errors,
 * waiting a little longer before each attempt. apply pairs each upstream error with an attempt
 * number from 1 to count + 1. A matching error below the last number becomes a timer, and its tick
 * triggers the resubscribe. Any other error, or the last one, is re-emitted and ends the stream.
 */
package cn.com.norronix.jiashan.api.function;

import io.reactivex.Observable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 网络出错重试
 *
 * 使用样例：
 * Observable.error(new SocketTimeoutException())
 * .retryWhen(new RetryWhenNetwork())
 */

public class RetryWhenNetwork implements Function<Observable<? extends Throwable>, Observable<?>> {
    /**
     * With the defaults (3, 1000, 1000), up to three retries run, after 1000, 2000 and 3000 ms.
     */
    private int count = 3;
    private long delay = 1000;
    private long increaseDelay = 1000;

    public RetryWhenNetwork() {

    }

    /**
     * @param count 重试次数
     * @param delay 每次重试间隔时间
     */
    public RetryWhenNetwork(int count, long delay) {
        this.count = count;
        this.delay = delay;
    }

    /**
     * @param count         重试次数
     * @param delay         每次重试间隔时间
     * @param increaseDelay 每次重试时间增长参数
     */
    public RetryWhenNetwork(int count, long delay, long increaseDelay) {
        this.count = count;
        this.delay = delay;
        this.increaseDelay = increaseDelay;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
        // zipWith consumes one number per error, so the n-th error carries index n.
        return observable
                .zipWith(Observable.range(1, count + 1), (throwable, integer) -> new Wrapper(throwable, integer))
                .flatMap(wrapper -> {
                    // With count 3, errors 1 to 3 retry and error 4 is re-emitted. Non-network
                    // errors are re-emitted at once.
                    if ((wrapper.throwable instanceof ConnectException
                            || wrapper.throwable instanceof SocketTimeoutException
                            || wrapper.throwable instanceof TimeoutException)
                            && wrapper.index < count + 1) {
                        // The wait grows linearly. With delay 1000 and increaseDelay 500, index 3
                        // waits 1000 + 2 * 500 = 2000 ms.
                        return Observable.timer(delay + (wrapper.index - 1) * increaseDelay, TimeUnit.MILLISECONDS);
                    }
                    return Observable.error(wrapper.throwable);
                });
    }

    private class Wrapper {
        private int index;
        private Throwable throwable;

        public Wrapper(Throwable throwable, int index) {
            this.index = index;
            // A CompositeException is judged by its first inner exception, so a wrapped timeout
            // still counts as retryable.
            if (throwable instanceof CompositeException) {
                CompositeException exception = (CompositeException) throwable;
                this.throwable = exception.getExceptions().get(0);
            } else {
                this.throwable = throwable;
            }
        }
    }

}
