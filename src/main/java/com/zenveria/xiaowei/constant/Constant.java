/*
 * Holds process-wide mutable state in static fields, along with the fixed server endpoints the app
 * calls. Fields such as token, userid, Iphone, realname and the page-lock values are plain statics
 * that any code can read or overwrite, so the last writer wins. centerBean is created once when
 * the class loads and is shared by reference, while homeBean stays null until something assigns
 * it. The endpoint strings are final, and some pairs point at the same script: CHECKMSM and
 * CREMSG, and also CHECKMSG_NOR and JIEBANGMsg.
 */
package com.zenveria.xiaowei.constant;

import com.zenveria.xiaowei.bean.HomeBean;
import com.zenveria.xiaowei.bean.PersonCenterBean;

/**
 * Every member is static, so an instance of this class carries no state of its own.
 */
public class Constant {
	// 发布token
	public static String token = "";
	// 注册 民生或超
	public static String whichCredit = "";
	// 初始化界面的tab
	public static int whichTab = 1;
	public static boolean isBank = false;
	/**
	 * Null until some code assigns it, so readers have to check before using it.
	 */
	public static HomeBean homeBean;
	// 用户名
	public static String userid = "";
	// 用户手机号
	public static String Iphone = "";
	/**
	 * A single shared PersonCenterBean created at class load. Every reader sees the same instance
	 * until a new bean is assigned here.
	 */
	public static PersonCenterBean centerBean = new PersonCenterBean();
	/**
	 * These are separate from centerBean's realName and ID, so setting one does not update the
	 * other.
	 */
	public static String realname = "";
	public static String IDNum = "";
	// 点击调用系统拍照的图像存储名
	public static String fileNamefont = "";
	/**
	 * Starts empty, like fileNamefont. It keeps the last value written until something overwrites
	 * it.
	 */
	public static String fileNamebe = "";
	/**
	 * Reads as true until some code sets it to false.
	 */
	public static boolean isNetWorkAble = true;
	/**
	 * 页面锁定标识
	 */
	public static boolean isPageLock = false;
	public static boolean isLock = false;
	/**
	 * 页面锁定密码
	 */
	public static String pageLockPassword = "";
	/**
	 * 页面url
	 */
	public static String PageUrl = "";
	
	
	// 首页信息
	public final static String HOME = "https://app2.lending.example:809/index.php";
	// 获取个人信息
	public final static String USERMESSAGE = "https://app2.lending.example:809/user.php";
	// 登录
	public final static String LOGIN = "https://app2.lending.example:809/loginpost3.php";
	// 注册
	public final static String REGIST = "https://app2.lending.example:809/regpost3.php";
	// 重置密码-发送短信
	public final static String REPASSWORD_BEFORE = "https://app2.lending.example:809/forgotpass3.php";
	// 重置密码-修改密码
	public final static String REPASSWORD_AFTER = "https://app2.lending.example:809/passpost.php";
	// 交易密码
	public final static String REBUYPASSWORD = "https://app2.lending.example:809/jypasspost.php";
	// 提交推送
	public final static String PUSHRETURN = "https://web.lending.example/PushToken.aspx";
	// 获取投资信息接口
	public final static String INVESTMENTMESSAGE = "https://app2.lending.example:809/touzi.php";
	// 获取投资详情接口
	public final static String INVESTMENTDETAIL = "https://app2.lending.example:809/touziinfo.php";
	// 获取团队信息接口
	public final static String FRIENDSMESSAGE = "https://app2.lending.example:809/friendpost.php";
	// 获取我的投资信息
	public final static String MYBIDS = "https://app2.lending.example:809/mytoubiaopost.php";
	// 获取我的借款信息
	public final static String MYLOAN = "https://app2.lending.example:809/myborrow.php";
	// 获取我的投资详情
	public final static String MYTOUBIAOJILU = "https://app2.lending.example:809/toubiaolog.php";
	// 获取我的现金信息
	public final static String MYLOANCASH = "https://app2.lending.example:809/mymoney.php";
	// 网页二维码
	public final static String WEBAPP = "https://web.lending.example/Gateway?appType=99&version=2.0&isJson=1";
	// 个人中心
	public final static String PERSIONCENTER = "https://app2.lending.example:809/userall.php";

	// 申请绑定手机
	public final static String BINDPHONE = "https://app2.lending.example:809/phonepost.php";
	// 验证码
	public final static String CHECKMSM = "https://app2.lending.example:809/smscheck.php";
	// 解绑绑定手机
	public final static String UNBINDPHONE = "https://app2.lending.example:809/delphonepost.php";
	// 绑定银行卡
	public final static String BINDCARD = "https://app2.lending.example:809/bankpost.php";
	// 提现
	public final static String GETCASH = "https://app2.lending.example:809/tixianpost.php";
	// 获取验证码
	public final static String SENDMSG = "https://app2.lending.example:809/smspost.php";
	// 验证码验证
	public final static String CREMSG = "https://app2.lending.example:809/smscheck.php";
	// 真实姓名认证
	public final static String CONFIRMNAME = "https://www.lending.example/data/rzpost.php";
	// 身份证拍照上传
	public final static String SENGPICTURE = "https://app2.lending.example:809/txpost.php";
	/**
	 * Same script name as SENGPICTURE, but on a different host and port.
	 */
	public final static String pic = "https://www.lending.example/data/txpost.php";
	// 投资确认
	public final static String CONFIRMINVEST = "https://app2.lending.example:809/touzipost.php";
	// 解除绑定验证手机
	public final static String CHECKMSG_NOR = "https://app2.lending.example:809/delsmspost.php";
	// 解绑绑定手机，获取验证码
	public final static String JIEBANGMsg = "https://app2.lending.example:809/delsmspost.php";
	public final static String CHECKMSMFORTOUZI = "https://app2.lending.example:809/checksmstouzi.php";
	// 获取预约信息
	public final static String RESERVATION = "https://app2.lending.example:809/yypost.php";
	// 获取充值的信息
	public final static String HCONGZHI = "https://app2.lending.example:809/baofoopost4.php";
}
