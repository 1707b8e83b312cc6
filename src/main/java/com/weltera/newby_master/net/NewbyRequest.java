/*
 * Runs JSON HTTP requests with OkHttp and hands the results back through a shared static Handler.
 * An NbRequest holds one request's settings, callbacks and progress dialog. createRunnable shows
 * the dialog on the calling thread and returns a Runnable. That Runnable picks headers from
 * isLogin, showHead and httpType, executes the call synchronously, and posts a SUCCESS or FAILURE
 * message whose payload is an Object array. The handler turns that message into a parsed bean, a
 * cache write, callbacks, toasts, or a jump to the unauthorize screen on 401.
 */
package com.weltera.newby_master.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.man.network.MANNetworkErrorCodeBuilder;
import com.alibaba.sdk.android.man.network.MANNetworkPerformanceHitBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.dialog.CustomDialog;
import com.weltera.newby_master.manager.GlobalConstants;
import com.weltera.newby_master.minterface.IRequestBack;
import com.weltera.newby_master.minterface.IRequestBackFail;
import com.weltera.newby_master.utils.GsonUtil;
import com.weltera.newby_master.utils.SpUtil;
import com.weltera.newby_master.view.ToastView;

import java.io.IOException;
import java.io.Serializable;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class NewbyRequest {
    private static String TAG = "NbRequest";
    /**
     * These are the Message.what values the worker posts and the handler switches on. SUCCESS
     * carries {body, request, useFastJson}; FAILURE carries {message, request, httpCode, body}.
     */
    private static final int SUCCESS = 1;
    private static final int FAILURE = 2;

    //启动app渠道
    public static final int APP = 1;
    public static final int APP_FARMER = 2;
    /**
     * createRunnable builds a request only when httpType is GET or POST.
     */
    public static final int GET = 100;
    public static final int POST = 101;
    public final static int UNAUTHORIZE_REQUEST_CODE = 1001; // 没登录/授权被清除
    /**
     * Extra key under which UNAUTHORIZE_REQUEST_CODE is put on the intent opened after a 401.
     */
    public static final String UNAUTHORIZE_REQUEST_CODE_NAME = "UNAUTHORIZE_REQUEST_CODE_NAME";

    /**
     * Sent as the X-REQUEST-CHANNEL header on bearer-token POST requests. Because it is static,
     * one registerChannel call changes the channel for every later request in the process.
     */
    private static int mAppChannel = APP;

    public static void registerChannel(int channel) {
        mAppChannel = channel;
    }

    /**
     * Used only to log error bodies. Calling toJson on a String prints it as a quoted JSON string
     * literal.
     */
    public static Gson prettyGson = new GsonBuilder().setPrettyPrinting().create();

    // 请求的json数据类型
    public static final MediaType JSON_2 = MediaType.parse("application/json; charset=utf-8");

    /* handler */
    public static Handler handler = new Handler() {
        // The no-argument Handler constructor binds to the looper of the thread that first loads
        // this class. Callbacks, toasts, dialog dismissal and activity starts therefore all run on
        // that thread.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SUCCESS: {//获取后台正常数据
                    Object[] obj = (Object[]) msg.obj;
                    String result = (String) obj[0];
                    NbRequest nb = (NbRequest) obj[1];
                    // Every SUCCESS payload built by createRunnable has three elements, so
                    // useFastJson is taken from it; fastjson is used when it is true and Gson
                    // otherwise.
                    boolean useFastJson = obj.length == 3 ? (Boolean) obj[2] : false;

                    // The dialog is closed before the body is parsed and before the callback runs.
                    dissMissDialog(nb);// 取消dialog
                    if (nb.javabean != null) {
                        Object object = null;
                        // A parse failure is only printed. The object stays null, caching is
                        // skipped, and the callback still receives null.
                        try {
                            if (useFastJson) {
                                object = JSON.parseObject(result, nb.javabean);
                            } else {
                                object = GsonUtil.GsonToBean(result, nb.javabean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The cache is written only when cacheKey is non-blank and parsing
                        // produced an object. That object must be Serializable, or the cast
                        // throws.
                        if (nb.cacheKey != null && nb.cacheKey.trim().length() != 0 && object != null) {
                            ObjUtils.saveObject(nb.context, (Serializable) object, nb.cacheKey);
                        }
                        nb.callBack.callBack(nb.url, object);
                    } else {
                        // With no javabean set, the raw response body string is passed to the
                        // callback.
                        nb.callBack.callBack(nb.url, result);
                    }
                }
                break;
                case FAILURE: {//获取后台异常数据
                    Object[] obj = (Object[]) msg.obj;
                    String message = (String) obj[0];
                    NbRequest nb = (NbRequest) obj[1];
                    // On every failure the fail callback runs first, with an empty first argument,
                    // before any code-specific handling.
                    if (nb.callBackFail != null)
                        nb.callBackFail.fail("", message);

                    // Only four-element payloads get toast or redirect handling, and every FAILURE
                    // posted by createRunnable has four elements.
                    if (obj.length == 4) {
                        Integer code = Integer.parseInt(obj[2].toString());
                        // Code 200 here means the HTTP call succeeded but the body's code was not
                        // 200. Example: HTTP 200 with body {"code":403,"message":"x"} shows toast
                        // "x" if showToast is set. The dialog is dismissed only when that message
                        // is non-empty.
                        if (code == 200) {
                            String responseBodyString = (String) obj[3];
                            if (!TextUtils.isEmpty(responseBodyString)) {
                                try {
                                    JSONObject json = JSON.parseObject(responseBodyString);
                                    if (json != null && !TextUtils.isEmpty(json.getString("message"))) {
                                        if (nb.showToast)
                                            ToastView.show(json.getString("message"));
                                        dissMissDialog(nb);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } else if (code == 401) {
                            //code: 401 没登录 或者 后台修改了用户密码需要重新登录
                            if (nb.context instanceof MBaseActivity &&
                                    !(nb.context.getClass().getCanonicalName().equals(GlobalConstants.getDefaultUnauthorizeActivity().getCanonicalName()))) {
                                // The redirect happens only when the context is an MBaseActivity
                                // that is not already the default unauthorize activity, compared
                                // by canonical class name. This keeps that screen from opening
                                // itself again.
                                MBaseActivity mbaseActivity = (MBaseActivity) nb.context;
                                Intent intent = new Intent(nb.context, GlobalConstants.getDefaultUnauthorizeActivity());
                                intent.putExtra(UNAUTHORIZE_REQUEST_CODE_NAME, UNAUTHORIZE_REQUEST_CODE);
                                mbaseActivity.startActivity(intent);
                            }
                        }  else if ( code == 406) {
                            // For 406 the body's message is toasted whatever showToast says. The
                            // dialog is then dismissed whether or not a message was found.
                            String ErrorMessage = (String) obj[3];
                            if (!TextUtils.isEmpty(ErrorMessage)) {
                                try {
                                    JSONObject json = JSON.parseObject(ErrorMessage);
                                    if (json != null && !TextUtils.isEmpty(json.getString("message"))) {
                                        ToastView.show(json.getString("message"));
                                        dissMissDialog(nb);
                                    }
                                } catch (Exception e) {
                                }
                            }

                            dissMissDialog(nb);


                        } else {
                            // Any other code lands here, including the 500 posted when execute
                            // throws an IOException. It shows a generic error toast and does not
                            // read the fourth element.
                            ToastView.showError("服务暂不可用，请稍后重试");
                            dissMissDialog(nb);
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * 请求参数
     */
    public static class NbRequest {
        /**
         * Must be an Activity whenever isDialog is true, because showDialog and dissMissDialog
         * cast it. It is also the lock for dialog operations and the source for starting the
         * unauthorize screen.
         */
        public Context context;
        /* 回调 - 后台返回数据 */
        public IRequestBack callBack;
        /* 回调 - 手机处理异常 */
        public IRequestBackFail callBackFail;
        /* post请求的参数 */
        public org.json.JSONObject datas;
        /* 缓存的Key值 */
        public String cacheKey;

        /**
         * Constructors that take no httpType leave this as POST.
         */
        public int httpType = POST; // 未指定类型的构造（对象、数组参数）都是 post

        public String url;

        public Boolean isToast=true;

        /**
         * Controls only the body-message toast for failures that arrive with HTTP 200. The 406
         * toast and the generic toast ignore it.
         */
        public Boolean showToast=true;

        /**
         * Applies only to POST. When true, the Bearer token and channel header are replaced by
         * Basic auth built from head, or by no Authorization header when showHead is false.
         */
        public Boolean isLogin=false;

        /**
         * Appended after "Basic " when isLogin and showHead are both true.
         */
        public String head;

        /**
         * For login POSTs and for GETs, false means no Authorization header is sent.
         */
        public Boolean showHead=true;

        /**
         * When true, any 2xx body that parses as a JSON object is delivered as success, without
         * checking its "code" field.
         */
        public boolean isWXLogin=false;

        /*
         * post请求的参数(字符串类型参数)
         * **/
        public String dataString;
        /**
         * When true, dataString is sent as the POST body exactly as given, and datas and datasA
         * are ignored.
         */
        public Boolean dataIsString=false;

        //post 数组
        public JSONArray datasA;

        /* 接收返回的javabean */
        public Class javabean;
        /*
         * 上传文件
         * map<fildName,filePath>
         */
        public Map<String, String> files;
        /* ip */
        public String ip;

        /**
         * Created lazily by showDialog and reused by later calls while it is not showing.
         */
        public CustomDialog customDialog;

        public Boolean isDialog=false;

        /**
         * The only constructor that sets isLogin without taking httpType; it sets POST explicitly.
         */
        public NbRequest(Context context, IRequestBack callBack, String url, Class javabean, org.json.JSONObject datas, boolean isDialog, boolean isLogin) {
            this.context = context;
            this.callBack = callBack;
            this.url = url;
            this.javabean = javabean;
            this.datas = datas;
            this.isDialog=isDialog;

            this.httpType  = POST;
            this.isLogin=isLogin;
        }


        public boolean isRefresh=true;

        /**
         * The only constructor that sets isWXLogin.
         */
        public NbRequest(Context context, IRequestBack callBack, String url,boolean isWXLogin, Class javabean, org.json.JSONObject datas, boolean isDialog, int httpType) {
            this.context = context;
            this.callBack = callBack;
            this.url = url;
            this.javabean = javabean;
            this.datas = datas;
            this.isDialog=isDialog;

            this.isWXLogin=isWXLogin;
            this.httpType  = httpType;
        }

        /**
         * Takes no httpType, so the array body goes out as a POST through the field default.
         */
        public NbRequest(Context context, IRequestBack callBack, String url, Class javabean,JSONArray datasA,boolean isDialog) {
            this.context = context;
            this.callBack = callBack;
            this.url = url;
            this.javabean = javabean;
            this.datasA = datasA;
            this.isDialog=isDialog;
        }

        /**
         * Leaves isDialog false and httpType POST.
         */
        public NbRequest(Context context, IRequestBack callBack, String url, Class javabean, org.json.JSONObject datas) {
            this.context = context;
            this.callBack = callBack;
            this.url = url;
            this.javabean = javabean;
            this.datas = datas;
        }

        public NbRequest(Context context, IRequestBack callBack, String url, Class javabean, org.json.JSONObject datas, boolean isDialog) {
            this.context = context;
            this.callBack = callBack;
            this.url = url;
            this.javabean = javabean;
            this.datas = datas;
            this.isDialog=isDialog;
        }

        public NbRequest(Context context, IRequestBack callBack, String url, Class javabean, org.json.JSONObject datas, boolean isDialog, int httpType) {
            this.context = context;
            this.callBack = callBack;
            this.url = url;
            this.javabean = javabean;
            this.datas = datas;
            this.isDialog=isDialog;

            this.httpType  = httpType;
        }

        public NbRequest(Context context, IRequestBack callBack, String url, Class javabean, org.json.JSONObject datas, boolean isDialog, boolean isLogin,int httpType) {
            this.context = context;
            this.callBack = callBack;
            this.url = url;
            this.javabean = javabean;
            this.datas = datas;
            this.isDialog=isDialog;

            this.httpType  = httpType;
            this.isLogin=isLogin;
        }

        /**
         * Adds showHead, which for a login POST chooses between a Basic header and no
         * Authorization header.
         */
        public NbRequest(Context context, IRequestBack callBack, String url, Class javabean, org.json.JSONObject datas, boolean isDialog, boolean isLogin,boolean showHead,int httpType) {
            this.context = context;
            this.callBack = callBack;
            this.url = url;
            this.javabean = javabean;
            this.datas = datas;
            this.isDialog=isDialog;

            this.httpType  = httpType;
            this.isLogin=isLogin;
            this.showHead=showHead;
        }

        /**
         * Supplies the value placed after "Basic " on login POSTs.
         */
        public NbRequest(Context context, IRequestBack callBack, String url, Class javabean, org.json.JSONObject datas, boolean isDialog, boolean isLogin,int httpType,String head) {
            this.context = context;
            this.callBack = callBack;
            this.url = url;
            this.javabean = javabean;
            this.datas = datas;
            this.isDialog=isDialog;

            this.httpType  = httpType;
            this.isLogin=isLogin;
            this.head=head;
        }

        /**
         * Lets callers turn off the body-message toast for failures that arrive with HTTP 200.
         */
        public NbRequest(Context context, IRequestBack callBack, String url, Class javabean, boolean showToast, org.json.JSONObject datas, boolean isDialog, int httpType) {
            this.context = context;
            this.callBack = callBack;
            this.url = url;
            this.javabean = javabean;
            this.datas = datas;
            this.isDialog=isDialog;

            this.httpType  = httpType;
            this.showToast=showToast;
        }

        /**
         * The only constructor that sets callBackFail, which receives every FAILURE message.
         */
        public NbRequest(Context context, IRequestBack callBack, IRequestBackFail callBackFail, String url, Class javabean, org.json.JSONObject datas, boolean isDialog, int httpType) {
            this.context = context;
            this.callBack = callBack;
            this.callBackFail=callBackFail;
            this.url = url;
            this.javabean = javabean;
            this.datas = datas;
            this.isDialog=isDialog;

            this.httpType  = httpType;
        }

        /**
         * Builds a request whose POST body is dataString, used when dataIsString is true.
         */
        public NbRequest(Context context, IRequestBack callBack, String url, Class javabean, String dataString,boolean isDialog, int httpType,boolean dataIsString) {
            this.context = context;
            this.callBack = callBack;
            this.url = url;
            this.javabean = javabean;
            this.dataString = dataString;
            this.isDialog=isDialog;

            this.httpType  = httpType;
            this.dataIsString=dataIsString;
        }

    }

    /**
     * Does nothing unless isDialog is true. It reuses an existing dialog that is not showing.
     * Otherwise it creates a new CustomDialog, unless the activity is finishing.
     */
    public static void showDialog(NbRequest nb) {
        if (nb.isDialog) {
            if (nb.customDialog!=null && !nb.customDialog.isShowing()) {
                nb.customDialog.show();
            }else if (!((Activity) nb.context).isFinishing()) {
                // Locking on the context serializes dialog creation and dismissal among requests
                // that share the same context object.
                synchronized (nb.context) {
                    nb.customDialog = new CustomDialog(nb.context);
                    nb.customDialog.show();
                }
            }
        }
    }


    public static void dissMissDialog(NbRequest nb) {
        // The Activity cast is reached only when a dialog exists and is showing. Dismissal is
        // skipped once the activity is finishing.
        if (nb.customDialog!=null && nb.customDialog.isShowing() && !((Activity) nb.context).isFinishing()) {

            synchronized (nb.context) {
                nb.customDialog.dismiss();
            }

        }
    }


    /**
     * Defaults useFastJson to false, so beans are parsed with Gson.
     */
    public static Runnable createRunnable(NbRequest obj, Context context) {
        return createRunnable(obj, context, false);
    }

    /* 创建线程 */
    public static Runnable createRunnable(final NbRequest obj, final Context context, final boolean useFastJson) {
        // The dialog appears right away on the caller's thread. All network work is in the
        // returned Runnable, and because execute blocks, that Runnable belongs on a background
        // thread.
        showDialog(obj);

        return new Runnable() {
            @Override
            public void run() {
                // 访问网络/本地/...
                OkHttpClient mOkHttpClient = null;
                // The token is read each time run executes, so a token saved after the Runnable
                // was created is still sent.
                String token = SpUtil.getString(context, "USER_ACCESS_TOKEN");

                try {
                    // setSSL builds a new OkHttpClient on every run.
                    mOkHttpClient = setSSL();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                Request request = null;
                //创建请求
                if (obj.httpType == POST) {
                    RequestBody requestBody = null;
                    // The body is chosen in this order: dataString when dataIsString is true, else
                    // datasA if non-null, else datas.
                    if (obj.dataIsString) {
                        requestBody = RequestBody.create(JSON_2, obj.dataString);
                        Log.e("Request", "body length " + obj.dataString.length());
                    } else {
                        String body = obj.datasA != null ? obj.datasA.toString() : obj.datas.toString(); // post 数组或对象
                        requestBody = RequestBody.create(JSON_2, body);
                        Log.e("Request", "body length " + body.length());
                    }
                    // A non-login POST sends "Bearer " plus the stored token, along with the
                    // channel header.
                    if (!obj.isLogin) {
                        request = new Request.Builder()
                                .url( obj.url)
                                .addHeader("Authorization", "Bearer " + token)
                                .addHeader("X-REQUEST-CHANNEL", mAppChannel + "")
                                .post(requestBody)
                                .build();
                    } else {
                        if(obj.showHead) {
                            Log.e(TAG, "islogin");
                            request = new Request.Builder()
                                    .url(obj.url)
                                    .addHeader("Authorization", "Basic " + obj.head)
                                    .post(requestBody)
                                    .build();
                        }else {
                            Log.e(TAG, "islogin===null head");
                            request = new Request.Builder()
                                    .url(obj.url)
                                    .post(requestBody)
                                    .build();
                        }
                    }

                } else if (obj.httpType == GET) {
                    // A GET has no body and never gets the channel header; the Authorization
                    // header is added only when showHead is true.
                    if (!obj.showHead)
                        request = new Request.Builder()
                                .url( obj.url)
                                .build();
                    else
                        request = new Request.Builder()
                            .url(obj.url)
                            .addHeader("Authorization", "Bearer " + token)
                            .build();
                }

                //new call
                MANNetworkPerformanceHitBuilder builder = new MANNetworkPerformanceHitBuilder(request.url().host(),request.method());

                Response response = null;
                try {

                    Log.i(TAG, request.url().toString());
                    // The performance hit is keyed by host and method, and its start is marked
                    // just before the blocking execute.
                    builder.hitRequestStart();
                    response = mOkHttpClient.newCall(request).execute();
                } catch (IOException e) {
                    // okhttp连接超时
                    android.os.Message message = handler.obtainMessage();
                    // A connection failure or timeout is reported with code 500, so the handler
                    // shows the generic error toast. callBackFail receives the exception message.
                    message.obj = new Object[]{e.getMessage(), obj, 500, "请求超时，请稍后再试"};
                    message.what = FAILURE;
                    handler.sendMessage(message);
                    Log.e(TAG, String.format("%s 调用失败", request.url().toString()), e);
                    e.printStackTrace();
                }
                String str = null;
                if (response != null) {
                    // isSuccessful means a 2xx status. The body can be read only once, because
                    // string() consumes the stream.
                    if (response.isSuccessful()) {
                        try {
                            str = response.body().string();
                            // Records the body's byte count in the default charset as the end of
                            // the hit.
                            builder.hitRequestEndWithLoadBytes(str.getBytes().length);
                            Log.e("Response", str);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            // If the body is not a JSON object, or a non-WX request has no "code"
                            // field, the JSONException is caught and printed and no message is
                            // posted. Neither callback then runs.
                            org.json.JSONObject respnseJson = new org.json.JSONObject(str);
                            if (obj.isWXLogin) {
                                android.os.Message message = handler.obtainMessage();
                                message.obj = new Object[]{str, obj, useFastJson};
                                message.what = SUCCESS;
                                handler.sendMessage(message);
                            } else if (Integer.parseInt(respnseJson.getString("code")) == 200) {

                                //成功返回
                                android.os.Message message = handler.obtainMessage();
                                message.obj = new Object[]{str, obj, useFastJson};
                                message.what = SUCCESS;
                                handler.sendMessage(message);

                            } else {

                                // 服务器返回错误信息
                                String message = respnseJson.getString("message");
                                android.os.Message m = handler.obtainMessage();
                                // The HTTP status, which is 2xx here, is sent instead of the
                                // body's code, so the handler takes its 200 branch and toasts the
                                // body message.
                                m.obj = new Object[]{message, obj,response.code(), str};
                                m.what = FAILURE;
                                handler.sendMessage(m);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else { // 服务器连接错误
                        // For non-2xx responses the body is still read, so the handler can pull a
                        // message out of it for 406 or ignore it for other codes.
                        String responseStr = null;
                        try {
                            responseStr = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e("Response", prettyGson.toJson(responseStr));
                        // message is the HTTP reason phrase, which goes to callBackFail. The
                        // handler then acts on the code: 401 opens the unauthorize screen, 406
                        // toasts the body's message, and anything else shows the generic toast.
                        String message = response.message();
                        int code = response.code();
                        android.os.Message m = handler.obtainMessage();
                        m.obj = new Object[]{message, obj, code, responseStr};
                        m.what = FAILURE;
                        handler.sendMessage(m);
                        // The error hit is recorded only after the failure message has been
                        // posted.
                        builder.hitRequestEndWithError(MANNetworkErrorCodeBuilder.buildCustomErrorCode(response.code()));
                    }
                }

                // performance matrix
                MessagePush.getManService().getMANAnalytics().getDefaultTracker().send(builder.build());
            }
        };
    }

    /**
     * 配置https单向认证（使用系统默认的证书校验）
     */
    public static OkHttpClient setSSL() throws Exception {

        // Initializing with a null KeyStore makes the factory use the platform's default trusted
        // certificate store.
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        // The first trust manager is cast to X509TrustManager because OkHttp's sslSocketFactory
        // needs both the factory and the trust manager behind it.
        X509TrustManager xtm = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

        SSLContext sslContext = null;
        sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, new TrustManager[]{xtm}, new SecureRandom());

        SSLSocketFactory ssf = sslContext.getSocketFactory();
        // Every request built by createRunnable goes through LogInterceptor on this client.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(ssf, xtm)
                .addInterceptor(new LogInterceptor())
                .build();
        return mOkHttpClient;
    }


    /**
     * Blocking POST on a plain OkHttpClient without the setSSL setup or interceptor. It returns
     * the body text whatever the status code.
     */
    private String post(String url, String json) throws IOException {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(JSON_2, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Blocking GET to url on a plain OkHttpClient with no headers. It returns the body text
     * whatever the status code.
     */
    public String get(String url, String json) throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

}
