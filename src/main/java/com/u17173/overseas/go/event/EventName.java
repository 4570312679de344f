/*
 * Holds the string labels for analytics events, one constant per step of the init, login,
 * registration, account, role, localization, payment, order-recovery and pre-registration flows.
 * Most values follow the pattern "section_action" in Chinese, and the Java prefix matches the
 * section, for example I_ for 初始化 and A_ for 账号登录. Inside a name, _S_ marks a start or a shown
 * dialog, _C_ a click, _F_ a finish, and a FAIL or CANCEL suffix an unhappy outcome.
 */
package com.u17173.overseas.go.event;

/**
 * The fields of an interface are implicitly public static final, and these are compile-time
 * constants, so a class that reads one gets the value inlined and only sees an edit once that
 * class is recompiled.
 */
public interface EventName {

    // 初始化
    String I_INIT_FROM_OUTSIDE ="外部触发_开始初始化";
    /**
     * These sit in the init group, but their text uses the 外部触发 (external trigger) section, the
     * same as EXTERNAL_SHOW_ACCOUNT_MANAGER, while the Java prefix is I_.
     */
    String I_LOGIN_FROM_OUTSIDE ="外部触发_开始登录";
    String I_FETCH_DEVICE_INFO_TIME_OUT ="初始化_设备ID读取超时";
    /**
     * Server time sync is a start/fail/finish trio, for example I_S_SYNC_SERVER_TIME, then either
     * I_SYNC_SERVER_TIME_FAIL or I_F_SYNC_SERVER_TIME. Config sync follows the same shape.
     */
    String I_S_SYNC_SERVER_TIME ="初始化_开始服务器时间同步";
    String I_SYNC_SERVER_TIME_FAIL ="初始化_服务器时间同步失败";
    String I_F_SYNC_SERVER_TIME ="初始化_完成服务器时间同步";
    String I_S_SYNC_SERVER_CONFIG ="初始化_开始服务器配置同步";
    String I_SYNC_SERVER_CONFIG_FAIL ="初始化_服务器配置同步失败";
    String I_F_SYNC_SERVER_CONFIG ="初始化_完成服务器配置同步";
    String I_F_FETCH_DEVICE_INFO ="初始化_完成设备ID读取";
    String I_F_LOAD_CONFIG ="初始化_完成初始配置加载";

    String I_LOAD_CONFIG_FAIL ="初始化_初始配置加载失败";

    String I_INIT_ERROR ="初始化_初始化异常";
    String I_INIT_SUCCESS ="初始化_完成初始化";

    /**
     * The ALL_ values have no section and no underscore, so they name a login or register outcome
     * whichever screen or path produced it.
     */
    String ALL_LOGIN ="所有情况登陆成功";
    String ALL_REGISTER_SUCCESS ="所有情况注册成功";
    String ALL_LOGIN_FAIL ="所有情况登陆失败";

    // 自动登录
    String AUTO_LOGIN_START ="自动登录_开始";
    String AUTO_LOGIN_TOKEN_INVALID ="自动登录_Token过期";

    String AUTO_LOGIN_FINISH ="自动登录_完成";
    String AUTO_LOGIN_FAIL ="自动登录失败";
    String AUTO_LOGIN_FAIL_RETRY ="自动登录失败后重试";
    String AUTO_LOGIN_FAIL_LOGOUT ="自动登录失败后登出";

    // 账号登录
    String A_S_ACCOUNT_LOGIN ="账号登录_显示账号登录弹窗";
    /**
     * The A_ group is for the 账号登录 dialog. Many of its actions are repeated under S_ for the login
     * home screen, and the section in the text is what keeps the two screens apart.
     */
    String A_C_QUICK_LOGIN ="账号登录_点击游客登录";
    String A_F_QUICK_LOGIN ="账号登录_完成游客登录";
    String A_C_EMAIL_LOGIN ="账号登录_点击邮箱登录";

    String A_F_EMAIL_LOGIN ="账号登录_完成邮箱登录";

    String A_C_FACEBOOK_LOGIN ="账号登录_点击Facebook登录";
    String A_C_GOOGLE_LOGIN ="账号登录_点击Google登录";
    /**
     * Third-party login has two finish points. _F_*_AUTH records that Facebook or Google
     * authorization came back, and _F_*_LOGIN records that the login itself then completed.
     */
    String A_F_FACEBOOK_AUTH ="账号登录_完成Facebook授权";
    String A_F_GOOGLE_AUTH ="账号登录_完成Google授权";
    String A_F_FACEBOOK_LOGIN ="账号登录_完成Facebook登录";
    String A_F_GOOGLE_LOGIN ="账号登录_完成Google登录";
    String A_C_REGISTER ="账号登录_点击注册";
    String A_C_FORGET_PASSWORD ="账号登录_点击忘记密码";
    String A_FACEBOOK_LOGIN_CANCEL ="账号登录_取消Facebook授权";
    String A_GOOGLE_LOGIN_CANCEL ="账号登录_取消Google授权";
    String A_FACEBOOK_LOGIN_FAIL ="账号登录_Facebook授权失败";
    String A_GOOGLE_LOGIN_FAIL ="账号登录_Google授权失败";

