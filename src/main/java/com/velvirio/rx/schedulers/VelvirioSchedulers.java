/*
 * Supplies RxJava schedulers for the Android main thread and for work at three thread priorities.
 * Three fixed thread pools are built when the class loads, sized from the processor count. The
 * minimum-priority pool backs minPriorityThread, while the normal and maximum accessors both
 * return the shared io scheduler. The Callable tasks hand out single-thread schedulers held in a
 * nested holder class, which is initialized only when one of them first reads it.
 */
package com.velvirio.rx.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.schedulers.RxThreadFactory;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VelvirioSchedulers {
    private static final String MAX_PRIORITY_THREAD_NAME_PREFIX = "SRxMaxPriorityThreadScheduler";
    private static final String NORM_PRIORITY_THREAD_NAME_PREFIX = "SRxNormPriorityThreadScheduler";
    private static final String MIN_PRIORITY_THREAD_NAME_PREFIX = "SRxMinPriorityThreadScheduler";
    /**
     * The processor count is read once, at class load, and all three pool sizes derive from it.
     */
    private static final int MAX_PROCESSOR = Runtime.getRuntime().availableProcessors();
    private static final RxThreadFactory MAX_PRIORITY_THREAD_FACTORY =
            new RxThreadFactory(MAX_PRIORITY_THREAD_NAME_PREFIX, Thread.MAX_PRIORITY);
    private static final RxThreadFactory NORM_PRIORITY_THREAD_FACTORY =
            new RxThreadFactory(NORM_PRIORITY_THREAD_NAME_PREFIX, Thread.NORM_PRIORITY);
    private static final RxThreadFactory MIN_PRIORITY_THREAD_FACTORY =
            new RxThreadFactory(MIN_PRIORITY_THREAD_NAME_PREFIX, Thread.MIN_PRIORITY);
    /**
     * With 8 processors the pools get 7, 4 and 2 threads. With 1 processor they get 2, 1 and 1,
     * because the max calls keep each size from reaching zero.
     */
    private static final ExecutorService mMaxPriorityExecutorService =
            Executors.newFixedThreadPool(Math.max(MAX_PROCESSOR - 1, 2), MAX_PRIORITY_THREAD_FACTORY);
    private static final ExecutorService mNormPriorityExecutorService =
            Executors.newFixedThreadPool(Math.max(MAX_PROCESSOR / 2, 1), NORM_PRIORITY_THREAD_FACTORY);
    private static final ExecutorService mMinPriorityExecutorService =
            Executors.newFixedThreadPool(Math.max(MAX_PROCESSOR / 4, 1), MIN_PRIORITY_THREAD_FACTORY);

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }


    public static Scheduler minPriorityThread() {
        // Each call wraps the same shared pool, so every returned Scheduler submits work to the
        // same minimum-priority threads.
        return Schedulers.from(mMinPriorityExecutorService);
    }

    public static Scheduler normPriorityThread() {
        return Schedulers.io();
    }

    public static Scheduler maxPriorityThread() {
        return Schedulers.io();
    }


    static final class MinPriorityTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return PriorityTaskHolder.DEFAULT_MIN;
        }
    }

    static final class MaxPriorityTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return PriorityTaskHolder.DEFAULT_MAX;
        }
    }

    static final class NormPriorityTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return PriorityTaskHolder.DEFAULT_NORM;
        }
    }

    /**
     * Holder idiom: the JVM creates these SingleSchedulers only when a task's call first touches
     * this class, and class initialization guarantees they are created once. Each one runs its
     * work in order on a single thread from its factory.
     */
    static final class PriorityTaskHolder {
        static final Scheduler DEFAULT_MIN = new SingleScheduler(MIN_PRIORITY_THREAD_FACTORY);
        static final Scheduler DEFAULT_MAX = new SingleScheduler(MAX_PRIORITY_THREAD_FACTORY);
        static final Scheduler DEFAULT_NORM = new SingleScheduler(NORM_PRIORITY_THREAD_FACTORY);
    }
}
