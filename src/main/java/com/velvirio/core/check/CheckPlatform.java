/*
 * Runs a screen's startup checks in two phases tied to an activity lifecycle. A Builder collects
 * sync and async ICheckAction lists and a LifecycleProvider, and the owner then calls onCreate
 * with a listener, onResume, and onDestroy. On resume, the sync actions still pending run one
 * after another. Only when all of them complete is mSyncComplete set, SUCCESSFUL reported and the
 * async actions started, and those run concurrently. Each CheckResult goes to the listener, and
 * onDestroy cancels both chains, drops the listener and empties the lists.
 */
package com.velvirio.core.check;

import com.google.common.base.Preconditions;
import com.velvirio.core.log.Logger;
import com.velvirio.core.util.Check;
import com.velvirio.rx.schedulers.VelvirioSchedulers;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Instances come only from Builder because the constructor is private. onCreate must come before
 * onResume, since shouldCheck stays false while no listener is set.
 */
public class CheckPlatform {
    public static final String TAG = "CheckPlatform";
    /**
     * Supplies bindUntilEvent for both chains; it is set by build() and cleared in onDestroy.
     */
    private LifecycleProvider<ActivityEvent> mLifecycleProvider;
    /**
     * Kept so onResume can tell whether a sync chain is still running, and so onDestroy can cancel
     * it.
     */
    private Disposable mSyncDisposable;
    /**
     * Handle of the concurrent async chain, cancelled in onDestroy.
     */
    private Disposable mAsyncDisposable;
    /**
     * Actions in the order they were added, which is their run order; null when the Builder added
     * none.
     */
    private List<ICheckAction> mSyncCheckActionList;
    private List<ICheckAction> mAsyncCheckActionList;
    /**
     * Set to true once the sync phase completes or finds nothing to run; nothing here sets it
     * back, so later resumes do no work.
     */
    private boolean mSyncComplete;
    private CheckListener mCheckListener;

    private CheckPlatform() {
    }

    public void onCreate(CheckListener checkListener) {
        Logger.d(TAG, "onCreate()");
        // Guava throws NullPointerException for a null listener, so a non-null mCheckListener
        // means onCreate has run and onDestroy has not.
        this.mCheckListener = Preconditions.checkNotNull(checkListener);
    }

    public void onResume() {
        Logger.d(TAG, "onResume()");

        // Runs on every resume until the sync phase completes, unless a sync chain is still running.
        // A failed sync phase leaves mSyncComplete false, so the next resume starts it again,
        // skipping actions that report isCompleted().
        if (shouldCheck() && (mSyncDisposable == null || mSyncDisposable.isDisposed())) {
            startSyncCheck();
        }
    }

    /**
     * Running chains are cancelled before the listener is dropped, so no result reaches a null
     * listener. After this, onResume does nothing because shouldCheck sees no listener.
     */
    public void onDestroy() {
        Logger.d(TAG, "onDestroy()");
        if (this.mSyncDisposable != null && !this.mSyncDisposable.isDisposed()) {
            this.mSyncDisposable.dispose();
        }

        if (this.mAsyncDisposable != null && !this.mAsyncDisposable.isDisposed()) {
            this.mAsyncDisposable.dispose();
        }

        this.mLifecycleProvider = null;
        this.mCheckListener = null;
        if (Check.hasData(this.mSyncCheckActionList)) {
            this.mSyncCheckActionList.clear();
        }

        if (Check.hasData(this.mAsyncCheckActionList)) {
            this.mAsyncCheckActionList.clear();
        }
    }

    /**
     * True from onCreate until either the sync phase finishes or onDestroy runs.
     */
    public boolean shouldCheck() {
        return (this.mCheckListener != null && !this.mSyncComplete);
    }