    // 注册
    String R_C_REGISTER ="注册_点击注册";
    String R_F_REGISTER ="注册_完成注册";
    String R_BROWSER_PRIVACY_POLICY ="注册_查看隐私条款";
    String R_BROWSER_USER_AGREEMENT ="注册_查看用户协议";

    // 忘记密码
    String F_C_CAPTCHA ="忘记密码_点击发送验证码";
    String F_C_RESET_PASSWORD ="忘记密码_点击密码重置";
    String F_F_CAPTCHA ="忘记密码_完成验证码发送";
    String F_F_RESET_PASSWORD ="忘记密码_完成密码重置";

    // 登录首页
    String S_S_SIMPLE_LOGIN ="登录首页_显示登录首页弹窗";
    /**
     * This mirrors the A_ quick, email and social entries, but it has no email-login finish,
     * register or forget-password labels.
     */
    String S_C_QUICK_LOGIN ="登录首页_点击游客登录";
    String S_F_QUICK_LOGIN ="登录首页_完成游客登录";
    String S_C_EMAIL_LOGIN ="登录首页_点击邮箱登录";

    String S_C_FACEBOOK_LOGIN ="登录首页_点击Facebook登录";
    String S_C_GOOGLE_LOGIN ="登录首页_点击Google登录";
    String S_F_FACEBOOK_AUTH ="登录首页_完成Facebook授权";
    String S_F_GOOGLE_AUTH ="登录首页_完成Google授权";
    String S_F_FACEBOOK_LOGIN ="登录首页_完成Facebook登录";
    String S_F_GOOGLE_LOGIN ="登录首页_完成Google登录";
    String S_FACEBOOK_LOGIN_CANCEL ="登录首页_取消Facebook授权";
    String S_GOOGLE_LOGIN_CANCEL ="登录首页_取消Google授权";
    String S_FACEBOOK_LOGIN_FAIL ="登录首页_Facebook授权失败";
    String S_GOOGLE_LOGIN_FAIL ="登录首页_Google授权失败";

    // 账号管理
    String M_C_MODIFY_PASSWORD ="账号管理_点击密码修改";
    /**
     * Each account-management action has a click label (M_C_) and a matching finish label (M_F_).
     */
    String M_C_EMAIL_BIND ="账号管理_点击邮箱绑定";
    String M_C_FACEBOOK_BIND ="账号管理_点击Facebook绑定";
    String M_C_GOOGLE_BIND ="账号管理_点击Google绑定";
    String M_C_LOGOUT ="账号管理_点击退出登录";

    String M_F_MODIFY_PASSWORD ="账号管理_完成密码修改";
    String M_F_EMAIL_BIND ="账号管理_完成邮箱绑定";
    String M_F_FACEBOOK_BIND ="账号管理_完成Facebook绑定";
    String M_F_GOOGLE_BIND ="账号管理_完成Google绑定";
    String M_F_LOGOUT ="账号管理_完成退出登录";

    // 绑定邮箱提示
    String EMAIL_BIND_SHOW ="绑定邮箱提示_显示提示";
    String EMAIL_BIND_C_SURE ="绑定邮箱提示_点击绑定";
    String EMAIL_BIND_C_NEGATIVE ="绑定邮箱提示_点击暂不绑定";

    // 账号注销提示
    String REMOVE_ACCOUNT_SHOW ="账号注销提示_显示提示";
    String REMOVE_ACCOUNT_C_REVERT ="账号注销提示_点击注销撤回";
    String REMOVE_ACCOUNT_CONTINUE ="账号注销提示_点击继续";
    String REMOVE_ACCOUNT_F_REVERT ="账号注销提示_完成注销撤回";

    // 外部触发
    String EXTERNAL_SHOW_ACCOUNT_MANAGER ="外部触发_显示账号管理";
    String EXTERNAL_F_LOGOUT ="外部触发_完成退出登录";

    // 角色
    String ROLE_ENTER_GAME ="角色进入游戏";
    String CREATE_ROLE ="创建角色成功";
    String ROLE_LEVEL_NORMAL ="角色等级达标";

    // 本地化
    String LOCAL_QUERY_PRICE_SUCCESS ="本地化_查询币种成功";
    String LOCAL_QUERY_PRICE_ERROR ="本地化_查询币种失败";

