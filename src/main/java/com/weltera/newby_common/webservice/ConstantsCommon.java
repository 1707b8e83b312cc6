/*
 * Holds the request addresses and fixed values the app uses for login, SMS, users, livestock,
 * carts, orders, addresses, regions, expert questions, points exchange, partners, earnings,
 * cooperatives, training, delivery and object storage uploads. Every URL here except OSS_END_POINT
 * is an absolute address on one shared API host, so moving to another host means editing each
 * string. All members are public static final String or int constants, which Java copies into
 * every class that reads them, so those classes must be recompiled after a value changes.
 */
package com.weltera.newby_common.webservice;

/**
 * Holds only constants: it keeps no state and sends no requests itself.
 */
public class ConstantsCommon {

    /**
     * Validates an SMS code. The matching send address is GET_SMS below, under the same sms path.
     */
    public static final String VERIFY_SMS_CODE = "https://api.farmshop.example/app/sms/validateSmsCode";

    /**
     * These are the only int constants in the class: 0 marks an ordinary address and 1 the default
     * one.
     */
    public static final int NOMAL_ADDRESS = 0;//普通地址
    public static final int DEFAULT_ADDRESS = 1;//默认地址

    /**
     * Login is the one address under auth/oauth. Every other API path here starts with app.
     */
    public static final String USER_LOGIN = "https://api.farmshop.example/auth/oauth/login";
    /**
     * The path ends in sendSms, so this address sends a code despite the GET_ prefix.
     */
    public static final String GET_SMS = "https://api.farmshop.example/app/sms/sendSms";
    public static final String GET_USER_INFO = "https://api.farmshop.example/app/user/getUserInfo";                                          //获取用户信息
    public static final String UPDATE_USER_INFO = "https://api.farmshop.example/app/user/updateUserInfo";                                    //更新用户信息

    /**
     * The sale order paths are split across this group: detail and list here, status update in
     * UPDATE_ORDER_LIST and creation in ADD_ORDER.
     */
    public static final String GET_ORDER_DETAIL = "https://api.farmshop.example/app/order/sale/getOrderById";                                                  //获取销售单详情
    public static final String GET_ORDER_LIST = "https://api.farmshop.example/app/order/sale/getOrderList";                                                     //获取销售单列表
    /**
     * All four SHEEP constants (get, add, update, delete) point at the user livestock paths.
     */
    public static final String GET_SHEEP_LIST = "https://api.farmshop.example/app/user/livestock/getUserLivestockByUserId";                                   //获取用户牛只列表
    public static final String ADD_SHEEP = "https://api.farmshop.example/app/user/livestock/addUserLivestock";                                                //添加牛只
    public static final String UPDATE_SHEEP = "https://api.farmshop.example/app/user/livestock/updateUserLivestock";                                          //更新牛只
    public static final String DELETE_SHEEP = "https://api.farmshop.example/app/user/livestock/deleteUserLivestockById";                                      //删除牛只
    /**
     * The operation records sit one level below the livestock paths, under its item sub-path.
     */
    public static final String GET_CATTLE_OPERATE_LIST = "https://api.farmshop.example/app/user/livestock/item/getUserLivestockItemList";                      //获取用户牧场操作记录
    public static final String ADD_CATTLE_OPERATE = "https://api.farmshop.example/app/user/livestock/item/addUserLivestockItem";                            //添加牧场操作信息
    /**
     * Both cart addresses live under cart/sale: one updates a product in the cart and the other
     * reads the list.
     */
    public static final String UPDATE_CART_LIST = "https://api.farmshop.example/app/cart/sale/updateCartProduct";                                              //更新购物车商品
    public static final String GET_CART_LIST = "https://api.farmshop.example/app/cart/sale/getCartProductList";                                                //获取购物车列表
    /**
     * Updates a sale order's status by its id rather than the whole order.
     */
    public static final String UPDATE_ORDER_LIST = "https://api.farmshop.example/app/order/sale/updateOrderStatusById";                                      //更新销售单
    /**
     * The four address constants share the user/address path. DELETE_ADDRESS is the only one
     * without the _LIST suffix.
     */
    public static final String GET_ADDRESS_LIST = "https://api.farmshop.example/app/user/address/getUserAddressList";                                        //获取地址列表
    public static final String DELETE_ADDRESS = "https://api.farmshop.example/app/user/address/deleteUserAddress";                                           //删除地址
    public static final String UPDATE_ADDRESS_LIST = "https://api.farmshop.example/app/user/address/updateUserAddress";                                      //更新地址信息
    public static final String ADD_ADDRESS_LIST = "https://api.farmshop.example/app/user/address/addUserAddress";                                            //增加收货地址

