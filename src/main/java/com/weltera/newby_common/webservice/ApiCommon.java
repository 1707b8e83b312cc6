/*
 * Wraps each server endpoint the app calls in a static method that builds one request and hands it
 * off to run. Each method other than refresh follows the same path. It gathers its inputs as query
 * parameters through UrlUtil, as a JSONObject body, or as an entity serialized to a JSON string
 * with GsonUtil. It wraps them with the callback, a response class and the HTTP method in an
 * NbRequest, then passes NewbyRequest.createRunnable of that request to
 * ThreadPool.getInstance().addTask. The methods return nothing, so results reach callers only
 * through IRequestBack, or IRequestBackFail where one is accepted. The class keeps no state of its
 * own; shared state lives in SpHelperCommon, which several methods read (user id, push device id)
 * and which refresh writes after a successful token refresh.
 */
package com.weltera.newby_common.webservice;

import android.content.Context;
import android.util.Log;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Address;
import com.weltera.newby_common.entity.AddressPost;
import com.weltera.newby_common.entity.AnswerBean;
import com.weltera.newby_common.entity.AnswerList;
import com.weltera.newby_common.entity.AppVersionResponse;
import com.weltera.newby_common.entity.Cart;
import com.weltera.newby_common.entity.CartPost;
import com.weltera.newby_common.entity.CartUpdate;
import com.weltera.newby_common.entity.CashOutRecordList;
import com.weltera.newby_common.entity.CattleList;
import com.weltera.newby_common.entity.CattleOperatePost;
import com.weltera.newby_common.entity.CattleOperateRecordList;
import com.weltera.newby_common.entity.ChangeMobile;
import com.weltera.newby_common.entity.CheckStudentExistReturn;
import com.weltera.newby_common.entity.Contact;
import com.weltera.newby_common.entity.ContactDetail;
import com.weltera.newby_common.entity.ContactPost;
import com.weltera.newby_common.entity.Cooperative;
import com.weltera.newby_common.entity.Credit;
import com.weltera.newby_common.entity.CreditOrderPost;
import com.weltera.newby_common.entity.CreditOrderReturn;
import com.weltera.newby_common.entity.CreditProductList;
import com.weltera.newby_common.entity.DeliverOrder;
import com.weltera.newby_common.entity.DeliverOrderReturn;
import com.weltera.newby_common.entity.DeliverPost;
import com.weltera.newby_common.entity.DoctorApplyPost;
import com.weltera.newby_common.entity.DoctorAskList;
import com.weltera.newby_common.entity.DoctorAskPost;
import com.weltera.newby_common.entity.DoctorAskPrice;
import com.weltera.newby_common.entity.DoctorList;
import com.weltera.newby_common.entity.DoctorOrderAddReturn;
import com.weltera.newby_common.entity.ExchangeOrderList;
import com.weltera.newby_common.entity.Income;
import com.weltera.newby_common.entity.IncomeDetail;
import com.weltera.newby_common.entity.InviteRecord;
import com.weltera.newby_common.entity.LetterOrderPost;
import com.weltera.newby_common.entity.LetterOrderReturn;
import com.weltera.newby_common.entity.MessageList;
import com.weltera.newby_common.entity.OrderDetail;
import com.weltera.newby_common.entity.OrderList;
import com.weltera.newby_common.entity.OrderReturn;
import com.weltera.newby_common.entity.PartnerApllyDetail;
import com.weltera.newby_common.entity.PreventionTypeList;
import com.weltera.newby_common.entity.Product;
import com.weltera.newby_common.entity.ProductCategory;
import com.weltera.newby_common.entity.ProductReturnApplyPost;
import com.weltera.newby_common.entity.Province;
import com.weltera.newby_common.entity.QuestionAddReturn;
import com.weltera.newby_common.entity.QuestionBean;
import com.weltera.newby_common.entity.QuestionList;
import com.weltera.newby_common.entity.ReturnOrderList;
import com.weltera.newby_common.entity.ServiceAddPost;
import com.weltera.newby_common.entity.ServiceList;
import com.weltera.newby_common.entity.ServiceListItem;
import com.weltera.newby_common.entity.Sheep;
import com.weltera.newby_common.entity.SheepAddPost;
import com.weltera.newby_common.entity.ShowList;
import com.weltera.newby_common.entity.ShowsMultimediaResponse;
import com.weltera.newby_common.entity.ShowsOperatePost;
import com.weltera.newby_common.entity.TrainList;
import com.weltera.newby_common.entity.TrainOrderList;
import com.weltera.newby_common.entity.TrainPost;
import com.weltera.newby_common.entity.TrainReturn;
import com.weltera.newby_common.entity.UserInfo;
import com.weltera.newby_common.entity.UserInfoPost;
import com.weltera.newby_master.manager.ThreadPool;
import com.weltera.newby_master.minterface.IRequestBack;
import com.weltera.newby_master.minterface.IRequestBackFail;
import com.weltera.newby_master.net.NewbyRequest;
import com.weltera.newby_master.net.NewbyRequest.NbRequest;
import com.weltera.newby_master.utils.GsonUtil;
import com.weltera.newby_master.utils.UrlUtil;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_master.vo.UserLogin;
import com.weltera.newby_pay.pay.weixinpay.WeiXinPay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so nothing is constructed or initialized before use;
 * calls do not depend on each other except through what SpHelperCommon holds.
 */
public class ApiCommon {

