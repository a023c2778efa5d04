/*
 * Holds the server address and the full endpoint URLs that the app's request code uses, as static
 * string constants built once when the class is first loaded. Static fields are set in the order
 * they appear, so host is assigned first, HOST and BASEURL are derived from it, and every endpoint
 * constant then calls append, which prefixes HOST to a relative path. The result is a flat table
 * of absolute URLs such as HOST + "merchant/app/user/login", grouped by comments into user, store,
 * product, order, account, promotion, group, friends circle and material areas. Nothing here is
 * reassigned after initialization, so every URL stays the same for the life of the process.
 */
package com.branetra.marsmerchant.utils;

/**
 * Has only static members and is used without an instance; loading the class runs every append
 * call below in field order.
 */
public class HttpUtils {

    /**
     * Must end with "/" because append puts relative paths straight after HOST with no separator,
     * and BASEURL removes the last character on the assumption that it is that slash. If this were
     * an empty string, the substring call for BASEURL would throw during class initialization,
     * which surfaces as ExceptionInInitializerError on first use of any constant.
     */
    private static String host = "https://www.merchant-api.example/";

    /**
     * Because host is not final, HOST is not a compile-time constant, so it is assigned at run
     * time in declaration order. It must stay above every field that calls append: a constant
     * moved above this line would see HOST as null, and StringBuffer.append would write the text
     * "null" in front of the path.
     */
    public static final String HOST = host;

    /**
     * The same address without its trailing slash, made by keeping characters 0 through length -
     * 2. For an address ending in ".example/", the result ends in ".example", so callers can add
     * their own "/..." segments without producing a double slash.
     */
    public static final String BASEURL = host.substring(0, host.length() - 1);

    /**
     * Returns HOST followed by pars, with no separator added and no check of the input. Paths are
     * given without a leading slash, so "merchant/app/user/login" becomes HOST +
     * "merchant/app/user/login". A path that starts with "/" would give a double slash after the
     * host. A null argument is appended by StringBuffer as the four letters "null", not rejected.
     */
    public static final String append(String pars) {
        // A new buffer is made for each call, so no builder state is shared between the many
        // constant initializers that call this method.
        StringBuffer buffer = new StringBuffer();
        // The HOST field is read here at call time. Its value is only correct for initializers
        // that run after HOST itself has been set.
        buffer.append(HOST).append(pars);
        // The URL is produced once per constant during class initialization and then kept in that
        // final field; this is not called again per request.
        return buffer.toString();
    }

    /**
     * 登录
     */
    public static final String LOGIN = append("merchant/app/user/login");

    /**
     * 注册
     */
    public static final String REGIST = append("merchant/app/user/register");

    /**
     * 忘记密码
     */
    public static final String FORGET_RESET = append("merchant/app/user/forgetPassword");

    /**
     * 发送短信
     */
    public static final String SMSSEND = append("merchant/app/user/getRegisterVerifyCode");

    /**
     * 忘记密码发送短信
     */
    public static final String FORGET_SENDSMS = append("merchant/app/user/getForgetPasswordVerifyCode");

    /**
     * 重置密码
     */
    public static final String RESETPWD = append("merchant/app/user/password");

    /**
     * 验证验证码是否正确
     */
    public static final String VERIFYCODE = append("merchant/app/user/verifyMobileCode");


    /**
     * 提现密码 忘记密码发送验证码
     */
    public static final String WITHDR_SENDSMS = append("merchant/app/user/getWithdrawPasswordVerifyCode");

    /**
     * 统计
     */
    public static final String STATISTICS = append("merchant/app/store/statistics");
    /**
     * 统计详情
     */
    public static final String STATISTICS_DETAIL = append("merchant/app/store/statisticsDetail");

    /**
     * 获取商品信息
     */
    public static final String PRODUCTINFO = append("merchant/app/product/productInfo");

    /**
     * 获取商品规格
     */
    public static final String VARIANT = append("merchant/app/product/variant");

    /**
     * 删除商品
     */
    public static final String DELPRODUCT = append("merchant/app/product/delProduct");

    /**
     * 获取商品分类
     */
    public static final String GETCATEGORYLIST = append("merchant/app/product/getCategoryList");