    // GP商店
    String PAY_GET_GPB_SKU_SUCCESS ="支付_完成GPB商品ID获取";
    /**
     * The purchase path moves from SKU lookup through service availability, order creation,
     * payment, receipt upload (verify) and receipt consume, with a success and a fail label at
     * each step.
     */
    String PAY_GET_GPB_SKU_FAIL ="支付_GPB商品ID获取失败";
    String PAY_GPB_SERVICE_AVAILABLE ="支付_GPB服务可用";
    String PAY_GPB_SERVICE_UNAVAILABLE ="支付_购买时GPB服务不可用";
    String PAY_GPB_PAY_CANCEL ="支付_取消GPB付款";
    /**
     * The Java name says GO order, while the text says GPB payment order.
     */
    String PAY_CREATE_GO_ORDER_SUCCESS ="支付_完成GPB支付订单获取";
    String PAY_CREATE_GO_ORDER_FAIL ="支付_GPB支付订单获取失败";
    String PAY_GPB_PAY_SUCCESS ="支付_完成GPB付款";
    String PAY_GPB_PAY_FAIL ="支付_GPB付款失败";
    String PAY_GPB_PURCHASE_VERIFY_SUCCESS ="支付_完成GPB支付票据上传";
    String PAY_GPB_PURCHASE_VERIFY_FAIL ="支付_GPB票据上传失败";
    String PAY_GPB_PURCHASE_CONSUME_SUCCESS ="支付_完成GPB支付票据消费";
    String PAY_GPB_PURCHASE_CONSUME_FAIL ="支付_GPB票据消费失败";
    String PAY_INVOKE_PAY_METHOD ="支付_调用支付接口";
    String URL_NOT_AVAILABLE ="URL无法访问";

    // 补单
    String GPB_START_UP_PURCHASE_START ="支付_GPB启动时进行补单";
    /**
     * Order recovery has the same verify/consume steps twice. GPB_START_UP_ covers recovery run at
     * startup, and GPB_LAST_ covers recovery run when a new purchase begins.
     */
    String GPB_START_UP_PURCHASE_VERIFY_SUCCESS ="支付_GPB启动时票据验证成功";
    String GPB_START_UP_PURCHASE_VERIFY_FAIL ="支付_GPB启动时票据验证失败";
    String GPB_START_UP_PURCHASE_CONSUME_SUCCESS ="支付_GPB启动时票据消费成功";
    String GPB_START_UP_PURCHASE_CONSUME_FAIL ="支付_GPB启动时票据消费失败";
    String GPB_LAST_PURCHASE_START ="支付_GPB购买时启动补单";
    String GPB_LAST_PURCHASE_VERIFY_SUCCESS ="支付_GPB购买时补单票据验证成功";
    String GPB_LAST_PURCHASE_VERIFY_FAIL ="支付_GPB购买时补单票据验证失败";
    String GPB_LAST_PURCHASE_CONSUME_SUCCESS ="支付_GPB购买时补充票据消费成功";
    String GPB_LAST_PURCHASE_CONSUME_FAIL ="支付_GPB购买时补单票据消费失败";

    String GPB_EMPTY_ORDER_ID_PURCHASE ="支付_GPB票据关联订单号为空";

    // 预注册
    String PRE_REGISTER_PURCHASE_QUERY_START ="预注册_票据查询开始";
    /**
     * Pre-registration receipts go through query, then patching (with empty-role and empty-result
     * labels), then verify, consume and sending the reservation gift.
     */
    String PRE_REGISTER_PURCHASE_QUERY_SUCCESS ="预注册_票据查询成功";
    String PRE_REGISTER_PURCHASE_QUERY_EMPTY ="预注册_票据查询为空";
    String PRE_REGISTER_PURCHASE_QUERY_FAIL ="预注册_票据查询失败";
    String PRE_REGISTER_PURCHASE_QUERY_CACHE ="预注册_票据查询到缓存";
    String PRE_REGISTER_PURCHASE_PATCH_ROLE_EMPTY ="预注册_票据补单时角色为空";
    String PRE_REGISTER_PURCHASE_PATCH_EMPTY ="预注册_票据补单时为空";
    String PRE_REGISTER_PURCHASE_PATCH_START ="预注册_票据补单开始";
    String PRE_REGISTER_PURCHASE_VERIFY_SUCCESS ="预注册_票据验证成功";
    String PRE_REGISTER_PURCHASE_VERIFY_FAIL ="预注册_票据验证失败";
    String PRE_REGISTER_PURCHASE_CONSUME_SUCCESS ="预注册_票据消费成功";
    String PRE_REGISTER_PURCHASE_CONSUME_FAIL ="预注册_票据消费失败";
    String PRE_REGISTER_PURCHASE_SEND_START ="预注册_领取预约礼包开始";
    /**
     * This tutorial-complete label, like the role labels, carries no section prefix.
     */
    String NEW_STEP_COMPLETE="新手引导完成";

}
