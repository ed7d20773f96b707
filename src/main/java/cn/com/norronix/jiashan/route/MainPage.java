/*
 * Holds the route path strings the app navigates by, grouped into nested interfaces by leading
 * segment. Each group builds its paths by appending a suffix to its own URI_PREFIX, so URI_LOGIN
 * resolves to "/public/login". The leading segment matters to routing: LoginedInterceptor lets
 * most paths under "/public" through without login, and BindSsnInterceptor checks card binding for
 * every path under "/realName".
 */
package cn.com.norronix.jiashan.route;

public class MainPage {

    /**
     * Holds the custom-scheme marker that UriReplaceServiceImpl matches incoming URIs against.
     */
    public interface ProtocolUri {
        String URI_PREFIX = "ep-rs:/";
        String URI_START = "/app";
    }

    /**
     * Paths here start with "/public", which LoginedInterceptor treats as reachable without login,
     * except the web page when its url asks for login or realName permissions; changing URI_PREFIX
     * moves every member out of that rule.
     */
    public interface POvert {
        //类路由前缀
        String URI_PREFIX = "/public";
        //首次安装应用启动首页
        String URI_GUIDE = URI_PREFIX + "/guide";
        //登陆
        String URI_LOGIN = URI_PREFIX + "/login";
        //注册
        String URI_REGISTER = URI_PREFIX + "/register";
        //注册成功
        String URI_REGISTER_SUCCESS = URI_PREFIX + "/register_success";
        //预登陆
        String URI_PRE_LOGIN = URI_PREFIX + "/pre_login";
        //忘记密码
        String URI_LOGIN_FORGETLOGINPASSWORD = URI_PREFIX + "/login/forgetloginpassword";
        //账号设置
        String URI_ACCOUNT_SET = URI_PREFIX + "/AccountSet";
        //账号信息
        String URI_USERINFO = URI_PREFIX + "/UserInfo";
        //绑定社保卡
        String URI_BIND_SMCARD = URI_PREFIX + "/bindsmcard";
        //找回密码
        String URI_GETBACK_PWD = URI_PREFIX + "/GetbackPwd";
        //更换绑定手机号
        String URI_CHANGE_MOBILE = URI_PREFIX + "/ChangeMobile";
        //修改密码
        String URI_CHANGE_PWD = URI_PREFIX + "/ChangePwd";
        //app地址解析
        String URI_RS_MAP = URI_PREFIX + "/rsMap";
        //app查询搜索
        String URI_SEARCH_CONTENT = URI_PREFIX + "/searchContent";
        //二级细分服务
        String URI_SERVERSON = URI_PREFIX + "/serviceSon";
        //首页机构详情
        String URI_INSTITUTION_DETAIL = URI_PREFIX + "/institution/detail";
        //营业厅
        String URI_WORK_HALL = URI_PREFIX + "/workHall";
    }

    /**
     * Service paths start with "/service", outside "/public", so LoginedInterceptor sends a user
     * who is not logged in to the login page first when a current activity exists.
     */
    public interface PService {
        //类路由前缀
        String URI_PREFIX = "/service";
        //咨询
        String URI_SERVICE_CONSULT = URI_PREFIX + "/serviceConsult";
        //设置支付密码请求短信
        String URI_SETTING_PAYPASSWORDINIT = URI_PREFIX + "/ForgetPaymentPassword";

        /**
         * Resolves to "/service/manageHome".
         */
        String URI_MANAGE_HOME = URI_PREFIX + "/manageHome";
    }


    /**
     * 实名模块路由
     */
    public interface PRealName {
        /**
         * Every path in this group starts with "/realName", the prefix
         * BindSsnInterceptor.needSsnModule tests, so all of them require a bound card when the
         * user needs one.
         */
        String URI_PREFIX = "/realName";

