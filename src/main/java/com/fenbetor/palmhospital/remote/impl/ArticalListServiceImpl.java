/*
 * Exposes article calls in tab/list pairs for general articles, diagnosis, medical policy,
 * department and hospital information. In each pair, the tab call returns a list of
 * ArticalTabEntity and the list call returns an ArticalListResponseEntity. There are also detail
 * and click-detail calls that return ArticalDetailEntity. Every method delegates to one
 * ArticalListApi built in the constructor and returns its Observable unchanged, so the body the
 * caller builds is the whole request.
 */
package com.fenbetor.palmhospital.remote.impl;

import com.fenbetor.palmhospital.remote.ServiceGenerator;
import com.fenbetor.palmhospital.remote.api.ArticalListApi;
import com.fenbetor.palmhospital.remote.entitys.ArticalDetailEntity;
import com.fenbetor.palmhospital.remote.entitys.ArticalListResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.ArticalTabEntity;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.service.ArticalListService;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class ArticalListServiceImpl implements ArticalListService {

    /**
     * Shared by all twelve delegating methods and set once at construction; nothing else is stored
     * between calls.
     */
    private ArticalListApi api;

    public ArticalListServiceImpl() {
        api = ServiceGenerator.createNormalService(ArticalListApi.class);
    }

    @Override
    public Observable<BaseResponseEntity<List<ArticalTabEntity>>> getListTab(RequestBody requestBody) {
        return api.getListTab(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<ArticalListResponseEntity>> getList(RequestBody requestBody) {
        return api.getList(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<ArticalDetailEntity>> getDetail(RequestBody requestBody) {
        return api.getDetail(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<ArticalDetailEntity>> clickDetail(RequestBody requestBody) {
        // Returns the same ArticalDetailEntity type as getDetail but goes through a separate api
        // method; this class draws no link between the two.
        return api.clickDetail(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<List<ArticalTabEntity>>> getDiagnosisTab(RequestBody requestBody) {
        // Each section from here on repeats the tab-then-list shape of getListTab and getList. Tab
        // and list bodies are forwarded independently and nothing is remembered between them, so
        // whatever ties a list request to a chosen tab must be carried in the caller's request
        // body.
        return api.getDiagnosisTab(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<ArticalListResponseEntity>> getDiagnosisList(RequestBody requestBody) {
        return api.getDiagnosisList(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<List<ArticalTabEntity>>> getMedicalPolicyTab(RequestBody requestBody) {
        return api.getMedicalPolicyTab(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<ArticalListResponseEntity>> getMedicalPolicyList(RequestBody requestBody) {
        return api.getMedicalPolicyList(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<List<ArticalTabEntity>>> getColorDepartmentTab(RequestBody requestBody) {
        return api.getColorDepartmentTab(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<ArticalListResponseEntity>> getColorDepartmentList(RequestBody requestBody) {
        return api.getColorDepartmentList(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<List<ArticalTabEntity>>> getHospitalInformationTab(RequestBody requestBody) {
        return api.getHospitalInformationTab(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<ArticalListResponseEntity>> getHospitalInformationList(RequestBody requestBody) {
        return api.getHospitalInformationList(requestBody);
    }

}
