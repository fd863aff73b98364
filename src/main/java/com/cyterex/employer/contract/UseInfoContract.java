/*
 * MVP contract for loading the current user: Presenter.getFindUser asks the Model, which answers
 * through an HttpCallBack, and the View shows loading, the result or the error. The Presenter's
 * onDestroy and the Model's dispose are the matching teardown hooks.
 */
package com.cyterex.employer.contract;

import com.cyterex.employer.bean.FindUserBean;

public interface UseInfoContract {
    interface Model {
        void getFindUser(HttpCallBack<FindUserBean> callBack);

        void dispose();
    }

    interface View {
        void showLoading();
        void onSuccess(FindUserBean data);

        void onError(Throwable e);

        void hideLoading();
    }

    interface Presenter {
        void getFindUser();

        void onDestroy();
    }
}