    /**
     * 获取商品列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getProductsList(Context context, IRequestBack back, String categoryCode, int pageNo) {
        // Builds the paged product query as a JSON body. status is fixed at 2 and pageSize at 50,
        // while pageNo is forwarded unchanged, so each step of pageNo moves the window by 50
        // items.
        JSONObject object = new JSONObject();
        try {
            object.put("categoryCode", categoryCode)
                    .put("status", 2)
                    .put("pageNo", pageNo)
                    .put("pageSize", 50);
        } catch (JSONException e) {
            // The JSONException is only printed. The chain stops at the failing put, so the
            // request below still goes out with just the fields added before it; the same pattern
            // repeats in every JSON-body method here.
            e.printStackTrace();
        }
        // Product.class is the type the result handed to back is expected to be. The JSONObject
        // itself is passed as the body, unlike the methods that pass a Gson string.
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/product/getProductList",
                Product.class, object, true, NewbyRequest.POST);
        // createRunnable pairs the request with the context and the runnable is given to the
        // ThreadPool singleton. Because this method returns void, back is the only way the caller
        // sees the response.
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }
    public static void getProductsList(Context context, IRequestBack back, String categoryCode) {
        // Same endpoint and fixed status 2 as the paged overload, but no pageNo or pageSize key is
        // sent at all.
        JSONObject object = new JSONObject();
        try {
            object.put("categoryCode", categoryCode)
                    .put("status", 2);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/product/getProductList",
                Product.class, object, true, NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 获取商品分类
     * @param context 上下文
     * @param back 回调
     */
    public static void getProductCetegory(Context context, IRequestBack back, String categoryId){
        // GET variant: categoryId travels as a query parameter and the body argument is null, so
        // nothing is sent in the request body.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/category/getCategoryChildrenById")
                .add("categoryId",categoryId)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                ProductCategory.class, null, true,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 获取订单详情
     * @param context 上下文
     * @param back 回调
     * @param orderId 订单ID
     */
    public static void getOrderDetail(Context context, IRequestBack back, String orderId){
        // Looks up one sale order by orderId in the query string and expects an OrderDetail
        // result.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/order/sale/getOrderById")
                .add("orderId",orderId)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                OrderDetail.class, null, true,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }
    /**
     * 获取代发订单详情
     * @param context 上下文
     * @param back 回调
     * @param orderId 订单ID
     */
    public static void getDeliverOrderDetail(Context context, IRequestBack back, String orderId){
        // Same shape and same OrderDetail result type as getOrderDetail, but it targets the
        // product-order endpoint, so the same detail screen can be fed from either kind of order.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/order/product/getProductOrderByOrderId")
                .add("orderId",orderId)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                OrderDetail.class, null, true,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 获取购物车
     * @param context 上下文
     * @param back 回调
     */
    public static void getCartList(Context context, IRequestBack back) {
        // No parameters are needed, so the fixed URL string is used directly without UrlUtil. The
        // flag after the null body is false here, where the order calls above pass true.
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/cart/sale/getCartProductList",
                Cart.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }
    /**
     * 获取订单列表
     * @param context 上下文
     * @param back 回调
     * @param status -1 :不限状态
     */
    public static void getOrderList(Context context, IRequestBack back, int status, int pagenum) {
        String url;
        // A status of -1 leaves the status key out of the query entirely rather than sending -1.
        // For example, status -1 with pagenum 3 adds only pageNum=3 and pageSize=10, while status
        // 2 with pagenum 3 also adds status=2.
        if (status == -1){
            url = UrlUtil.getInstance("https://api.farmstore.example/app/order/sale/getOrderList")
                    .add("pageNum",pagenum)
                    .add("pageSize", 10)
                    .toString();
        }else {
            // Both branches share the fixed pageSize of 10; only the presence of the status
            // parameter differs.
            url = UrlUtil.getInstance("https://api.farmstore.example/app/order/sale/getOrderList")
                    .add("status",status)
                    .add("pageNum",pagenum)
                    .add("pageSize", 10)
                    .toString();
        }

        // The URL chosen above is the only input; the body is null because this is a GET.
        NbRequest request = new NbRequest(context, back, url,
                OrderList.class, null, true,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 更新订单状态
     * @param context 上下文
     * @param back 回调
     */
    public static void updateStoreOrder(Context context, IRequestBack back, String orderId, int status){
        // Although it changes an order, this sends orderId and status as query parameters on a
        // GET. The reply is read only as a generic Response.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/order/sale/updateOrderStatusById")
                .add("orderId",orderId)
                .add("status",status)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                Response.class, null, true,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 更新购物车
     * @param context 上下文
     * @param back 回调
     * @param productId 商品ID
     * @param count 数量
     */
    public static void updateCart(Context context, IRequestBack back, String productId, int count){
        // count is forwarded exactly as given. No range check happens here, so zero or negative
        // counts reach the server unchanged and it decides what they do to the cart.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/cart/sale/updateCartProduct")
                .add("productId",productId)
                .add("count",count)
                .toString();
        // The result type is CartUpdate rather than Response, so the caller receives the cart data
        // returned by the server after the change.
        NbRequest request = new NbRequest(context, back, url,
                CartUpdate.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取收货地址
     * @param context 上下文
     * @param back 回调
     */
    public static void getAddressList(Context context, IRequestBack back) {
        // UrlUtil is used with no added parameters, so the URL is the base string as UrlUtil
        // renders it.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/user/address/getUserAddressList").toString();
        NbRequest request = new NbRequest(context, back, url,
                Address.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 添加收货地址
     * @param context 上下文
     * @param back 回调
     * @param address 收货地址
     */
    public static void addAddress(Context context, IRequestBack back, AddressPost address) {
        // The AddressPost is serialized to a JSON string with Gson and sent as the body. The
        // NbRequest overload used for string bodies takes an extra trailing true after the method,
        // as in every other method that posts a serialized entity.
        String addressStr = GsonUtil.GsonString(address);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/user/address/addUserAddress",
                Response.class, addressStr, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 更新收货地址
     * @param context 上下文
     * @param back 回调
     * @param address 收货地址
     */
    public static void updateAddress(Context context, IRequestBack back, AddressPost address) {
        // Identical to addAddress apart from the endpoint. Which address is changed is decided by
        // the fields of the AddressPost, since no separate id is passed.
        String addressStr = GsonUtil.GsonString(address);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/user/address/updateUserAddress",
                Response.class, addressStr, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 删除收货地址
     * @param context 上下文
     * @param back 回调
     */
    public static void deleteAddress(Context context, IRequestBack back, String id) {
        // The address id goes in the query string, and the empty JSONObject is the POST body, so
        // the body carries no data.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/user/address/deleteUserAddress")
                .add("userAddressId",id)
                .toString();
        JSONObject object = new JSONObject();
        NbRequest request = new NbRequest(context, back, url,
                Response.class, object, true,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 登录
     * @param context 上下文
     * @param back 回调
     * @param phone 电话号
     * @param code 验证码
     */
    public static void userLogin(Context context, IRequestBack back, String phone, String code){
        // The phone and code are sent as username and password query parameters. grant_type is
        // passed as one pre-joined key=value fragment through the single-argument add. The body is
        // an empty JSONObject on a POST.
        String url = UrlUtil.getInstance("https://api.farmstore.example/auth/oauth/login")
                .add("username",phone)
                .add("password",code)
                .add("grant_type=password")
                .toString();
        JSONObject object = new JSONObject();
        NbRequest request = new NbRequest(context, back, url,
                UserLogin.class, object, true, true, NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 用户登陆（验证码方式）
     * @param context 上下文
     * @param back 回调
     * @param phone 电话号
     * @param code 验证码
     */
    public static void login(Context context, IRequestBack back, String phone, String code, String tag, String uSERTAGS, String loc_X, String lox_Y){
        // Adds mobile, smsCode and two fixed fragments, then reads the push device id from
        // SpHelperCommon at call time. Whatever id is stored at that moment is what gets sent.
        // loc_X is sent as longitude and lox_Y as latitude.
        String url = UrlUtil.getInstance("https://api.farmstore.example/auth/oauth/login")
                .add("mobile",phone)
                .add("smsCode",code)
                .add("type=mobile")
                .add("grant_type=password")
                .add("registrationId", SpHelperCommon.getInstance(context).getPushDeviceId())
                .add("userTags",uSERTAGS)
                .add("longitude",loc_X)
                .add("latitude",lox_Y)
                .toString();
        JSONObject object = new JSONObject();
        // Uses the overload that ends with tag, so the caller's tag is attached to this request.
        // The result is expected as a UserLogin.
        NbRequest request = new NbRequest(context, back, url,
                UserLogin.class, object, true, true, NewbyRequest.POST, tag);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 刷新token
     * @param context 上下文
     * @param back 回调
     */
    public static void refreshToken(Context context, IRequestBack back, String phone, String tag,String uSERTAGS, String loc_X, String lox_Y){
        // Reuses the login endpoint. Here grant_type is given as a separate key and value rather
        // than a raw fragment, and the stored push device id and location are resent as in login.
        // This method stores nothing itself; refresh wraps it to persist the outcome.
        String url = UrlUtil.getInstance("https://api.farmstore.example/auth/oauth/login")
                .add("grant_type","refresh_token")
                .add("username",phone)
                .add("registrationId", SpHelperCommon.getInstance(context).getPushDeviceId())
                .add("userTags",uSERTAGS)
                .add("longitude",loc_X)
                .add("latitude",lox_Y)
                .toString();
        JSONObject object = new JSONObject();
        NbRequest request = new NbRequest(context, back, url,
                UserLogin.class, object, true, true, NewbyRequest.POST, tag);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 刷新token并保存登录信息
     * @param context 上下文
     * @param back 回调
     */
    public static void refresh(Context context, IRequestBack back, String phone, String tag,String uSERTAGS, String loc_X, String lox_Y){
        // Wraps the caller's callback so the result can be saved before the caller sees it. A null
        // result returns at once, so back is never called for it.
        IRequestBack iRequestBack = (url, result) -> {
            if (result == null) return;
            // The cast is valid because refreshToken builds its request with UserLogin.class, so a
            // non-null result here is a UserLogin.
            UserLogin userLogin = (UserLogin) result;
            // Only code 200 counts as success. Every value is written to SpHelperCommon before
            // back runs, so code in back that reads the token, user id or city already sees the
            // new values.
            if (userLogin.getCode() == 200) {
                SpHelperCommon.getInstance(context).putUserData(userLogin);
                SpHelperCommon.getInstance(context).putToken(userLogin.getResult().getAccess_token());
                SpHelperCommon.getInstance(context).putRefreshToken(userLogin.getResult().getRefresh_token());
                SpHelperCommon.getInstance(context).putUserId(userLogin.getResult().getUserId());
                SpHelperCommon.getInstance(context).putUserName(userLogin.getResult().getRealName());
                SpHelperCommon.getInstance(context).putUserCooperateId(userLogin.getResult().getCooperativeId());
                SpHelperCommon.getInstance(context).putUserCity(userLogin.getResult().getCity());
                // The app flag is reset to false on every successful refresh, alongside the stored
                // credentials.
                SpHelperCommon.getInstance(context).putAppFlag(false);
                SpHelperCommon.getInstance(context).putUserAccount(userLogin.getResult().getUserName());
                Log.e("userID", userLogin.getResult().getUserId());
                // The original url and result are forwarded unchanged, so back sees the same
                // UserLogin the wrapper saw.
                back.callBack(url, result);
            } else {
                // On any other code the server message is shown as a toast and back is not called,
                // so the caller is not notified of the failure through back.
                ToastView.show(userLogin.getMessage());
            }
        };
        // The network call itself is refreshToken's; refresh only substitutes its wrapping
        // callback for the caller's.
        refreshToken(context,iRequestBack, phone, tag, uSERTAGS, loc_X, lox_Y);
    }

    /**
     * 生成订单
     * @param context 上下文
     * @param back 回调
     */
    public static void addOrder(Context context, IRequestBack back, CartPost cartPost){
        // Serializes the whole CartPost into the body; the server's answer is expected as an
        // OrderReturn.
        String cart = GsonUtil.GsonString(cartPost);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/order/sale/addOrder",
                OrderReturn.class, cart, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 生成验证码
     * @param context 上下文
     * @param back 回调
     * @param phone 手机号
     * @param type 类型
     */
    public static void getSmsCode(Context context, IRequestBack back, String phone, int type){
        // phone and type go in the query string with an empty JSON body. This uses the NbRequest
        // overload that takes three booleans (false, true, false) before the method.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/sms/sendSms")
                .add("phone",phone)
                .add("type",type)
                .toString();
        JSONObject obj = new JSONObject();
        NbRequest request = new NbRequest(context, back, url,
                Response.class, obj, false, true, false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 验证短信验证码
     * @param context 上下文
     * @param back 回调
     * @param phone 手机号
     * @param smsCode 验证码
     */
    public static void verifySmsCode(Context context, IRequestBack back, String phone, String smsCode){
        // Same request shape and overload as getSmsCode; only the endpoint and the smsCode
        // parameter differ.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/sms/validateSmsCode")
                .add("phone",phone)
                .add("smsCode",smsCode)
                .toString();
        JSONObject obj = new JSONObject();
        NbRequest request = new NbRequest(context, back, url,
                Response.class, obj, false, true, false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 微信支付
     * @param context 上下文
     * @param back 回调
     * @param orderId 订单ID
     * @param businessType 业务类型
     */
    public static void postPay(Context context, IRequestBack back, String orderId, int businessType){
        // orderId and businessType are query parameters. Both the response class and the body are
        // null, so no entity type is named for the result passed to back.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/checkout/pay/weixin/preorder//1")
                .add("orderId",orderId)
                .add("businessType",businessType)
                .toString();

        NbRequest request = new NbRequest(context, back, url,
                null, null,
                false, NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取用户信息
     * @param context 上下文
     * @param back 回调
     */
    public static void getUserInfo(Context context, IRequestBack back){

        // Takes no input; the fixed URL is requested with GET and the reply is expected as a
        // UserInfo.
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/user/getUserInfo",
                UserInfo.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 更新用户信息
     * @param context 上下文
     * @param back 回调
     */
    public static void updateUserInfo(Context context, IRequestBack back, UserInfoPost userInfoPost){
        // Serializes the UserInfoPost with Gson and posts it as a string body. Only a generic
        // Response comes back, so callers that need the updated profile must request it again with
        // getUserInfo.
        String userInfo = GsonUtil.GsonString(userInfoPost);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/user/updateUserInfo",
                Response.class, userInfo, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 添加代发订单
     * @param context 上下文
     * @param back 回调
     */
    public static void addDeliverOrder(Context context, IRequestBack back, DeliverPost deliverPost){
        // Serializes the DeliverPost and expects a DeliverOrderReturn carrying the result of the
        // new product order.
        String deliver = GsonUtil.GsonString(deliverPost);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/order/product/addProductOrder",
                DeliverOrderReturn.class, deliver, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 获取合作社详情（畜牧场）
     * @param context 上下文
     * @param back 回调
     */
    public static void getCooperativeDetail(Context context, IRequestBack back, String cooperativeId){
        // cooperativeId rides in the query string while the POST body is an empty JSONObject.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/user/cooperative/getCooperativeByCooperativeId")
                .add("cooperativeId",cooperativeId)
                .toString();
        JSONObject object = new JSONObject();
        NbRequest request = new NbRequest(context, back, url,
                Cooperative.class, object,false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 获取合作社详情（农户端）
     * @param context 上下文
     * @param back 回调
     */
    public static void getCooperativeDetailFarmer(Context context, IRequestBack back, String cooperativeId){
        // Differs from getCooperativeDetail in the endpoint and in using the overload that takes
        // an extra false right after the response class; both return a Cooperative.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/user/cooperative/getCooperativeVOByCooperativeId")
                .add("cooperativeId",cooperativeId)
                .toString();
        JSONObject object = new JSONObject();
        NbRequest request = new NbRequest(context, back, url,
                Cooperative.class,false, object,false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 最新app版本号获取
     * @param context 上下文
     * @param back 回调
     */
    public static void getLatestAppVersion(Context context, IRequestBack back,int channel){
        // platform is fixed at 1 and channel comes from the caller. This call alone uses the
        // three-boolean overload with a GET and passes true as the extra argument to
        // createRunnable.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/app/version/getLatestAppVersion")
                .add("platform",1)
                .add("channel", channel)
                .toString();

        NbRequest request = new NbRequest(context, back, url,
                AppVersionResponse.class,null ,
                true,true,false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context,true));
    }
    /**
     * 牧秀资讯列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getMultimediaByChannelCode(Context context, IRequestBack back,String code,Integer pageNum,Integer pageSize){
        // pageNum and pageSize are boxed Integers passed straight to UrlUtil; the result is
        // expected as ShowsMultimediaResponse, and createRunnable gets the extra true argument.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/external/getMultimediaByChannelCode")
                .add("channelCode",code)
                .add("pageNum",pageNum)
                .add("pageSize",pageSize)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                ShowsMultimediaResponse.class, null, true,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context,true));
    }


    /**
     * 牧秀资讯列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getShowList(Context context, IRequestBack back, String code, Integer pageNum, Integer pageSize){
        // Same endpoint and parameters as getMultimediaByChannelCode, but the result is expected
        // as a ShowList and the flag after the null body is false.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/external/getMultimediaByChannelCode")
                .add("channelCode",code)
                .add("pageNum",pageNum)
                .add("pageSize",pageSize)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                ShowList.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context, true));
    }
    /**
     * 牧秀资讯列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getShowList(Context context, IRequestBack back, IRequestBackFail fail, String code, Integer pageNum, Integer pageSize){
        // Identical to the overload above except that fail is handed to NbRequest right after
        // back, so failures reach the caller through IRequestBackFail.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/external/getMultimediaByChannelCode")
                .add("channelCode",code)
                .add("pageNum",pageNum)
                .add("pageSize",pageSize)
                .toString();
        NbRequest request = new NbRequest(context, back, fail, url,
                ShowList.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context, true));
    }

    /**
     * 更新线上订单状态
     * @param context 上下文
     * @param back 回调
     */
    public static void updateOnlineOrderStatus(Context context, IRequestBack back, String orderId, int status){
        // businessType is fixed at 4 with orderId and status from the caller. The request is a GET
        // yet passes an empty JSONObject as the body, using the two-boolean overload.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/order/dispatch/updateOrderDispatchStatus")
                .add("orderId",orderId)
                .add("businessType",4)
                .add("status",status)
                .toString();

        NbRequest request = new NbRequest(context, back, url,
                Response.class,new JSONObject(),true, true,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取代发订单列表（按渠道）
     * @param context 上下文
     * @param back 回调
     */
    public static void getDeliverOrder(Context context, IRequestBack back, int status, int pageNum, int channel){
        // A status of -1 becomes an empty string and any other value its decimal text. Unlike
        // getOrderList, the status key is always present: status 3 sends "3", while -1 sends "".
        String statusStr = "";
        if (status != -1){
            statusStr = status+"";
        }
        JSONObject object = new JSONObject();
        try {
            // The page size is fixed at 10 here and platformChannel comes from the caller.
            object.put("status", statusStr)
                    .put("pageNum",pageNum)
                    .put("pageSize", 10)
                    .put("platformChannel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/order/product/getProductOrderList",
                DeliverOrder.class, object, true,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }
    /**
     * 获取代发订单列表（按渠道和订单类型）
     * @param context 上下文
     * @param back 回调
     */
    public static void getDeliverOrder(Context context, IRequestBack back, int status, int pageNum, int channel, int type){
        // Same status rule as the overload above, with productOrderType added and a fixed pageSize
        // of 100 instead of 10.
        String statusStr = "";
        if (status != -1){
            statusStr = status+"";
        }
        JSONObject object = new JSONObject();
        try {
            object.put("status", statusStr)
                    .put("pageNum",pageNum)
                    .put("pageSize", 100)
                    .put("platformChannel", channel)
                    .put("productOrderType",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/order/product/getProductOrderList",
                DeliverOrder.class, object, false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }
    /**
     * 获取代发订单列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getDeliverOrder(Context context, IRequestBack back, int status, int pageNum){
        // Same status rule, but platformChannel is fixed at 2 and the result is expected as an
        // OrderList rather than a DeliverOrder.
        String statusStr = "";
        if (status != -1){
            statusStr = status+"";
        }

        JSONObject object = new JSONObject();
        try {
            object.put("status", statusStr).put("pageNum",pageNum)
                    .put("pageSize", 10).put("platformChannel", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/order/product/getProductOrderList",
                OrderList.class, object, true,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 更新代发订单
     * @param context 上下文
     * @param back 回调
     */
    public static void updateDeliverOrder(Context context, IRequestBack back, String orderId, int status){
        // Changes a product order's status through query parameters on a GET and expects only a
        // generic Response.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/order/product/updateProductOrderStatusById")
                .add("orderId",orderId)
                .add("status",status)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                Response.class, null,true,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取服务列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getServiceList(Context context, IRequestBack back, int pageNum, int pageSize){
        // pageNum and pageSize are both caller-supplied and sent as query parameters; no status
        // filter is added.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/propagateService/getPropagateServiceList")
                .add("pageNum",pageNum)
                .add("pageSize",pageSize)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                ServiceList.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }
    /**
     * 获取服务列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getServiceList(Context context, IRequestBack back, int pageNum, int pageSize, int status){
        // Same as the two-page overload with a status parameter added to the query.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/propagateService/getPropagateServiceList")
                .add("pageNum",pageNum)
                .add("pageSize",pageSize)
                .add("status",status)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                ServiceList.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 添加服务订单
     * @param context 上下文
     * @param back 回调
     */
    public static void addService(Context context, IRequestBack back, ServiceAddPost deliverPost){
        // The ServiceAddPost, held in a parameter named deliverPost, is serialized into the body.
        // The reply is expected as a ServiceListItem rather than a Response, so the created item
        // comes back to the caller.
        String deliver = GsonUtil.GsonString(deliverPost);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/propagateService/addPropagateService",
                ServiceListItem.class, deliver, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 删除服务订单
     * @param context 上下文
     * @param back 回调
     */
    public static void deleteServiceOrder(Context context, IRequestBack back, String propagateServiceId){
        // The service id goes in the query string of a GET with a null body.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/propagateService/deletePropagateService")
                .add("propagateServiceId",propagateServiceId)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                Response.class, null,false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取消息列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getMessageList(Context context, IRequestBack back, int pageNum, int pageSize){
        // userId is not a parameter; it is read from SpHelperCommon when the call runs, so the
        // body carries whatever id was last stored there.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNum)
                    .put("pageSize", pageSize)
                    .put("userId", SpHelperCommon.getInstance(context).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/message/getMessageRecordList",
                MessageList.class, object, true,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }
    /**
     * 获取消息列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getMessageList(Context context, IRequestBack back, int pageNum, int pageSize, int type){
        // Same as the overload above with messageType added to the body from type.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNum)
                    .put("pageSize", pageSize)
                    .put("messageType", type)
                    .put("userId", SpHelperCommon.getInstance(context).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/message/getMessageRecordList",
                MessageList.class, object, true,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 删除羊只
     * @param context 上下文
     * @param back 回调
     */
    public static void deleteSheep(Context context, IRequestBack back, String id){
        // The id is sent as userLiveStockId in the query. An empty JSONObject is passed as the
        // body even though the method is GET.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/user/livestock/deleteUserLivestockById")
                .add("userLiveStockId",id)
                .toString();
        JSONObject object = new JSONObject();
        NbRequest request = new NbRequest(context, back, url,
                Response.class, object, true,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取oss授权信息
     * @param context 上下文
     * @param back 回调
     */
    public static void getOssSTSAuthorizeInfo(Context context, IRequestBack back) {
        // Requests the OSS STS authorization with no parameters; the result is expected as
        // OssAuthorizeInfo.
        NbRequest request = new NbRequest(context, back,
                "https://api.farmstore.example/app/oss/file/authorizeSTSInfo", OssAuthorizeInfo.class,
                null, false, NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 获取羊只列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getSheepList(Context context, IRequestBack back, String userId, int pageNum, int pageSize){
        // Pages a user's livestock by userId with no status or gender filter; the result type is
        // CattleList.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/user/livestock/getUserLivestockByUserId")
                .add("userId",userId)
                .add("pageNum",pageNum)
                .add("pageSize",pageSize)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                CattleList.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取羊只列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getCattleList(Context context, IRequestBack back, String userId,String muzul, int type, int pageNum, int pageSize){
        String url = null;
        // A type of -1 leaves out the gender parameter; any other value is sent as gender. For
        // example, type 2 adds gender=2, while -1 returns both genders. muzul is sent as
        // livestockCode, and status is fixed at 1 in both branches.
        if (type==-1){
            url = UrlUtil.getInstance("https://api.farmstore.example/app/user/livestock/getUserLivestockByUserId")
                    .add("userId",userId)
                    .add("livestockCode",muzul)
                    .add("status",1)
                    .add("pageNum",pageNum)
                    .add("pageSize",pageSize)
                    .toString();
        }else {
            url = UrlUtil.getInstance("https://api.farmstore.example/app/user/livestock/getUserLivestockByUserId")
                    .add("userId",userId)
                    .add("livestockCode",muzul)
                    .add("status",1)
                    .add("gender",type)
                    .add("pageNum",pageNum)
                    .add("pageSize",pageSize)
                    .toString();
        }

        // Both branches hit the same endpoint and share the CattleList result type; only the URL
        // differs.
        NbRequest request = new NbRequest(context, back, url,
                CattleList.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取羊只列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getSheepListService(Context context, IRequestBack back, String userId, int pageNum, int pageSize){
        // Filters with a fixed status of 1 and gender of 2, and expects a Sheep result rather than
        // the CattleList used by the other livestock lists.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/user/livestock/getUserLivestockByUserId")
                .add("userId",userId)
                .add("pageNum",pageNum)
                .add("pageSize",pageSize)
                .add("status",1)
                .add("gender",2)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                Sheep.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }
    /**
     * 添加羊只
     * @param context 上下文
     * @param back 回调
     */
    public static void addSheep(Context context, IRequestBack back, SheepAddPost deliverPost){
        // The SheepAddPost is serialized and posted; only a generic Response comes back.
        String deliver = GsonUtil.GsonString(deliverPost);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/user/livestock/addUserLivestock",
                Response.class, deliver, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 更新羊只
     * @param context 上下文
     * @param back 回调
     */
    public static void updateSheep(Context context, IRequestBack back, SheepAddPost deliverPost){
        // Shares the SheepAddPost type with addSheep, so which record is updated is carried inside
        // the posted object.
        String deliver = GsonUtil.GsonString(deliverPost);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/user/livestock/updateUserLivestock",
                Response.class, deliver, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));

    }

    /**
     * 更新绑定手机
     * @param context 上下文
     * @param back 回调
     */
    public static void changeBindMobile(Context context, IRequestBack back, String mobile, String smsCode){
        // mobile and smsCode are query parameters on a POST with an empty body; the result is
        // expected as a ChangeMobile.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/user/updateMobile")
                .add("mobile",mobile)
                .add("smsCode",smsCode)
                .toString();
        JSONObject object = new JSONObject();
        NbRequest request = new NbRequest(context, back, url,
                ChangeMobile.class, object, true,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));

    }

    /**
     * 预约培训
     * @param context 上下文
     * @param back 回调
     */
    public static void addTraining(Context context, IRequestBack back, TrainPost post){
        // The TrainPost is serialized into the body and the answer is expected as a TrainReturn.
        String orderStr = GsonUtil.GsonString(post);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/order/training/addTrainingOrder",
                TrainReturn.class, orderStr, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 获取培训列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getTrainList(Context context, IRequestBack back, int pagenum, int pagesize){
        // Page number and size come from the caller while status is fixed at 1 in the JSON body.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pagenum)
                    .put("pageSize", pagesize)
                    .put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/course/getCourseList",
                TrainList.class, object, true,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 取消培训
     * @param context 上下文
     * @param back 回调
     */
    public static void cancelTrain(Context context, IRequestBack back, String orderId){
        // The order id is sent as trainingOrderId on a GET; only a generic Response is returned.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/order/training/cancelTrainingOrderById")
                .add("trainingOrderId",orderId)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                Response.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取培训订单列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getTrainOrderList(Context context, IRequestBack back, int pagenum, int pagesize){
        // Sends only the paging keys, with no status filter, and expects a TrainOrderList.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pagenum)
                    .put("pageSize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/order/training/getTrainingOrderList",
                TrainOrderList.class, object, true,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 更新培训订单
     * @param context 上下文
     * @param back 回调
     */
    public static void updateTrainOrder(Context context, IRequestBack back, int amount, int depositAmount, String trainingOrderId){
        // amount and depositAmount are ints sent unchanged, so any unit conversion must happen
        // before this call.
        JSONObject object = new JSONObject();
        try {
            object.put("amount", amount)
                    .put("depositAmount", depositAmount)
                    .put("trainingOrderId", trainingOrderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/order/training/updateTrainingOrder",
                Response.class, object, true,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取省市区
     * @param context 上下文
     * @param back 回调
     */
    public static void getProvinceAll(Context context, IRequestBack back){
        // Asks for the whole region list with level fixed at 2 and expects Province results.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/region/getRegionAll")
                .add("level",2)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                Province.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }
    /**
     * 获取通过区域code获取省市区
     * @param context 上下文
     * @param back 回调
     */
    public static void getCityByCode(Context context, IRequestBack back, String code){
        // Same level of 2 as getProvinceAll, narrowed by the region code from the caller.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/region/getRegionByCode")
                .add("code",code)
                .add("level",2)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                Province.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 通过电话获取联系人
     * @param context 上下文
     * @param back 回调
     */
    public static void getContactDetailByPhone(Context context, IRequestBack back, String phone){
        // Uses the overload that takes a false between the response class and the null body, with
        // the phone sent as mobile on a GET.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/user/contact/getUserContactByMobile")
                .add("mobile",phone)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                ContactDetail.class, false,null,
                true,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 添加联系人
     * @param context 上下文
     * @param back 回调
     */
    public static void addContact(Context context, IRequestBack back, ContactPost contactPost){
        // The ContactPost is serialized and posted as the new contact's data.
        String contact = GsonUtil.GsonString(contactPost);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/user/contact/addUserContact",
                Response.class, contact, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 邀请新用户
     * @param context 上下文
     * @param back 回调
     */
    public static void inviteNew(Context context, IRequestBack back, ContactPost contactPost){
        // Takes the same ContactPost type as addContact but posts it to the invite endpoint
        // instead.
        String contact = GsonUtil.GsonString(contactPost);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/user/inviteUser",
                Response.class, contact, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 获取用户积分
     * @param context 上下文
     * @param back 回调
     */
    public static void getCredit(Context context, IRequestBack back){
        // No parameters; the current user's points are expected back as a Credit.
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/point/getCurrentUserPoint",
                Credit.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取邀请记录
     * @param context 上下文
     * @param back 回调
     */
    public static void getInviteRecord(Context context, IRequestBack back, int pagenum, String status){
        // The status argument is sent under the key keyword, with pageSize fixed at 50.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pagenum)
                    .put("pageSize", 50)
                    .put("keyword", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/user/getMyUserList",
                InviteRecord.class, object, true,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取联系人列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getContactList(Context context, IRequestBack back){
        // POSTs an empty JSON body and expects the full Contact list, with no paging keys.
        JSONObject object = new JSONObject();
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/user/contact/getUserContactList",
                Contact.class, object, false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 更新联系人信息
     * @param context 上下文
     * @param back 回调
     */
    public static void updateContact(Context context, IRequestBack back, ContactPost contactPost){
        // Serializes the ContactPost exactly as addContact does but sends it to the update
        // endpoint.
        String contact = GsonUtil.GsonString(contactPost);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/user/contact/updateUserContact",
                Response.class, contact, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 获取医生列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getDoctorList(Context context, IRequestBack back, int pageNo, int pageSize){
        // Paging values go in a JSON body and the reply is expected as a DoctorList.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNo)
                    .put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/user/getVeterinarianByPage",
                DoctorList.class, object, false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }
    /**
     * 获取全民问答列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getQuestionList(Context context, IRequestBack back, IRequestBackFail fail, int pageNo, int pageSize){
        // Paged question list with no user filter; fail goes to NbRequest after back, so failures
        // reach the caller through fail.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNo)
                    .put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, fail, "https://api.farmstore.example/app/questionAnswer/getQuestionEntityByPage",
                QuestionList.class, object, false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }
    /**
     * 获取全民问答列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getQuestionList(Context context, IRequestBack back, int pageNo, int pageSize,String state){
        // The state argument is sent under the userId key, so callers pass a user id here to
        // narrow the list.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNo)
                    .put("pageSize", pageSize)
                    .put("userId", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/questionAnswer/getQuestionEntityByPage",
                QuestionList.class, object, false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }
    /**
     * 获取全民问答列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getQuestionList(Context context, IRequestBack back, int pageNo, int pageSize,String state,int type){
        // Adds a type key and sends userId only when state is non-empty.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNo)
                    .put("pageSize", pageSize)
                    .put("type",type);
            // state must not be null. length() would throw a NullPointerException that the
            // JSONException catch does not handle, and it would leave this method before any
            // request is queued. An empty string simply omits userId.
            if (state.length()!=0){
                object.put("userId", state);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/questionAnswer/getQuestionEntityByPage",
                QuestionList.class, object, false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取问诊问答列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getDoctorAskList(Context context, IRequestBack back, int pageNo, int pageSize, int status){
        // A status of 0 omits the status key. For example, status 0 sends only pageNum and
        // pageSize, while status 2 also sends status=2.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNo)
                    .put("pageSize", pageSize);
            if (status!=0){
                object.put("status", status);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/questionAnswer/getQuestionByQuestionOrder",
                DoctorAskList.class, object, false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }
    /**
     * 获取问诊问答列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getDoctorAskListOnly(Context context, IRequestBack back, int pageNo, int pageSize, int status){
        // Same status rule as getDoctorAskList. fromUserId is read from SpHelperCommon at call
        // time, which limits the list to the stored user's questions.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNo)
                    .put("pageSize", pageSize)
                    .put("fromUserId", SpHelperCommon.getInstance(context).getUserId());
            if (status!=0){
                object.put("status", status);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/questionAnswer/getQuestionByQuestionOrder",
                DoctorAskList.class, object, false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }
    /**
     * 更新问诊问答订单状态
     * @param context 上下文
     * @param back 回调
     */
    public static void updateDoctorAskOrderStatus(Context context, IRequestBack back, String orderId, int status){
        // The status argument is sent under the orderStatus key together with orderId in the JSON
        // body.
        JSONObject object = new JSONObject();
        try {
            object.put("orderId", orderId)
                    .put("orderStatus", status);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/questionAnswer/updateQuestionOrderStatus",
                Response.class, object, false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取我回答的问题
     * @param context 上下文
     * @param back 回调
     */
    public static void getQuestionListByUserId(Context context, IRequestBack back, int pageNo, int pageSize, String userId, int type){
        // userId is always put here, even when empty, unlike the getQuestionList overload that
        // skips an empty value. This targets the answered-by-me endpoint.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNo)
                    .put("pageSize", pageSize)
                    .put("type",type)
                    .put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/questionAnswer/getQuestionEntityByMyAnswer",
                QuestionList.class, object, false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取回答列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getAnswerList(Context context, IRequestBack back, String questionId,  int pageNo, int pageSize){
        // Pages the answers of a single question identified by questionId in the body.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNo)
                    .put("pageSize", pageSize)
                    .put("questionId",questionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/questionAnswer/getAnswerEntityByPage",
                AnswerList.class, object, false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 添加提问
     * @param context 上下文
     * @param back 回调
     */
    public static void addQuestion(Context context, IRequestBack back, QuestionBean questionBean){
        // Serializes the QuestionBean and expects a QuestionAddReturn.
        String bean = GsonUtil.GsonString(questionBean);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/questionAnswer/addQuestionEntity",
                QuestionAddReturn.class, bean, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }
    /**
     * 添加回答
     * @param context 上下文
     * @param back 回调
     */
    public static void addAnswer(Context context, IRequestBack back, AnswerBean answerBean){
        // Returns the same QuestionAddReturn type as addQuestion, but passes false where
        // addQuestion passes true after the body.
        String bean = GsonUtil.GsonString(answerBean);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/questionAnswer/addAnswerEntity",
                QuestionAddReturn.class, bean, false,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 问诊订单评价
     * @param context 上下文
     * @param back 回调
     */
    public static void addDoctorAskevaluate(Context context, IRequestBack back, String questionId, int appraiseValue){
        // appraiseValue is sent as given for the question identified by questionId; no range check
        // is done here.
        JSONObject object = new JSONObject();
        try {
            object.put("appraiseValue", appraiseValue)
                    .put("questionId",questionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/questionAnswer/updateQuestionAppraiseValue",
                Response.class, object,false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 牧秀某个活动点击和查看量
     * @param context 上下文
     * @param back 回调
     */
    public static void doShowOperate(Context context, IRequestBack back, ShowsOperatePost info){
        // Serializes the ShowsOperatePost, so which counter is updated depends entirely on its
        // fields.
        String post = GsonUtil.GsonString(info);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/external/updateDataOperationStatistics",
                Response.class, post, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 微信提现
     * @param context 上下文
     * @param back 回调
     * @param point 提现金额
     * @param openId 微信openId
     */
    public static void doCashOut(Context context, IRequestBack back, int point, String openId){
        // The point argument is sent as amount. channel comes from WeiXinPay.getPlatformChannel()
        // and userId from SpHelperCommon, both read when the call runs.
        JSONObject object = new JSONObject();
        try {
            object.put("amount", point)
                    .put("appId", "YOUR_WECHAT_APP_ID")
                    .put("channel", WeiXinPay.getPlatformChannel())
                    .put("openId", openId)
                    .put("userId",SpHelperCommon.getInstance(context).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/checkout/pay/weixin/addBonusWithdrawOrder",
                Response.class, object,true,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 获取提现记录列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getCashOutRecordList(Context context, IRequestBack back, int pageNo, int pageSize){
        // businessType is sent as a JSON array holding 14 and 15, so the server receives both
        // values under that one key.
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        array.put(14);
        array.put(15);
        try {
            // userId is read from SpHelperCommon as in the other bonus calls, and paging comes
            // from the caller.
            object.put("pageNum", pageNo)
                    .put("pageSize", pageSize)
                    .put("businessType", array)
                    .put("userId", SpHelperCommon.getInstance(context).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/bonus/getUserBonusDetailList",
                CashOutRecordList.class, object, false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 检查学生是否存在（手机号获)
     * @param context 上下文
     * @param back 回调
     */
    public static void checkStudentExist(Context context, IRequestBack back, String courseId, String phone){
        // courseId and phone come from the caller while validateMode is fixed at 1.
        JSONObject object = new JSONObject();
        try {
            object.put("courseId", courseId)
                    .put("phone", phone)
                    .put("validateMode",1)
            ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/student/validateStudentPhone",
                CheckStudentExistReturn.class, object, true,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }
    /**
     * 获取牧档记录列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getCattleOperateList(Context context, IRequestBack back, String info, int pageNo){
        // The page goes under pageNo, as in getProductsList and getCreditProductList, rather than
        // the pageNum used by most list calls. pageSize is fixed at 20.
        JSONObject object = new JSONObject();
        try {
            object.put("userLivestockId", info)
                    .put("pageNo",pageNo)
                    .put("pageSize",20)
            ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/user/livestock/item/getUserLivestockItemList",
                CattleOperateRecordList.class, object, true,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 添加牧档记录
     * @param context 上下文
     * @param back 回调
     */
    public static void addCattleOperate(Context context, IRequestBack back, CattleOperatePost info){
        // The CattleOperatePost is serialized and posted, and only a generic Response comes back.
        String post = GsonUtil.GsonString(info);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/user/livestock/item/addUserLivestockItem",
                Response.class, post, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 添加问诊订单记录
     * @param context 上下文
     * @param back 回调
     */
    public static void addDoctorAskOrder(Context context, IRequestBack back, DoctorAskPost info){
        // The DoctorAskPost is serialized and the created order is expected back as a
        // DoctorOrderAddReturn.
        String post = GsonUtil.GsonString(info);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/questionAnswer/addQuestionOrder",
                DoctorOrderAddReturn.class, post, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 获取我的收益
     * @param context 上下文
     * @param back 回调
     */
    public static void getMyIncome(Context context, IRequestBack back){
        // GET with no parameters; the stored login state is the only thing that can tell the
        // server which account to report.
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/bonus/getUserBonusAccountByUserId",
                Income.class, null, true,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取我的收益明细
     * @param context 上下文
     * @param back 回调
     */
    public static void getMyIncomeDetail(Context context, IRequestBack back, int pageNo){
        // Only the page number is variable; pageSize is fixed at 20.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNo)
                    .put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/analysis/getUserBonusOrderList",
                IncomeDetail.class, object, true,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取医生问诊订单
     * @param context 上下文
     * @param back 回调
     */
    public static void getDoctorAskRecordList(Context context, IRequestBack back, int pageNo, int pageSize){
        // Expects a DoctorList, the same result type as getDoctorList, so the same list handling
        // can take either reply.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNo)
                    .put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/questionAnswer/getVeterinarianByAnswerOrder",
                DoctorList.class, object, true,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 医生问诊价格
     * @param context 上下文
     * @param back 回调
     */
    public static void getDoctorAskPrice(Context context, IRequestBack back){
        // POSTs an empty JSON body and expects the price as a DoctorAskPrice.
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/questionAnswer/getAnswerOrderPrice",
                DoctorAskPrice.class, new JSONObject(),false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 获取防疫类型列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getPreventionTypeList(Context context, IRequestBack back, int vaccineType){
        // vaccineType is the only key in the body, and the result is expected as a
        // PreventionTypeList.
        JSONObject object = new JSONObject();
        try {
            object.put("vaccineType", vaccineType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/vaccine/getVaccineList",
                PreventionTypeList.class, object, false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 添加赞赏订单
     * @param context 上下文
     * @param back 回调
     */
    public static void addLetterOrder(Context context, IRequestBack back, LetterOrderPost post){
        // The LetterOrderPost is serialized and the created order is expected back as a
        // LetterOrderReturn.
        String orderStr = GsonUtil.GsonString(post);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/questionAnswer/addUserAppreciateOrder",
                LetterOrderReturn.class, orderStr, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 添加合伙人申请记录
     * @param context 上下文
     * @param back 回调
     */
    public static void addPartnerApply(Context context, IRequestBack back, DoctorApplyPost post){
        // Posts the DoctorApplyPost as a new application and expects only a generic Response.
        String orderStr = GsonUtil.GsonString(post);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/partnerApply/addPartnerApply",
                Response.class, orderStr, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 更新合伙人申请记录
     * @param context 上下文
     * @param back 回调
     */
    public static void updatePartnerApply(Context context, IRequestBack back, DoctorApplyPost post){
        // Sends the same DoctorApplyPost type to the update endpoint instead of the add endpoint.
        String orderStr = GsonUtil.GsonString(post);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/partnerApply/updatePartnerApply",
                Response.class, orderStr, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 获取合伙人申请详情/审核状态
     * @param context 上下文
     * @param back 回调
     */
    public static void getDoctorApplyDetail(Context context, IRequestBack back){
        // POSTs an empty JSON body and expects a PartnerApllyDetail describing the current
        // application.
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/partnerApply/getPartnerApplyDetail",
                PartnerApllyDetail.class, new JSONObject(), false,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }
    /**
     * 获取退货订单列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getReturnOrderList(Context context, IRequestBack back, int pagenum){
        // pagenum comes from the caller and pageSize is fixed at 10, sent as query parameters on a
        // GET.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/order/return/getReturnOrderList")
                .add("pageNum",pagenum)
                .add("pageSize", 10)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                ReturnOrderList.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 添加退货订单
     * @param context 上下文
     * @param back 回调
     */
    public static void addReturnOrder(Context context, IRequestBack back, ProductReturnApplyPost post){
        // The ProductReturnApplyPost is serialized and posted; only a generic Response comes back.
        String orderStr = GsonUtil.GsonString(post);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/order/return/addReturnOrder",
                Response.class, orderStr, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }
    /**
     * 取消退货订单
     * @param context 上下文
     * @param back 回调
     */
    public static void cancelReturnOrder(Context context, IRequestBack back, String orderId){
        // The order id is sent as returnOrderId on a GET with a null body.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/order/return/cancelReturnOrderStatusById")
                .add("returnOrderId",orderId)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                Response.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request,context));
    }

    /**
     * 获取可兑换的产品列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getCreditProductList(Context context, IRequestBack back, int pageno, int pageSize){
        // The page goes under pageNo with a caller-supplied pageSize, and the result is expected
        // as a CreditProductList.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageno)
                    .put("pageSize", pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/exchangeProduct/getExchangeProductListPage",
                CreditProductList.class, object, true,NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }
    /**
     * 添加兑换或支付的订单
     * @param context 上下文
     * @param back 回调
     */
    public static void addCreditOrder(Context context, IRequestBack back, CreditOrderPost post){
        // Serializes the CreditOrderPost and expects a CreditOrderReturn, whose order id is what
        // doExchange later takes.
        String orderStr = GsonUtil.GsonString(post);
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/order/exchange/addExchangeOrder",
                CreditOrderReturn.class, orderStr, true,NewbyRequest.POST, true);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));

    }
    /**
     * 兑换订单积分支付
     * @param context 上下文
     * @param back 回调
     */
    public static void doExchange(Context context, IRequestBack back, String orderId, int type){
        // type is sent as exchangeOrderPaymentMode and orderId as exchangeOrderId, both as query
        // parameters on a GET.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/order/exchange/checkOutPayPoint")
                .add("exchangeOrderId",orderId)
                .add("exchangeOrderPaymentMode", type)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                Response.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 获取兑换订单列表
     * @param context 上下文
     * @param back 回调
     */
    public static void getExchangeOrderList(Context context, IRequestBack back, int pageno, int pageSize){
        // Paging values go in the query string and the reply is expected as an ExchangeOrderList.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/order/exchange/getOrderList")
                .add("pageNum", pageno)
                .add("pageSize", pageSize)
                .toString();
        NbRequest request = new NbRequest(context, back, url,
                ExchangeOrderList.class, null, false,NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

}