    /**
     * 分类排序
     */
    public static final String CATEGORYSORT = append("merchant/app/product/categorySort");

    /**
     * 商品排序
     */
    public static final String PRODUCTSORT = append("merchant/app/product/productSort");

    /**
     * 获取二级分类
     */
    public static final String CHILDCATEGORY = append("merchant/app/product/childCategory");

    /**
     * 添加分类
     */
    public static final String ADDCATEGORY = append("merchant/app/product/addCategory");

    /**
     * 删除分类
     */
    public static final String DELCUSTOMCATEGORY = append("merchant/app/product/delCustomCategory");

    /**
     * 获取商品列表
     */
    public static final String PRODUCTLIST = append("merchant/app/product/productList");

    /**
     * 获取商品详情
     */
    public static final String PRODUCTDETAIL = append("merchant/app/product/productDetail");

    /**
     * 获取自定义分类信息
     */
    public static final String CUSTOMCATEGORYINFO = append("merchant/app/product/customCategoryInfo");

    /**
     * 获取资金列表
     */
    public static final String ACCOUNTLIST = append("merchant/app/account/accountList");

    /**
     * 获取资金详情
     */
    public static final String FUNDDETAILS = append("merchant/app/account/fundDetails");


    /**
     * 获取商品分类
     */
    public static final String GETALLCATEGORY = append("merchant/app/product/getAllCategory");

    /**
     * 发布商品
     */
    public static final String ADDPRODUCT = append("merchant/app/product/addProduct");

    /**
     * 商品上下架
     */
    public static final String ONSALE = append("merchant/app/product/onSale");

    /**
     * 获取门店信息
     */
    public static final String STOREINFO = append("merchant/app/store/storeInfo");

    /**
     * 获取门店图片
     */
    public static final String ADSPOSITION = append("merchant/app/store/adsPosition");

    /**
     * 获取门店评论列表
     */
    public static final String GETCOMMENTLIST = append("merchant/app/store/getCommentList");


    /**
     * 设置门店评论
     */
    public static final String COMMENT = append("merchant/app/store/comment");

    /**
     * 删除门店广告
     */
    public static final String DELAPPLYADS = append("merchant/app/store/delApplyAds");
    /**
     * 取消门店广告
     */
    public static final String CANCELAPPLYADS = append("merchant/app/store/cancelApplyAds");
    /**
     * 获取申请广告列表
     */
    public static final String GETAPPLYADSLIST = append("merchant/app/store/getApplyAdsList");

    /**
     * 门店评论回复
     */
    public static final String REPLY = append("merchant/app/store/reply");


    /**
     * 设置门店营业时间
     */
    public static final String SETBUSINESSTIME = append("merchant/app/store/setBusinessTime");

    /**
     * 设置门店营业星期
     */
    public static final String SETBUSINESSWEEK = append("merchant/app/store/setBusinessWeek");

    /**
     * 设置门店信息
     */
    public static final String SETSTORE = append("merchant/app/store/setStore");


    /**
     * 删除门流
     */
    public static final String DELMESSAGE = append("merchant/app/store/delMessage");

    /**
     * 获取门流List
     */
    public static final String GETMESSAGELIST = append("merchant/app/store/getMessageList");

    /**
     * 获取门流详情
     */
    public static final String MESSAGEDETAIL = append("merchant/app/store/messageDetail");

    /**
     * 设置门流分享
     */
    public static final String IMGSTEMP = append("merchant/app/store/imgsTemp");

    /**
     * 添加门店缩略图
     */
    public static final String ADDSTOREIMG = append("merchant/app/store/addStoreImg");

    /**
     * 添加视频
     */
    public static final String ADDVIDEO = append("merchant/app/store/addVideo");

    /**
     * 添加门店广告
     */
    public static final String ADDSTOREADS = append("merchant/app/store/addStoreAds");

    /**
     * 门店申请广告
     */
    public static final String APPLYADS = append("merchant/app/store/applyAds");


    /**
     * 订单列表
     */
    public static final String ORDERLIST = append("merchant/app/order/orderList");

    /**
     * 订单搜索
     */
    public static final String CHECKORDERLIST = append("merchant/app/order/checkOrderList");