        //关联我的家人
        String URI_MANAGE_RELATIVES = URI_PREFIX + "/manageRelatives";
        //我的家庭成员验证
        String URI_VERIFY_PENSION = URI_PREFIX + "/verifyPension";
        //实名认证0 未绑定
        String URI_OTHINS = URI_PREFIX + "/othins";
        //绑定亲属
        String URI_BIND_RELATIVES = URI_PREFIX + "/bindRelatives";
        //网办业务1
        String URI_WORK_PAGE = URI_PREFIX + "/workPage";
        //显示家庭成员
        String URI_FAMAUTH2 = URI_PREFIX + "/famauth2";
        //确认信息
        String URI_FAMAUTH3 = URI_PREFIX + "/famauth3";
        //家庭实名认证协议
        String URI_FAMAUTHAGREEMENT = URI_PREFIX + "/famauthagreement";
        //家庭实名认证 授权
        String URI_FAMILYAUTHORIZE = URI_PREFIX + "/familyAuthorize";
        //社保卡挂失
        String URI_SSNLOSS = URI_PREFIX + "/ssnLoss";

    }

    /**
     * Paths under "/user" fall outside "/public" and so need login before LoginedInterceptor lets
     * them through.
     */
    public interface PUser {
        //我的
        String URI_PREFIX = "/user";
        //账户设置
        String URI_SETTING = URI_PREFIX + "/setting";
        //更换绑定手机号
        String URI_UPDATE_PHONE = URI_PREFIX + "/updatePhone";
        //验证身份
        String URI_VERIFY_IDENTITY = URI_PREFIX + "/verifyIdentity";
        //重新设置密码
        String URI_SETTING_GESTURE = URI_PREFIX + "/setting/fingerprint_gesture/gesture";
        //指纹手势设置（设置页面）
        String URI_SETTING_FINGERPRINT_GESTURE = URI_PREFIX + "/setting/fingerprint_gesture";

        /**
         * Nested under the fingerprint and gesture settings path, giving
         * "/user/setting/fingerprint_gesture/fingerprint".
         */
        String URI_SETTING_FINGERPRINT = URI_PREFIX + "/setting/fingerprint_gesture/fingerprint";

        //找回手势密码
        String URI_FORGET_GESTURE_PWD = URI_PREFIX + "/forget/gesture_pwd";
        //修改地址
        String URI_UPDATE_ADDRESS = URI_PREFIX + "/update/address";
        //账户认证
        String URI_ACCOUNTAUTH = URI_PREFIX + "/accountAuth";
        //消息中心
        String URI_MESSAGE_CENTER = URI_PREFIX + "/messageCenter";
        //(私信)消息列表
        String URI_MESSAGE_PRIVATE = URI_PREFIX + "/messagePrivate";
        //(公共)消息列表
        String URI_MESSAGE_PUBLIC = URI_PREFIX + "/messagePublic";
        //消息详情
        String URI_MESSAGE = URI_PREFIX + "/message";
        //消息详情
        String URI_MESSAGE_DETAIL = URI_PREFIX + "/messageDetail";
        //消息详情
        String URI_MESSAGE_DETAIL2 = URI_PREFIX + "/messageDetail2";
        //绑定社保卡
        String URI_BIND_SSN = URI_PREFIX + "/bindSsn";
        //修改支付密码
        String URI_SETTING_PAYPASSWORDCHANGE = URI_PREFIX + "/setting/change/paypassword";

        String URI_OPERATION_NETWORK = URI_PREFIX + "/OperationNetwork";

        String URI_OPERATION_NETWORK_DETAILS = URI_PREFIX + "/OperationNetworkDetails";

        /**
         * Resolves to "/user/profile".
         */
        String URI_PROFILE = URI_PREFIX + "/profile";
    }

    /**
     * 扫码页面地址
     */
    public static final String URI_SCAN = "/public/scan";

    /**
     * 手势锁设置页面地址
     */
    public static final String URI_MAIN_GESTURE_LOCK = "/public/gesture";

    /**
     * 指纹锁设置页面地址
     */
    public static final String URI_MAIN_FINGERPRINT_LOCK = "/public/fingerprint";

    /**
     * app地址
     */
    public static final String URI_MAIN_NAVIGATION = "/public/navigation";

    /**
     * webView初始
     */
    public static final String URI_WEB = "/public/web";
}
