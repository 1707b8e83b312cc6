/*
 * Each static method here builds one NewbyRequest.NbRequest from a context, an IRequestBack
 * callback, an address, the class to parse the reply into, a body, a boolean flag and an HTTP
 * method, then hands it to the shared ThreadPool singleton. This class holds no state, so the
 * calls can be made in any order. Some methods append their arguments to the address as query
 * parameters and send an empty JSONObject with the flag set to true. Others serialize an object
 * with Gson into a string body and pass the flag as false.
 */
package com.weltera.newbyfarmer.webService;

import android.content.Context;

import com.weltera.newby_common.entity.Deliver;
import com.weltera.newby_master.manager.ThreadPool;
import com.weltera.newby_master.minterface.IRequestBack;
import com.weltera.newby_master.net.NewbyRequest;
import com.weltera.newby_master.utils.GsonUtil;
import com.weltera.newby_master.utils.UrlUtil;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_master.vo.UserLogin;
import com.weltera.newbyfarmer.entity.CooperateList;
import com.weltera.newbyfarmer.entity.CooperateListPost;
import com.weltera.newbyfarmer.entity.TechList;
import com.weltera.newbyfarmer.entity.UserConfirm;

import org.json.JSONObject;

public class ApiFarmer {

    /**
     * 获取农户进货单列表
     * @param context
     * @param iRequestBack
     */
    public static void getDeliverList(Context context, IRequestBack iRequestBack){
        // This is the only GET here: it sends no parameters and a null body, and the reply is
        // parsed as Deliver.
        NewbyRequest.NbRequest request = new NewbyRequest.NbRequest(context,  iRequestBack,
                ConstantsFarmer.GET_PRODUCT_ORDER_LIST,
                        Deliver.class,null,false, NewbyRequest.GET);

        // The request is not run on the caller's thread but wrapped in a runnable and queued, so
        // this method returns at once and the result arrives later through iRequestBack.
        ThreadPool.getInstance().addTask(
                NewbyRequest.createRunnable(request, context));
    }

    /***
     * 合作社商品列表
     * @param context
     * @param iRequestBack
     * @param userid
     */
    public static void getCooperativeProduct(Context context, IRequestBack iRequestBack,String userid) {

        // The base address is fixed in this call rather than taken from ConstantsFarmer; the
        // userId argument is appended to it as a query parameter.
        String url = UrlUtil.getInstance("https://api.agri-app.example/app/stationStock/getStationStockListByUserIdForFarmer")
                .add("userId", userid).toString();

        // The reply is parsed with the same Deliver class as getDeliverList.
        NewbyRequest.NbRequest request = new NewbyRequest.NbRequest(context, iRequestBack,
                url,
                Deliver.class, new JSONObject(), true, NewbyRequest.POST);

        ThreadPool.getInstance().addTask(
                NewbyRequest.createRunnable(request, context));
    }

    /**
     * 合作社列表
     * @param context
     * @param iRequestBack
     * @param cooperativeListPost
     */
    public static void getCooperateList(Context context, IRequestBack iRequestBack,CooperateListPost cooperativeListPost) {


        // Gson turns the post object into a JSON string that becomes the body; the eight-argument
        // constructor used with string bodies takes an extra trailing true.
        String message = GsonUtil.GsonString(cooperativeListPost);

        NewbyRequest.NbRequest request = new NewbyRequest.NbRequest(context, iRequestBack,
                ConstantsFarmer.GET_COOPERATE_LIST,
                CooperateList.class, message, false, NewbyRequest.POST, true);

        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }




    /**
     * 用户提交资料
     * @param context
     * @param iRequestBack
     * @param resultBean
     */
    public static void confirmUserInfo(Context context, IRequestBack iRequestBack, UserLogin.ResultBean resultBean) {

        // The bean goes through the same string-body path as getCooperateList, and the reply is
        // parsed as UserConfirm.
        String message = GsonUtil.GsonString(resultBean);

        NewbyRequest.NbRequest request = new NewbyRequest.NbRequest(context, iRequestBack,
                ConstantsFarmer.CONFIRM_USER_INFO,
                UserConfirm.class, message, false, NewbyRequest.POST, true);

        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /***
     * 技术人员列表
     * @param context
     * @param iRequestBack
     * @param city 城市
     * @param pagenum 页码
     */
    public static void getTechList(Context context, IRequestBack iRequestBack,String city,int pagenum) {

        // Calling with city "A" and pagenum 2 adds city=A and pageNum=2 to GET_TECH_LIST, with the
        // int passed through UrlUtil's add.
        String url = UrlUtil.getInstance(ConstantsFarmer.GET_TECH_LIST)
                .add("city", city)
                .add("pageNum", pagenum)
                .toString();

        NewbyRequest.NbRequest request = new NewbyRequest.NbRequest(context, iRequestBack,
                url,
                TechList.class, new JSONObject(), true, NewbyRequest.POST);

        ThreadPool.getInstance().addTask(
                NewbyRequest.createRunnable(request, context));
    }

    /**
     * Sends cooperativeid and the given status number as query parameters; the reply is read only
     * as a generic Response.
     */
    public static void cooperateAgree(Context context, IRequestBack iRequestBack,String cooperativeid, int status) {

        String url = UrlUtil.getInstance(ConstantsFarmer.COOPERATE_AGREE)
                .add("cooperativeId", cooperativeid)
                .add("status", status)
                .toString();

        NewbyRequest.NbRequest request = new NewbyRequest.NbRequest(context, iRequestBack,
                url,
                Response.class, new JSONObject(), true, NewbyRequest.POST);

        ThreadPool.getInstance().addTask(
                NewbyRequest.createRunnable(request, context));
    }

    public static void exitCooperate(Context context, IRequestBack iRequestBack) {

        // Takes no arguments: it posts an empty JSONObject with the flag false to EXIT_COOPERATE.
        NewbyRequest.NbRequest request = new NewbyRequest.NbRequest(context, iRequestBack,
                ConstantsFarmer.EXIT_COOPERATE,
                Response.class, new JSONObject(), false, NewbyRequest.POST);

        ThreadPool.getInstance().addTask(
                NewbyRequest.createRunnable(request, context));
    }
}