    /**
     * 售后列表
     */
    public static final String AFTERSALELIST = append("merchant/app/order/afterSaleList");

    /**
     * 同意退款
     */
    public static final String AGREEREFUND = append("merchant/app/order/agreeRefund");

    /**
     * 自动接单
     */
    public static final String AutoTakeOrder = append("merchant/app/order/autoTakeOrder");
    /**
     * 不同意退款
     */
    public static final String REFUSEREFUND = append("merchant/app/order/refuseRefund");

    /**
     * 接单
     */
    public static final String TAKEORDER = append("merchant/app/order/takeOrder");

    /**
     * 验单
     */
    public static final String CHECKORDER = append("merchant/app/order/checkOrder");

    /**
     * 配送
     */
    public static final String DELIVERY = append("merchant/app/order/delivery");

    /**
     * 物流配送
     */
    public static final String LOGDELIVERY = append("merchant/app/order/logisticsDelivery");
    /**
     * 退款详情
     */
    public static final String AFTER_DALE_DETAIL = append("merchant/app/order/afterSaleDetail");
    /**
     * 订单详情
     */
    public static final String ORDER_DETAIL = append("merchant/app/order/orderDetail");

    /**
     * 删除订单
     */
    public static final String DELORDER = append("merchant/app/order/delOrder");

    /**
     * 获取配送公司
     */
    public static final String COMPANY = append("merchant/app/order/shippingCompany");

    /**
     * 配送订单追踪
     */
    public static final String orderTracking = append("merchant/app/order/orderTracking");
    /**
     * 提现
     */
    public static final String WIRHDRAW = append("merchant/app/common/withdraw");

    /**
     * 意见反馈
     */
    public static final String FEEDBACK = append("merchant/app/store/feedback");

    /**
     * 获取意见反馈list
     */
    public static final String FEEDBACK_LIST = append("merchant/app/store/feedbackList");

    /**
     * 设置提现密码
     */
    public static final String SETWITHPWD = append("merchant/app/store/setWithdrawPassword");

    /**
     * 修改提现密码
     */
    public static final String WITHPWD = append("merchant/app/store/withdrawPassword");


    /**
     * 头像
     */
    public static final String PORTRAIT = append("merchant/app/user/portrait");

    /**
     * 获取升级信息
     */
    public static final String GETAPPVERSIONINFO = append("merchant/app/user/getAppVersionInfo");

    /**
     * 区域信息
     */
    public static final String GETLOCATION = append("merchant/app/common/getLocation");
    /**
     * 升级
     */
    public static final String UPGRADE = append("merchant/app/common/upgrade");
    /**
     * 关于我们
     */
    public static final String ABOUTUS = append("merchant/app/common/aboutUs");

    /**
     * 协议
     */
    public static final String AGREEMENT = append("merchant/app/common/agreement");

    /**
     * 获取物流信息
     */
    public static final String GETORDEREXPRESS = append("merchant/app/order/getOrderExpress");

    /**
     * 获取银行列表
     */
    public static final String BANKLIST = append("merchant/app/account/bankList");


    /**
     * 添加银行卡
     */
    public static final String ADDBANKCARD = append("merchant/app/account/addBankCard");

    /**
     * 添加支付宝
     */
    public static final String ADDALIPAY = append("merchant/app/account/addAlipay");

    /**
     * 提现
     */
    public static final String WIRHDRAWAL = append("merchant/app/account/withdrawal");
    /**
     * 获取商户信息
     */
    public static final String GETUSERINFO = append("merchant/app/user/getUserInfo");

    /**
     * 认证信息
     */
    public static final String CERTIFYINFO = append("merchant/app/certification/certifyInfo");

    /**
     * 店铺类目
     */
    public static final String SHOP_CATEGORY = append("merchant/app/certification/shopCategory");

    /**
     * 提交认证
     */
    public static final String SHOP_CERTIFICATION = append("merchant/app/certification/shopCertification");

//团购

    /**
     * 商品详情
     */
    public static final String groupProductInfo = append("merchant/app/group/productInfo");

    /**
     * 添加门店商品
     */
    public static final String addGroupProduct = append("merchant/app/group/addGroupProduct");


//活动

    /**
     * 满减
     */
    public static final String FULLCUT = append("merchant/app/promotion/fullCut");