    /**
     * Concatenating the observables means each action is subscribed only after the previous one
     * completes, in list order. If one errors, the rest never run, FAILED is reported and
     * mSyncComplete stays false. With no pending actions the phase succeeds at once, synchronously
     * inside onResume.
     */
    private void startSyncCheck() {
        Observable<CheckResult>[] checkObservables = generateCheckObservables(this.mSyncCheckActionList);
        if (checkObservables.length > 0) {
            // Work is subscribed on the max-priority scheduler, and results are observed on the
            // mainThread scheduler, so the listener calls and the flag update run there.
            this.mSyncDisposable = Observable.concatArray(checkObservables)
                    .subscribeOn(VelvirioSchedulers.maxPriorityThread())
                    .observeOn(VelvirioSchedulers.mainThread())
                    .compose(this.mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            Logger.d(TAG, "doOnSubscribe.");
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            Logger.d(TAG, "doOnComplete.");
                            // The flag is set before the listener hears SUCCESSFUL, and the async
                            // phase starts only after that.
                            mSyncComplete = true;
                            mCheckListener.onSyncCheckStatusChanged(CheckStatus.SUCCESSFUL);
                            startAsyncCheck();
                        }
                    })
                    .subscribe(new Consumer<CheckResult>() {
                        @Override
                        public void accept(CheckResult checkResult) throws Exception {
                            Logger.d(TAG, "Sync CheckResult: " + checkResult.actionName + " - " + checkResult.code + " - " + checkResult.message);
                            mCheckListener.onSyncCheckResult(checkResult);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mCheckListener.onSyncCheckStatusChanged(CheckStatus.FAILED);
                        }
                    });
        } else {
            mSyncComplete = true;
            mCheckListener.onSyncCheckStatusChanged(CheckStatus.SUCCESSFUL);
            startAsyncCheck();
        }
    }

    /**
     * Merging starts all pending async actions at the same time, so their results arrive in the
     * order they finish. Nothing is reported when the merged stream completes or errors. An error
     * in one action ends the merged stream and cancels the others.
     */
    private void startAsyncCheck() {
        Observable<CheckResult>[] checkObservables = generateCheckObservables(this.mAsyncCheckActionList);
        Logger.d(TAG, "AsyncCheckObservables: " + checkObservables.length);
        if (checkObservables.length > 0) {
            this.mAsyncDisposable = Observable.mergeArray(checkObservables)
                    .subscribeOn(VelvirioSchedulers.normPriorityThread())
                    .observeOn(VelvirioSchedulers.mainThread())
                    .compose(this.mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .doOnSubscribe(new Consumer<Disposable>() {
                              @Override
                              public void accept(Disposable disposable) throws Exception {
                              }
                          }
                    )
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    })
                    .subscribe(new Consumer<CheckResult>() {
                        @Override
                        public void accept(CheckResult checkResult) throws Exception {
                            Logger.d(TAG, "Async CheckResult: " + checkResult.actionName + " - " + checkResult.code + " - " + checkResult.message);
                            mCheckListener.onAsyncCheckResult(checkResult);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    /**
     * Keeps the actions whose isNeedCheck() is true and isCompleted() is false, and calls
     * generateCheckAction() on each at every run. A retried sync phase therefore gets fresh
     * observables, and only from actions still pending. For example, with three actions where the
     * second reports isCompleted(), the array holds two observables, first then third. Returns an
     * empty array when nothing is pending.
     */
    private Observable<CheckResult>[] generateCheckObservables(List<ICheckAction> checkActionList) {
        if (Check.hasData(checkActionList)) {
            ICheckAction checkAction;
            List<Observable<CheckResult>> observables = new ArrayList<>();
            for (Iterator<ICheckAction> iterator = checkActionList.iterator(); iterator.hasNext(); ) {
                checkAction = iterator.next();
                if (checkAction.isNeedCheck() && !checkAction.isCompleted()) {
                    observables.add(checkAction.generateCheckAction());
                }
            }

            if (Check.hasData(observables)) {
                Observable[] array = new Observable[observables.size()];
                observables.toArray(array);
                return array;
            }
        }

        return new Observable[0];
    }


    /**
     * The add methods chain and keep insertion order. Adding the same action twice makes it run
     * twice.
     */
    public static final class Builder {

        private LifecycleProvider<ActivityEvent> lifecycleProvider;
        private List<ICheckAction> syncCheckList;
        private List<ICheckAction> asyncCheckList;

        public Builder(LifecycleProvider<ActivityEvent> lifecycleProvider) {
            this.lifecycleProvider = lifecycleProvider;
        }

        public Builder addSyncCheckAction(ICheckAction checkAction) {
            if (this.syncCheckList == null) {
                this.syncCheckList = new ArrayList<>();
            }
            this.syncCheckList.add(checkAction);
            return this;
        }

        public Builder addAsyncCheckAction(ICheckAction checkAction) {
            if (this.asyncCheckList == null) {
                this.asyncCheckList = new ArrayList<>();
            }
            this.asyncCheckList.add(checkAction);
            return this;
        }

        /**
         * Hands over the Builder's own lists rather than copies, so the clear() in onDestroy also
         * empties the Builder's lists.
         */
        public CheckPlatform build() {
            CheckPlatform checkPlatform = new CheckPlatform();
            checkPlatform.mLifecycleProvider = this.lifecycleProvider;
            checkPlatform.mSyncCheckActionList = this.syncCheckList;
            checkPlatform.mAsyncCheckActionList = this.asyncCheckList;
            return checkPlatform;
        }
    }

}
