/*
 * Links the user-info view to UseInfoModel. getFindUser shows a loading state and passes this
 * presenter to the model as its callback. onSuccess or error then hides the loading state and
 * forwards the outcome to the view. onDestroy should be called when the view goes away, so pending
 * requests are disposed.
 */
package com.cyterex.employer.presenter;

import com.cyterex.employer.bean.FindUserBean;
import com.cyterex.employer.contract.HttpCallBack;
import com.cyterex.employer.contract.UseInfoContract;
import com.cyterex.employer.model.UseInfoModel;

public class UseInfoPresenter implements UseInfoContract.Presenter, HttpCallBack<FindUserBean> {
    private UseInfoContract.Model model;
    private UseInfoContract.View view;

    public UseInfoPresenter(UseInfoContract.View view) {
        this.view = view;
        this.model = new UseInfoModel();
    }

    @Override
    public void getFindUser() {
        view.showLoading();
        model.getFindUser(this);
    }

    @Override
    public void onDestroy() {
        model.dispose();
    }

    @Override
    public void onSuccess(FindUserBean findUserBean) {
        view.hideLoading();
        view.onSuccess(findUserBean);
    }

    @Override
    public void error(Throwable throwable) {
        view.hideLoading();
        view.onError(throwable);
    }
}