    /**
     * 满减添加
     */
    public static final String ADDFULLCUT = append("merchant/app/promotion/addFullCut");

    /**
     * 编辑满减
     */
    public static final String EDITPROMOTION = append("merchant/app/promotion/editPromotion");
/**
 * 红包详情
 */
    public static final String BONUSINFO = append("merchant/app/promotion/bonusInfo");

    /**
     * 红包list
     */
    public static final String BONUSLIST = append("merchant/app/promotion/bonusList");

    /**
     * 现金券
     */
    public static final String CASHCOUPON = append("merchant/app/promotion/cashCoupon");
    /**
     * 现金券添加
     */
    public static final String ADDCASHCOUPON = append("merchant/app/promotion/addCashCoupon");

    /**
     * 红包发送
     */
    public static final String SENDBONUS = append("merchant/app/promotion/sendBonus");

    /**
     * 获取活动详情
     */
    public static final String GETINFO = append("merchant/app/promotion/getInfo");


    /**
     * 结束
     */
    public static final String ENDBONUS = append("merchant/app/promotion/endBonus");

    /**
     * 编辑红包
     */
    public static final String EDITBONUSINFO = append("merchant/app/promotion/editBonusInfo");




    //团购

    /**
     * 团购订单列表
     */
    public static final String groupOrderList = append("merchant/app/group/groupOrderList");

    /**
     * 核销
     */
    public static final String checkGroupOrder = append("merchant/app/group/checkGroupOrder");

    /**
     *  订单详情
     */
    public static final String getOrderInfoById = append("merchant/app/group/getOrderInfo");

    /**
     *
     * 删除团购订单
     */
    public static final String groupDelOrder = append("merchant/app/group/delOrder");





    //朋友圈
        /**
     * 我的朋友圈
     */
    public static final String myFriendsCircle = append("merchant/app/friendsCircle/myFriendsCircle");

    /**
     * 点赞
     */
    public static final String praise = append("merchant/app/friendsCircle/praise");

    /**
     * 评论
     */
    public static final String addComment = append("merchant/app/friendsCircle/addComment");

    /**
     * 评论回复
     */
    public static final String replyComment= append("merchant/app/friendsCircle/replyComment");

    /**
     * 添加朋友圈
     */
    public static final String addFriendsCircle= append("merchant/app/friendsCircle/addFriendsCircle");

    /**
     * 朋友圈详情
     */
    public static final String friendsCircleDetail= append("merchant/app/friendsCircle/friendsCircleDetail");

    /**
     * 删除朋友圈
     */
    public static final String deleteFriendsCircle= append("merchant/app/friendsCircle/deleteFriendsCircle");





    //    Material

    /**
     * 素材首页
     */
    public static final String materialList = append("merchant/app/material/getList");

    /**
     * 素材详情
     */
    public static final String materialInfo = append("merchant/app/material/getInfo");


    //加入购物车
    public static final String materialAddToCart = append("merchant/app/material/addToCart");

    //获取购物车列表
    public static final String materialGetCartList = append("merchant/app/material/getCartList");

    //删除购物车商品
    public static final String materialRemoveCarGoods = append("merchant/app/material/remove");

    //创建订单
    public static final String materialOrderPay = append("merchant/app/material/orderPay");


    //余额支付
    public static final String materialOrderPayBalance = append("merchant/app/pay/balance");


    //  订单列表
    public static final String materialOrderList = append("merchant/app/material/orderList");


    //  订单详情
    public static final String materialOrderDetails = append("merchant/app/material/orderDetail");


    //  取消订单
    public static final String materialCancelOrder = append("merchant/app/material/cancelOrder");

    //  完成订单
    public static final String materialDoneOrder = append("merchant/app/material/done");

    /**
     * Built the same way as the neighbouring material order URLs, with the relative path
     * "merchant/app/material/directDone" appended to HOST during class initialization, and grouped
     * with the done and cancel order endpoints.
     */
    public static final String   materialDirectDoneOrder = append("merchant/app/material/directDone");






    //  删除订单
    public static final String materialRemoveOrder = append("merchant/app/material/removeOrder");

    //  素材分类
    public static final String materialCategory = append("merchant/app/material/getAllCategory");
}
