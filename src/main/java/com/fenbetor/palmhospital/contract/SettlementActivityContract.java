/*
 * The presenter fetches a settlement result by business id and finishes settlement with payment
 * details; the view gets the price as a float with card number and bank flow, or a plain
 * pay-success signal.
 */
package com.fenbetor.palmhospital.contract;

public interface SettlementActivityContract {

    interface View {

        void onSettlementResultSuccess(float settlementPrice, String cardNo, String bankFlow);

        void onHealthyCarePaySuccess();
    }

    interface Presenter {

        void getSettlementResult(String businessId);

        void finishSettlement(String hosId, String payType, String bankflow, String cardNo, String patientId);
    }
}
