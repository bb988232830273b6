/*
 * Settles an order through the medicare data the server returns for its trade number.
 * getSettlementResult fetches the settlement and either hands a positive amount to the view for
 * payment or, when nothing is left to pay, calls finishSettlement directly. finishSettlement
 * reports the outcome to the order service and tells the view the payment is complete. The trade
 * number is captured so the success callback can pass it on.
 */
package com.fenbetor.palmhospital.presenter;

import com.google.gson.Gson;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.contract.SettlementActivityContract;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.remote.entitys.WuZhouHealthySettlementEntity;

import okhttp3.RequestBody;

public class SettlementActivityPresenter implements SettlementActivityContract.Presenter {

    private static final String TAG = "SettlementActivityPrese";

    private SettlementActivityContract.View mView;

    public SettlementActivityPresenter(SettlementActivityContract.View view) {
        mView = view;
    }

    @Override
    public void getSettlementResult(final String tradeNumber) {
        LoggorUtil.i("settle by yibao", tradeNumber);
        RequestBody bodyJson = new RequestBodyBuilder().addParams("out_trade_no", tradeNumber).build();
        ServiceFactory.getOrderService()
                .getSettlementHealthyResult(bodyJson)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<WuZhouHealthySettlementEntity>() {
                    @Override
                    protected void onHandleSuccess(WuZhouHealthySettlementEntity wuZhouHealthySettlementEntity) {
                        // The amount is parsed from the medicare info's yka133 string. For
                        // example, "12.50" gives 12.5 and goes to the view with the whole entity
                        // as JSON, while "0" or a negative value takes the no-payment branch.
                        float payMoney = Float.parseFloat(wuZhouHealthySettlementEntity.getMedicareInfo().getYka133());
                        if (payMoney > 0) {
                            mView.onSettlementResultSuccess(payMoney, new Gson().toJson(wuZhouHealthySettlementEntity), tradeNumber);
                        } else { //无需交费
                            // With nothing to pay, the settlement is closed at once. The trade
                            // number goes in as acsBizId, the third-party trade number is empty,
                            // payBy is "14", the amount is "0", and only the medicare info is
                            // serialized.
                            finishSettlement("", "14", tradeNumber, "0", new Gson().toJson(wuZhouHealthySettlementEntity.getMedicareInfo()));
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        super.onHandleError(errorMsg);
                        LoggorUtil.i(TAG, errorMsg);
                    }
                });
    }

    @Override
    public void finishSettlement(String tradeNumber, String payBy, String acsBizId, final String sumMoney, String
            ybReturn) {
        // Parameters are sent under exactly these key spellings, so renaming any key changes what
        // the server receives.
        RequestBody bodyJson = new RequestBodyBuilder()
                .addParams("ThridTradeNo", tradeNumber)
                .addParams("PayBy", payBy)
                .addParams("AcsBizId", acsBizId)
                .addParams("Amoount", sumMoney)
                .addParams("YbReturn", ybReturn)
                .build();

        ServiceFactory.getOrderService()
                .finishSettlement(bodyJson)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onHandleSuccess(String s) {
                        // Only success reaches the view; errors fall to BaseObserver's own
                        // handling.
                        mView.onHealthyCarePaySuccess();
                    }
                });
    }
}