    /**
     * One call fetches the regions under a given code and the other fetches the full set at once.
     */
    public static final String GET_REGION_BY_CODE = "https://api.farmshop.example/app/region/getRegionByCode";                                                //通过上级编码获取行政区域
    public static final String GET_REGION_ALL = "https://api.farmshop.example/app/region/getRegionAll";                                                       //获取全国城市

    /**
     * Despite the PREVENTION_TYPE name, this points at the vaccine list path.
     */
    public static final String GET_PREVENTION_TYPE_LIST = "https://api.farmshop.example/app/vaccine/getVaccineList";                                          //获取免疫防疫列表

    /**
     * Contacts are added, updated and listed under user/contact, and a single contact is looked up
     * by mobile number.
     */
    public static final String ADD_CONTACT = "https://api.farmshop.example/app/user/contact/addUserContact";                                              //增加联系人
    public static final String UPDATE_CONTACT = "https://api.farmshop.example/app/user/contact/updateUserContact";                                           //更新联系人
    public static final String GET_CONTACT_LIST = "https://api.farmshop.example/app/user/contact/getUserContactList";                                           //获取联系人列表
    public static final String GET_CONTACT_DETAIL_BY_PHONE = "https://api.farmshop.example/app/user/contact/getUserContactByMobile";                           //获取联系人详情

    /**
     * Questions and answers are each added and read page by page under questionAnswer.
     */
    public static final String ADD_QUESTION = "https://api.farmshop.example/app/questionAnswer/addQuestionEntity";                                        //添加发布问题
    public static final String GET_QUESTION_LIST = "https://api.farmshop.example/app/questionAnswer/getQuestionEntityByPage";                                      //获取问题列表
    public static final String ADD_ANSWER = "https://api.farmshop.example/app/questionAnswer/addAnswerEntity";                                                    //添加问题解答
    public static final String GET_ANSWER_LIST = "https://api.farmshop.example/app/questionAnswer/getAnswerEntityByPage";                                          //获取问题解答列表

    /**
     * The doctor list is served by the paged veterinarian path under user.
     */
    public static final String GET_DOCTOR_LIST = "https://api.farmshop.example/app/user/getVeterinarianByPage";                                              //获取专家列表

    /**
     * Returns the child categories of a given category id.
     */
    public static final String GET_PRODUCT_CATEGORY = "https://api.farmshop.example/app/category/getCategoryChildrenById";                                 //获取商品分类
    public static final String GET_PRODUCT_LIST = "https://api.farmshop.example/app/product/getProductList";                                              //获取商品列表
    /**
     * Points use three areas: the balance under point, exchangeable products under
     * exchangeProduct, and exchange orders under order/exchange.
     */
    public static final String GET_CREDIT = "https://api.farmshop.example/app/point/getCurrentUserPoint";                                               //获取我的积分
    public static final String GET_CREDIT_PRODUCT_LIST = "https://api.farmshop.example/app/exchangeProduct/getExchangeProductListPage";                     //获取积分商品
    public static final String ADD_CREDIT_ORDER = "https://api.farmshop.example/app/order/exchange/addExchangeOrder";                                       //提交积分兑换订单
    /**
     * Pays for an exchange with points via checkOutPayPoint, a separate step from
     * ADD_CREDIT_ORDER, which submits the order.
     */
    public static final String DO_EXCHANGE = "https://api.farmshop.example/app/order/exchange/checkOutPayPoint";                                               //积分换购
    public static final String GET_EXCHANGE_ORDER_LIEST = "https://api.farmshop.example/app/order/exchange/getOrderList";                                      //获取兑换记录
    /**
     * Creates a sale order under the same order/sale path as the detail and list addresses above.
     */
    public static final String ADD_ORDER = "https://api.farmshop.example/app/order/sale/addOrder";                                                            //下单

    /**
     * Invite records come from the current user's list of users.
     */
    public static final String GET_INVITE_RECORD = "https://api.farmshop.example/app/user/getMyUserList";                                                    //获取邀请记录

    public static final String GET_MESSAGE_LIST = "https://api.farmshop.example/app/message/getMessageRecordList";                                            //获取消息列表


