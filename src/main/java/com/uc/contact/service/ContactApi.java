/*
 * Retrofit service for the address book. Every call is a POST whose body is a ready-built
 * RequestBody. Each returns a Flowable of the response wrapper: ContactDataInfo where a list or a
 * count comes back, DataInfo otherwise.
 */
package com.uc.contact.service;

import com.sydenex.base.bean.DataInfo;
import com.uc.contact.bean.ContactDataInfo;
import com.uc.contact.bean.ContactInfo;
import com.uc.contact.bean.DeptInfo;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 通讯录接口
 */
public interface ContactApi {
    @POST("department/findByOrgCodeList")
    Flowable<ContactDataInfo<List<DeptInfo>>> getContactClassADir(@Body RequestBody requestBody);

    @POST("correspondence/findOptionByCode")
    Flowable<DataInfo<ContactInfo>> getContactInfo(@Body RequestBody requestBody);

    @POST("correspondence/findByempNamePagination")
    Flowable<ContactDataInfo<List<DeptInfo>>> searchPerson(@Body RequestBody requestBody);

    @POST("correspondence/findByOrgNamePagination")
    Flowable<ContactDataInfo<List<DeptInfo>>> searchDept(@Body RequestBody requestBody);

    @POST("correspondence/getGeneralContacts")
    Flowable<ContactDataInfo<List<DeptInfo>>> getGeneralContacts(@Body RequestBody requestBody);

    /**
     * addFollow and deleteFollow use the raw DataInfo type, with no typed payload.
     */
    @POST("correspondence/addFollow")
    Flowable<DataInfo> addFollow(@Body RequestBody requestBody);

    @POST("correspondence/deleteFollow")
    Flowable<DataInfo> deleteFollow(@Body RequestBody requestBody);

    /**
     * Returns an Integer payload rather than a list, unlike the other ContactDataInfo calls.
     */
    @POST("correspondence/applyVisible")
    Flowable<ContactDataInfo<Integer>> applyVisible(@Body RequestBody requestBody);

    @POST("correspondence/getApplyVisibleList")
    Flowable<ContactDataInfo<List<DeptInfo>>> getApplyVisibleList(@Body RequestBody requestBody);

    /**
     * agree and deleteOneByeOne answer with a list of DeptInfo rows, the same shape as
     * getApplyVisibleList.
     */
    @POST("correspondence/agree")
    Flowable<ContactDataInfo<List<DeptInfo>>> agree(@Body RequestBody requestBody);

    @POST("correspondence/deleteOneByeOne")
    Flowable<ContactDataInfo<List<DeptInfo>>> deleteOneByeOne(@Body RequestBody requestBody);
}
