/*
 * Callback for an asynchronous request, receiving either the parsed data or the failure.
 */
package com.cyterex.employer.contract;

public interface HttpCallBack<T> {
    void onSuccess(T data);

    void error(Throwable e);
}