    /**
     * The paid expert question flow is price lookup, order creation, order list, status update and
     * record list, all under questionAnswer.
     */
    public static final String GET_DOCTOR_ASK_PRICE = "https://api.farmshop.example/app/questionAnswer/getAnswerOrderPrice";                                 //查询专家提问价格
    public static final String ADD_DOCTOR_ASK_ORDER = "https://api.farmshop.example/app/questionAnswer/addQuestionOrder";                                    //提交专家提问订单
    public static final String GET_DOCTOR_ASK_LIST = "https://api.farmshop.example/app/questionAnswer/getQuestionByQuestionOrder";                             //获取专家提问订单列表
    public static final String UPDATE_DOCTOR_ASK_ORDER_STATUS = "https://api.farmshop.example/app/questionAnswer/updateQuestionOrderStatus";                  //更新专家提问订单状态
    public static final String GET_DOCTOR_ASK_RECORD_LIST = "https://api.farmshop.example/app/questionAnswer/getVeterinarianByAnswerOrder";                  //获取专家问诊记录

    /**
     * Despite the ADD_ prefix, this calls an update path that sets the question's appraise value.
     */
    public static final String ADD_DOCTOR_ASK_EVALUATE = "https://api.farmshop.example/app/questionAnswer/updateQuestionAppraiseValue";                     //提交评价
    /**
     * Creates an appreciate order under questionAnswer.
     */
    public static final String ADD_LETTER_ORDER = "https://api.farmshop.example/app/questionAnswer/addUserAppreciateOrder";             //支付打赏订单
    /**
     * Lists the questions that the current user has answered.
     */
    public static final String GET_QUESTION_BY_USER_ID = "https://api.farmshop.example/app/questionAnswer/getQuestionEntityByMyAnswer";     //获取基于用户的提问

    /**
     * Partner applications can be added, updated and read in detail under partnerApply.
     */
    public static final String ADD_PARTNER_APPLY = "https://api.farmshop.example/app/partnerApply/addPartnerApply";                                 //合伙人申请
    public static final String UPDATE_PARTNER_APPLY = "https://api.farmshop.example/app/partnerApply/updatePartnerApply";                           //更新合伙人申请
    public static final String GET_PARTNER_APPLY_DETAIL = "https://api.farmshop.example/app/partnerApply/getPartnerApplyDetail";                    //获取合伙人申请详情

    /**
     * Earnings draw on three areas: the account under bonus, withdrawal under checkout/pay/weixin,
     * and income detail under analysis.
     */
    public static final String GET_MY_INCOME = "https://api.farmshop.example/app/bonus/getUserBonusAccountByUserId";                                 //获取我的收益
    /**
     * A withdrawal creates a bonus withdraw order through the WeChat pay path.
     */
    public static final String DO_CASH_OUT = "https://api.farmshop.example/app/checkout/pay/weixin/addBonusWithdrawOrder";                  //提交申请到微信
    public static final String GET_CASH_OUT_RECOTD_LIST = "https://api.farmshop.example/app/bonus/getUserBonusDetailList";                            //获取提现记录
    public static final String GET_MY_INCOME_DETAIL = "https://api.farmshop.example/app/analysis/getUserBonusOrderList";                              //获取收益明细

    /**
     * The two stock-list addresses differ only by the ForFarmer suffix on the path.
     */
    public static final String GET_COOPERATIVE_PRODUCT_FARMER = "https://api.farmshop.example/app/stationStock/getStationStockListByUserIdForFarmer";                               //获取合作社商品
    public static final String GET_COOPERATIVE_PRODUCT = "https://api.farmshop.example/app/stationStock/getStationStockListByUserId";                               //获取合作社商品

    /**
     * The home-page detail uses the VO path, and the plain detail uses the path without it.
     */
    public static final String GET_COOPERATIVE_DETAIL = "https://api.farmshop.example/app/user/cooperative/getCooperativeVOByCooperativeId";                       //获取合作社详情首页
    public static final String GET_COOPERATIVE_DETAIL_USER = "https://api.farmshop.example/app/user/cooperative/getCooperativeByCooperativeId";                       //获取合作社详情

    /**
     * Returns the latest app version record.
     */
    public static final String APP_VERSION_UPGRADE = "https://api.farmshop.example/app/app/version/getLatestAppVersion";                        //app版本升级

    /**
     * Both storage helpers, STS authorization and signed URLs, are on the API host, not on
     * OSS_END_POINT.
     */
    public static final String OSS_FILE_AUTHORIZE_STS_INFO = "https://api.farmshop.example/app/oss/file/authorizeSTSInfo";
    public static final String OSS_SIGNED_URL = "https://api.farmshop.example/app/oss/file/signedUrl";

    /**
     * A return order can be added, listed and cancelled by id under order/return.
     */
    public static final String ADD_RETURN_ORDER = "https://api.farmshop.example/app/order/return/addReturnOrder";                                                     //提交退货单
    public static final String GET_RETURN_ORDER_LIST = "https://api.farmshop.example/app/order/return/getReturnOrderList";                                                 //获取退货单列表
    public static final String CANCEL_RETURN_ORDER = "https://api.farmshop.example/app/order/return/cancelReturnOrderStatusById";                                           //取消退货单

