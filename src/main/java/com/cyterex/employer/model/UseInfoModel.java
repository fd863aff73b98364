/*
 * Fetches the current user's profile over the network and passes the outcome to a caller-supplied
 * callback. getFindUser subscribes to NetWorkManager.getRequest1().findUser() and forwards the
 * emitted value or error to the HttpCallBack. Every subscription goes into one shared container,
 * so a single dispose() call stops all requests still pending.
 */
package com.cyterex.employer.model;

import com.cyterex.employer.bean.FindUserBean;
import com.cyterex.employer.contract.HttpCallBack;
import com.cyterex.employer.contract.UseInfoContract;
import com.cyterex.employer.net.NetWorkManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UseInfoModel implements UseInfoContract.Model {
    /**
     * Shared by every getFindUser call. clear() is used on it rather than dispose(), so the
     * container keeps accepting new subscriptions after a clear.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void getFindUser(final HttpCallBack<FindUserBean> httpCallBack) {
        // The work runs on an io thread, and results are delivered on the main thread where the
        // view is updated. The Disposable is kept until dispose() cancels the request.
        NetWorkManager.getRequest1().findUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindUserBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the handle here is what lets dispose() stop a response that
                        // arrives later from reaching the callback.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(FindUserBean value) {
                        httpCallBack.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        httpCallBack.error(e);
                    }

                    // Nothing is needed on completion, because the result was already passed on in
                    // onNext.
                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void dispose() {
        // Clearing disposes each pending request but leaves this model usable, so getFindUser can
        // be called again.
        disposables.clear();
    }
}
