/*
 * Runs the checkout screen for a pickup order and then pays for it. getIntentData reads the chosen
 * products and the integer total from the intent, and initView then shows them along with a
 * delivery address. That address is the cached default, the first one from the server, or one
 * picked in AddressActivity. The first tap on confirm submits the order, and the server's reply
 * stores its id and starts payment. Later taps skip the submit and pay for the same id again.
 * Alipay results come back through the handler, and WeChat results come back as EventBus events,
 * with registration running from initView to onDestroy.
 */
package com.weltera.newbyfarmer.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ListView
import android.widget.TextView

import com.weltera.newby_common.db.BusinessType
import com.weltera.newby_common.db.SpHelperCommon
import com.weltera.newby_common.entity.Address
import com.weltera.newby_common.entity.Deliver
import com.weltera.newby_common.entity.DeliverOrderReturn
import com.weltera.newby_common.entity.DeliverPost
import com.weltera.newby_common.event.PayFailEvent
import com.weltera.newby_common.event.PayFailReturnEvent
import com.weltera.newby_common.event.PaySuccessEvent
import com.weltera.newby_common.event.PaySuccessReturnEvent
import com.weltera.newby_common.ui.activity.AddressActivity
import com.weltera.newby_common.ui.activity.MyOrderActivityNew
import com.weltera.newby_common.ui.adapter.BalanceDeliverListAdapter
import com.weltera.newby_common.webservice.ApiCommon
import com.weltera.newby_master.minterface.IRequestBack
import com.weltera.newby_master.utils.MathUtils
import com.weltera.newby_master.view.ToastView
import com.weltera.newby_pay.pay.alipay.AliPay
import com.weltera.newby_pay.pay.entity.PreOrder
import com.weltera.newby_pay.pay.view.PayModeSelectView
import com.weltera.newby_pay.pay.webService.ApiPay
import com.weltera.newby_pay.pay.weixinpay.WeiXinPay
import com.weltera.newbyfarmer.R
import com.weltera.newbyfarmer.ui.base.NewByFarmerBaseActivity
import com.weltera.newbyfarmer.ui.fragment.DeliverListFragment

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BalanceDeliverActivity : NewByFarmerBaseActivity() {

    companion object {
        /**
         * Passed as the request code to the address picker, but onActivityResult checks only the
         * result code, never this value.
         */
        private var REQUEST_CODE = 1
        var ADDRESS_SELECT_KEY = "ADDRESS_SELECT_KEY"
    }

    private var deliver:Deliver?=null
    private var adapter: BalanceDeliverListAdapter?=null
    private var payModeSelectView: PayModeSelectView?=null
    private var aliPay: AliPay?=null
    /**
     * Stays empty until callBack stores the id of the created order; after that, confirm goes
     * straight to doPay instead of posting a second order.
     */
    private var mOrderId = ""
    /**
     * In doPay, 2 selects Alipay and any other value selects WeChat, so the default of 1 means
     * WeChat. The same code is also sent as the order's paymentMode.
     */
    private var mPayTypeCode = 1
    /**
     * Stays null until an address is loaded or picked, and confirm refuses to continue while it is
     * null.
     */
    private var mAddressId: String?=null
    private var tvName :TextView?=null
    private var tvAddress:TextView?=null
    private var tvPhone:TextView?=null
    private var tvPrice: TextView?=null
    /**
     * Comes from the intent as an integer. It is shown through MathUtils.intToString and sent
     * unchanged as the order amount.
     */
    private var mAllPrice:Int = 0

    override fun initView() {
        initTitle()
        findView()
        setOnClick()

        //初始化默认地址
        initDefaultAddress()
        //初始化阿里支付
        initAliPay()
        //初始化EventBus
        EventBus.getDefault().register(this)
    }

    private fun findView() {
        tvName = findViewById(R.id.tv_deliver_user_name)
        tvAddress = findViewById(R.id.tv_deliver_user_address)
        tvPhone = findViewById(R.id.tv_deliver_user_phone)
        tvPrice = findViewById(R.id.tv_balance_price)
        // Relies on getIntentData having already run, because mAllPrice and adapter are only set
        // there.
        tvPrice!!.text = MathUtils.intToString(mAllPrice)
        payModeSelectView = findViewById(R.id.money_pay_mode)
        val lv = findViewById<ListView>(R.id.lv_balance_product_list)
        lv.adapter = adapter
    }

    private fun setOnClick() {
        findViewById<View>(R.id.rl_address).setOnClickListener {
            // The picked address comes back through onActivityResult.
            startActivityForResultBoolean(AddressActivity::class.java, ADDRESS_SELECT_KEY, true, REQUEST_CODE)
        }
        payModeSelectView!!.setOnCheckPayModeChangeListener { mode ->
            mPayTypeCode = mode
        }
        findViewById<View>(R.id.tv_balance_confirm).setOnClickListener {
            if (mAddressId == null){
                ToastView.showError("请选择收货地址")
            }else{
                if (mOrderId.isEmpty()){
                    doPost()
                }else{
                    doPay()
                }
            }
        }
    }

    private fun initTitle() {
        setTitle("结算")
        setTitleLeftVisible(true)
        setTitleBackground(R.color.title_main_page)
        rlLeft.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun initDefaultAddress() {
        val default = SpHelperCommon.getInstance(this).defaultAddrss
        // The cached default is used only if it belongs to the logged-in user. Otherwise the
        // server list is fetched, and its first entry is cached and shown; an empty list leaves
        // mAddressId null.
        if (default != null && default.userId == SpHelperCommon.getInstance(this).userId){
            setDefaultText(default)
        }else{
            ApiCommon.getAddressList(this, object: IRequestBack{
                override fun callBack(url: String?, data: Any?) {
                    if (data == null){
                        return
                    }
                    val address = data as Address
                    if (address.result.list.size > 0){
                        val default = address.result.list[0] as Address.ResultBean.ListBean
                        SpHelperCommon.getInstance(this@BalanceDeliverActivity).putDefaultAddress(default)
                        setDefaultText(default)
                    }
                }
            })
        }
    }

    private fun setDefaultText(default: Address.ResultBean.ListBean) {
        mAddressId = default.userAddressId
        tvName!!.text = default.receiverName
        tvPhone!!.text = default.mobilePhone
        // The parts are joined with no separators, so "A"+"B"+"C"+"12 Road" gives "ABC12 Road".
        val address = (default.province + default.city + default.district + default.address)
        tvAddress!!.text = address
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is tested. An OK result must carry an Intent whose extras hold
        // ADDRESS_RETURN_KEY, since both are unwrapped with !!.
        if (resultCode == Activity.RESULT_OK){
            val bundle = data!!.extras
            val return_address = bundle!!.get(AddressActivity.ADDRESS_RETURN_KEY) as Address.ResultBean.ListBean
            // This repeats setDefaultText but does not update the cached default address.
            mAddressId = return_address.userAddressId
            tvName!!.text = return_address.receiverName
            tvPhone!!.text = return_address.mobilePhone
            val address = (return_address.province + return_address.city + return_address.district + return_address.address)
            tvAddress!!.text = address
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_balance_deliver_farmer
    }

    override fun getIntentData() {
        val intent = intent
        val bundle = intent.extras
        // The extras and the parcelable Deliver are required here; a missing one fails at the !!
        // below.
        deliver = bundle!!.getParcelable(DeliverListFragment.START_DELIVER_BALANCE_KEY)
        mAllPrice = bundle.getInt(DeliverListFragment.START_DELIVER_BALANCE_FLAG_KEY)
        adapter = BalanceDeliverListAdapter(this)
        adapter!!.appendToList(deliver!!.result,true)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Left empty because the only request, the order submit, starts from the confirm button.
     */
    override fun doHttp() {
    }

    /**
     * Receives the reply to addDeliverOrder, which passes this activity as its callback. A null
     * reply does nothing, so mOrderId stays empty and the next confirm posts again.
     */
    override fun callBack(url: String, data: Any?) {
        if (data != null){
            val deliverOrderReturn = data as DeliverOrderReturn
            mOrderId = deliverOrderReturn.result.order.productOrderId
            doPay()
        }
    }

    /**
     * 提交提货单
     */
    private fun doPost() {
        val postEntity = initSendData()
        // The pay mode selected at submit time is stored on the order, and the remark is always
        // sent empty.
        postEntity.order.paymentMode = mPayTypeCode
        postEntity.order.remark = ""
        ApiCommon.addDeliverOrder(this,this,postEntity)
    }

    private fun doPay() {
        if (mPayTypeCode == 2){
            //支付宝
            initPrepay(mOrderId)
        }else{
            //微信支付
            initWeiXinPay(mOrderId)
        }
    }

    /**
     * 初始化预支付码
     */
    private fun initPrepay(orderId: String) {
        // Asks for a pre-order for this order id, with the fixed type 4 and the pay code. The
        // returned result string is handed to payV2, which reports back through handler.
        ApiPay.getPreOrder(this, object : IRequestBack {
            override fun callBack(url: String?, data: Any?) {
                if (data != null){
                    val payEntity = data as PreOrder
                    if (mPayTypeCode == 2){
                        //支付宝
                        aliPay!!.payV2(this@BalanceDeliverActivity,payEntity.result,handler)
                    }

                }
            }

        }, orderId, 4, mPayTypeCode)
    }

    private fun initAliPay() {
        aliPay = AliPay()
        // Permission results reach onRequestPermissionsResult, where only code 1002 is examined.
        aliPay!!.requestPermission(this, this)
    }
    /**
     * 权限回调
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty grant array or any single denial shows the same toast and returns. Nothing is
        // retried, and other request codes are ignored.
        if (requestCode == 1002) {
            if (grantResults.isEmpty()) {
                ToastView.showError("无法获取支付宝 SDK 所需的权限, 请到系统设置开启")
                return
            }
            for (grantResult in grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    ToastView.showError("无法获取支付宝 SDK 所需的权限, 请到系统设置开启")
                    return
                }
            }
        }
    }
    /**
     * 微信支付
     */
    private fun initWeiXinPay(orderId: String) {
        // The result of this call is not returned here; it arrives later as one of the EventBus
        // events handled below.
        WeiXinPay.pay(this, orderId, BusinessType.DELIVER_ORDER)
    }


    /**
     * 初始化参数
     */
    private fun initSendData(): DeliverPost {
        val postEntity = DeliverPost()
        val list = ArrayList<DeliverPost.ProductsBean>()
        var stationId =""
        // stationId is overwritten for every item, selected or not, so the last item's station is
        // the one sent. For stations A, B, C, the order gets C.
        for (i in 0 until deliver!!.getResult().size){
            val bean = deliver!!.getResult()[i] as Deliver.ResultBean
            val stationStock = bean.stationStock
            stationId = stationStock.stationId
            // Only items flagged as selected go into the order, each with its normal price, its
            // selectedNum quantity and the product remark.
            if (bean.select!!){
                val products = DeliverPost.ProductsBean()
                val price = bean.productVo.productPrice.normalPrice
                products.price = price
                val productId = bean.productVo.product.productId
                products.productId = productId
                val quantity = bean.selectedNum
                products.quantity = quantity
                val remark = bean.productVo.product.remark
                products.remark = remark
                list.add(products)
            }
        }

        //订单信息
        val orderBean = DeliverPost.OrderBean()
        // The amount is the total from the intent, not a sum of the list built above.
        orderBean.amount = mAllPrice
        orderBean.farmerId = SpHelperCommon.getInstance(this).userId
        orderBean.userAddressId = mAddressId //用户地址ID
        orderBean.stationId = stationId
        orderBean.productOrderType = 2

        postEntity.products = list
        postEntity.order = orderBean
        return postEntity
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(event: PaySuccessReturnEvent) {
        // After this success event the screen moves on to CooperateFarmerActivity and closes
        // itself.
        startActivityForName(CooperateFarmerActivity::class.java)
        finish()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(event: PayFailEvent) {
        // A failed payment opens the fail page, and this screen stays open.
        startPayFailPage()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(event: PaySuccessEvent) {

            startPaySuccessPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(event: PayFailReturnEvent) {
        // After this failure event the user is sent to the order list, and this screen closes.
        MyOrderActivityNew.start(this, 0, 4)
        finish()
    }

    // 支付宝支付结果：1 成功，2 失败
    private val handler: Handler = @SuppressLint("HandlerLeak")
    /**
     * Built with no Looper argument, so it uses the thread that creates the activity. Message
     * values other than 1 and 2 are ignored.
     */
    object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> startPaySuccessPage()
                2 -> startPayFailPage()
            }
            super.handleMessage(msg)
        }
    }


    override fun onBackPressed() {
        // Sets RESULT_OK before closing, just as the title's back button does, so the caller sees
        // the same result either way.
        setResult(Activity.RESULT_OK)
        finish()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so events stop arriving once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }
}