    /**
     * Training orders use order/training, while the course list they are based on comes from the
     * separate course path.
     */
    public static final String ADD_TRAINING = "https://api.farmshop.example/app/order/training/addTrainingOrder";                                                     //提交培训订单
    public static final String GET_TRAINING_LIST = "https://api.farmshop.example/app/course/getCourseList";                                                    //获取培训课程列表
    public static final String GET_TRAIN_ORDER_LIST = "https://api.farmshop.example/app/order/training/getTrainingOrderList";                                               //获取培训订单列表
    public static final String UPDATE_TRAIN_ORDER = "https://api.farmshop.example/app/order/training/updateTrainingOrder";                                                 //更新培训订单
    /**
     * Cancels a training order by its id.
     */
    public static final String CANCEL_TRAIN = "https://api.farmshop.example/app/order/training/cancelTrainingOrderById";                                                  //取消培训订单

    /**
     * Reports an operation on external content to the statistics path.
     */
    public static final String DO_SHOW_OPERATE = "https://api.farmshop.example/app/external/updateDataOperationStatistics";                                                 //外链操作

    /**
     * Checks by phone number whether a student exists.
     */
    public static final String CHECK_STUDENT_EXIST = "https://api.farmshop.example/app/student/validateStudentPhone";                                                 //校验学员是否存在

    /**
     * Both external addresses select content by channel code: one returns multimedia and the other
     * H5 scene pages.
     */
    public static final String SHOWS_EXTERNAL_MULTIMEDIA = "https://api.farmshop.example/app/external/getMultimediaByChannelCode";                                              //获取多媒体列表
    public static final String SHOWS_EXTERNAL_SCENE = "https://api.farmshop.example/app/external/getH5SceneByChannelCode";                                                  //获取应用场景页列表

    /**
     * Service records are deleted, listed and added under propagateService.
     */
    public static final String DELETE_SERVICE_ORDER = "https://api.farmshop.example/app/propagateService/deletePropagateService";                                        //删除服务单(外联)
    public static final String GET_SERVICE_LIST = "https://api.farmshop.example/app/propagateService/getPropagateServiceList";                                           //获取服务列表(内联)
    public static final String ADD_SERVICE = "https://api.farmshop.example/app/propagateService/addPropagateService";                                                     //添加服务(内联)

    /**
     * Delivery orders use order/product for list, status update by id, detail by order id and
     * creation.
     */
    public static final String GET_DELIVER_ORDER_LIST = "https://api.farmshop.example/app/order/product/getProductOrderList";                                               //获取发货单列表
    public static final String UPDATE_DELIVER_ORDER = "https://api.farmshop.example/app/order/product/updateProductOrderStatusById";                                      //更新发货单
    public static final String GET_DELEVER_ORDER_DETAIL = "https://api.farmshop.example/app/order/product/getProductOrderByOrderId";                                     //获取发货单详情
    public static final String ADD_DELIVER_ORDER = "https://api.farmshop.example/app/order/product/addProductOrder";                                                      //添加发货单

    /**
     * Updates an order's dispatch status under order/dispatch.
     */
    public static final String UPDATE_ONLINE_ORDER_STATUS = "https://api.farmshop.example/app/order/dispatch/updateOrderDispatchStatus";                                   //更新在线订单

    /**
     * Both account actions live under the user path: one changes the bound mobile number and the
     * other invites a user.
     */
    public static final String CHANGE_BIND_MOBILE = "https://api.farmshop.example/app/user/updateMobile";   //更换绑定手机号
    public static final String IVINTE_NEW = "https://api.farmshop.example/app/user/inviteUser";             //邀请新用户

    /**
     * The bucket, host and directory together locate uploaded files. The storage host is separate
     * from the API host.
     */
    public static final String OSS_BUCKET_NAME = "snyg";                          //oss的仓库名
    public static final String OSS_END_POINT = "https://oss-cn-beijing.aliyuncs.com";                 //oss的仓库节点
    /**
     * The trailing slash lets a file name be appended directly, so "image/" plus "a.jpg" gives the
     * key "image/a.jpg".
     */
    public static final String OSS_DIR_NAME = "image/";                           //oss的仓库目录

    /**
     * The storage service's upload callback is sent to this address on the API host.
     */
    public static final String OSS_CALLBACK = "https://api.farmshop.example/app/oss/file/oss/remote";                    //oss回调url

    /**
     * A form-encoded template whose ${object} and ${size} are OSS callback variables for the
     * stored object's name and size.
     */
    public static final String OSS_CALLBACK_BODY = "filename=${object}&size=${size}";
}
