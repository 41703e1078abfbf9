// Stand-in for the platform's server: the state it keeps in memory (accounts, sessions, SMS codes, loans,
// investments, money and its ledger, notices, bookings, pending recharge orders), its seed, and the answer of
// each path the app calls (see README.md), worked out from what was sent and what is held.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Platform {
	static final String HOST = "https://www.lending.example";
	static final String[] BANKS = { "中信银行", "建设银行", "工商银行", "农业银行", "招商银行", "交通银行", "中国银行", "兴业银行",
			"浦发银行", "民生银行", "平安银行", "邮政银行", "光大银行", "华夏银行", "广发银行", "其它银行" };
	static final String[] REPAY = { "", "按月等额本息", "按季分期还款", "到期还本付息", "按月付息到期还本" };
	static final String[] KIND = { "", "抵押标", "信用标" };
	static final double REWARD = 10, FEE = 2;
	static final long DAY = 86400000L;

	static class User {
		int id;
		String name, pwd, trade, phone = "", token, realName = "", idNo = "", bank = "", card = "", location = "";
		String userType = "1";
		boolean vip;
		int realState = -1, avatarN;
		byte[] avatar, fore, back;
		double avail, recharged, pendingOut, rewards, credit;
		User inviter;
		long regTime;
		final List<Map<String, Object>> ledger = new ArrayList<>();
	}

	static class Loan {
		int id, type, term, repay, paid, cp, tip1, tip2, tip3, tip4, tip5;
		String title, desc;
		double amount, apr;
		User borrower;
		long start;
	}

	static class Inv {
		User user;
		Loan loan;
		double money;
		long time;
	}

	final List<User> users = new ArrayList<>();
	final List<Loan> loans = new ArrayList<>();
	final List<Inv> invs = new ArrayList<>();
	final List<String[]> notices = new ArrayList<>(); // id, title, content, time
	final Map<String, User> tokens = new HashMap<>();
	final Map<String, Object[]> tags = new HashMap<>(); // tag -> phone, code, owner (delsmspost) or null
	final Map<String, String> smsLog = new HashMap<>();
	final Map<String, Object[]> orders = new HashMap<>(); // TransID -> user, yuan
	final List<String> bookings = new ArrayList<>();
	final Random random = new Random();
	String webPage, version;

	Platform() {
		seed();
	}

	// ---- seed ----

	void seed() {
		users.clear();
		loans.clear();
		invs.clear();
		notices.clear();
		tokens.clear();
		tags.clear();
		smsLog.clear();
		orders.clear();
		bookings.clear();
		webPage = null;
		version = "V" + appVersion();
		long now = System.currentTimeMillis();
		long week = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		long thisWeek = week + (now - week) / 2, lastWeek = week - 3 * DAY;
		User borrower = addUser("borrower", "borrow123", "13800000001", now - 200 * DAY);
		User investor = addUser("investor", "invest123", "13800000002", now - 150 * DAY);
		User lucky = addUser("lucky", "lucky123", "13800000003", now - 60 * DAY);
		borrower.credit = 1000000;
		investor.vip = true;
		investor.userType = "20";
		investor.realName = "张三";
		investor.idNo = "110101199001011234";
		investor.realState = 1;
		investor.bank = BANKS[2];
		investor.card = "6222000011112222";
		investor.location = "北京市朝阳支行";
		Loan l1 = addLoan("车辆抵押借款", 1, 3, 30000, 1, 12, 1, now - 5 * DAY, 1, -1, -1);
		Loan l2 = addLoan("个人信用借款", 2, 6, 80000, 2, 13.5, 1, now - 10 * DAY, 2, 3, -1);
		Loan l3 = addLoan("房产抵押借款", 1, 12, 200000, 3, 11, 1, now - 40 * DAY, 5, -1, -1);
		Loan l4 = addLoan("企业经营借款", 2, 24, 600000, 4, 15, 2, now - 2 * DAY, 4, 2, -1);
		Loan l5 = addLoan("短期周转借款", 2, 3, 20000, 1, 10, 1, now - 100 * DAY, -1, -1, -1);
		addLoan("装修信用借款", 2, 12, 50000, 1, 12.5, 1, now - DAY, 4, -1, -1);
		deposit(investor, 214500, now - 100 * DAY);
		invest(investor, l5, 20000, now - 99 * DAY);
		invest(investor, l3, 150000, now - 35 * DAY);
		l5.paid = 3;
		for (Inv i : new ArrayList<>(invs)) {
			if (i.loan != l5) continue;
			i.user.avail += i.money + interest(l5, i.money);
			book(i.user, 0, "回款", i.money + interest(l5, i.money), l5.title + " 本息", now - 9 * DAY);
		}
		deposit(lucky, 83000, now - 30 * DAY);
		invest(lucky, l3, 50000, lastWeek);
		invest(lucky, l2, 20000, lastWeek + 3600000);
		invest(investor, l1, 15000, thisWeek);
		invest(lucky, l1, 5000, thisWeek + 60000);
		deposit(borrower, 1000, now - 30 * DAY);
		addNotice("平台系统升级公告", "本周六 00:00-06:00 系统升级，期间暂停充值和提现。", now - 2 * DAY);
		addNotice("新标预告", "本周将发布两个抵押标，敬请关注。", now - 6 * DAY);
		addNotice("春节放假安排", "春节期间提现顺延至节后第一个工作日处理。", now - 40 * DAY);
	}

	/** The app's versionName from the manifest (the server knows the current release). */
	static String appVersion() {
		try {
			Matcher m = Pattern.compile("versionName=\"([^\"]+)\"")
					.matcher(new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8));
			return m.find() ? m.group(1) : "1.0";
		} catch (Exception e) {
			return "1.0";
		}
	}

	User addUser(String name, String pwd, String phone, long time) {
		User u = new User();
		u.id = 1000 + users.size() + 1;
		u.name = name;
		u.pwd = u.trade = pwd;
		u.phone = phone;
		u.regTime = time;
		users.add(u);
		return u;
	}

	Loan addLoan(String title, int type, int term, double amount, int repay, double apr, int cp, long start, int t1, int t2, int t3) {
		Loan l = new Loan();
		l.id = loans.size() + 1;
		l.title = title;
		l.type = type;
		l.term = term;
		l.amount = amount;
		l.repay = repay;
		l.apr = apr;
		l.cp = cp;
		l.start = start;
		l.tip1 = t1;
		l.tip2 = t2;
		l.tip3 = t3;
		l.tip4 = l.tip5 = -1;
		l.borrower = users.get(0);
		l.desc = title + "：借款人" + (cp == 1 ? "个人" : "企业") + "，借款 " + f2(amount) + " 元，期限 " + term + " 个月，"
				+ REPAY[repay] + "。资料已审核。";
		loans.add(l);
		return l;
	}

	void addNotice(String title, String content, long time) {
		notices.add(new String[] { String.valueOf(notices.size() + 1), title, content, String.valueOf(time) });
	}

	// ---- money ----

	void book(User u, int dir, String type, double much, String remark, long time) {
		u.ledger.add(o("blocking", f2(u.pendingOut), "collection", f2(waiting(u)), "date", day(time, true), "much",
				f2(much), "num", f2(u.avail), "remark", remark, "type", type, "typeID", dir));
	}

	void deposit(User u, double yuan, long time) {
		u.avail += yuan;
		u.recharged += yuan;
		book(u, 0, "充值", yuan, "在线充值", time);
	}

	void invest(User u, Loan l, double money, long time) {
		Inv i = new Inv();
		i.user = u;
		i.loan = l;
		i.money = money;
		i.time = time;
		u.avail -= money;
		invs.add(i);
		book(u, 1, "投标", money, "投资 " + l.title, time);
	}

	String issue(User u) {
		u.token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
		tokens.put(u.token, u);
		return u.token;
	}

	User user(String name) {
		for (User u : users)
			if (u.name.equals(name)) return u;
		return null;
	}

	double raised(Loan l) {
		double s = 0;
		for (Inv i : invs)
			if (i.loan == l) s += i.money;
		return s;
	}

	boolean full(Loan l) {
		return raised(l) >= l.amount - 0.005;
	}

	static int periods(Loan l) {
		return l.repay == 3 ? 1 : l.term;
	}

	static double interest(Loan l, double money) {
		return money * l.apr / 100 * l.term / 12;
	}

	int received(Loan l) {
		return full(l) ? Math.min(l.paid, periods(l)) : 0;
	}

	long fullTime(Loan l) {
		long t = l.start;
		for (Inv i : invs)
			if (i.loan == l) t = Math.max(t, i.time);
		return t;
	}

	long due(Loan l, int k) {
		LocalDateTime d = LocalDateTime.ofInstant(Instant.ofEpochMilli(fullTime(l)), ZoneId.systemDefault());
		return d.plusMonths(l.repay == 3 ? l.term : k).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/** Principal and interest still to come to the user from investments. */
	double waiting(User u) {
		double s = 0;
		for (Inv i : invs)
			if (i.user == u) s += (i.money + interest(i.loan, i.money)) * (periods(i.loan) - received(i.loan)) / periods(i.loan);
		return s;
	}

	String oc(Loan l) {
		return full(l) ? "100%" : (int) Math.floor(raised(l) * 100 / l.amount) + "%";
	}

	// ---- answers ----

	Map<String, Object> answer(String path, Map<String, String> q) {
		User u = auth(q);
		switch (path) {
		case "/loginpost3.php": {
			User a = user(unb64(v(q, "userName")));
			if (a == null || !a.pwd.equals(v(q, "password"))) return data(1, "message", "账号或密码错误");
			return data(0, "token", issue(a), "message", "登录成功");
		}
		case "/index.php": {
			double total = 0;
			for (Inv i : invs) total += i.money;
			return data(0, "message", "ok", "COPAI", "Copyright © 小微贷", "TotalLoans", f2(total), "VN", version,
					"VNLink", HOST + "/page/download", "OtherPic",
					Arrays.asList(HOST + "/img/banner1.png", HOST + "/img/banner2.png", HOST + "/img/banner3.png"),
					"OtherUrl", Arrays.asList(HOST + "/page/banner1", HOST + "/page/banner2", ""));
		}
		case "/Gateway":
			return top(data(0), webPage == null ? new ArrayList<>() : List.of(o("PageUrl", webPage)));
		case "/smspost.php": {
			String phone = v(q, "Iphone").trim();
			if (!phone.matches("1\\d{10}")) return data(1, "message", "手机号码格式错误");
			return data(0, "smsTagData", sms(phone, null), "message", "验证码已发送");
		}
		case "/regpost3.php": {
			String name = unb64(v(q, "Account")).trim(), pwd = v(q, "Password"), phone = v(q, "Iphone").trim();
			if (name.isEmpty() || pwd.isEmpty()) return data(1, "message", "用户名和密码不能为空");
			for (User x : users)
				if (x.phone.equals(phone)) return data(2, "message", "该手机号已注册");
			if (!smsOk(q, phone, null)) return data(1, "message", "验证码错误");
			if (user(name) != null) return data(3, "message", "用户名已存在");
			User n = addUser(name, pwd, phone, System.currentTimeMillis());
			String fri = unb64(v(q, "friId")).trim();
			for (User x : users)
				if (x != n && !fri.isEmpty() && (x.name.equals(fri) || String.valueOf(x.id).equals(fri))) n.inviter = x;
			if (n.inviter != null) {
				n.inviter.avail += REWARD;
				n.inviter.rewards += REWARD;
				book(n.inviter, 0, "邀请奖励", REWARD, "邀请好友 " + name, n.regTime);
			}
			return data(0, "message", "注册成功", "token", issue(n));
		}
		case "/forgotpass3.php": {
			User a = user(unb64(v(q, "Account")).trim());
			String phone = v(q, "Iphone").trim();
			if (a == null || !a.phone.equals(phone) || !smsOk(q, phone, null) || v(q, "Password").isEmpty())
				return data(1, "message", "验证码错误");
			a.pwd = v(q, "Password");
			return data(0, "token", issue(a), "message", "密码已重置");
		}
		case "/LoginOut.aspx":
			for (User x : users)
				if (String.valueOf(x.id).equals(v(q, "userID"))) {
					x.token = null;
					return data(0, "message", "已退出");
				}
			return data(1, "message", "用户不存在");
		case "/touzi.php": {
			List<Object> list = new ArrayList<>();
			for (Loan l : loans)
				if (match(v(q, "biaoType"), l.type) && match(v(q, "loanPeriod"), band(l.term, 3, 6, 12))
						&& match(v(q, "loanMoney"), band(l.amount, 50000, 100000, 500000)) && match(v(q, "repayment"), l.repay))
					list.add(loan(l, false));
			return data(0, "money", list);
		}
		case "/touziinfo.php":
			for (Loan l : loans)
				if (String.valueOf(l.id).equals(v(q, "ID"))) return data(0, "money", List.of(loan(l, true)));
			return data(1, "message", "标的不存在");
		case "/Leaderboard.aspx":
			return top(data(0), ranking("2".equals(v(q, "leaderboardType")) ? 1 : 0));
		case "/Announcement.aspx": {
			List<Object> list = new ArrayList<>();
			int page = Math.max(1, parse(v(q, "pageIndex"), 1));
			for (int i = (page - 1) * 10; i < Math.min(notices.size(), page * 10); i++) {
				String[] n = notices.get(i);
				list.add(o("id", n[0], "title", b64(n[1]), "content", b64(n[2]), "dateTime", b64(day(Long.parseLong(n[3]), false)),
						"url", b64(HOST + "/page/notice-" + n[0])));
			}
			return top(data(0), list);
		}
		case "/smscheck.php":
			return smsOk(q, v(q, "Iphone").trim(), null) ? data(0, "message", "ok") : data(1, "message", "验证码错误");
		case "/yypost.php":
			bookings.add(unb64(v(q, "RealName")) + "|" + v(q, "Iphone") + "|" + v(q, "LP") + "|" + v(q, "LA") + "|"
					+ unb64(v(q, "contents")));
			return data(0, "message", "预约成功");
		case "/paynotify.php": {
			Object[] order = "success".equals(v(q, "result")) ? orders.remove(v(q, "TransID")) : null;
			if (order == null) return data(1, "message", "无此待付订单");
			deposit((User) order[0], (Double) order[1], System.currentTimeMillis());
			return data(0, "message", "ok");
		}
		}
		if (!path.matches("/(data/)?[a-z0-9]+\\.php")) return null;
		if (u == null) return data(-1, "message", "账号在其他设备登陆，请重新登录");
		return member(path, q, u);
	}

	/** Paths that need a valid token. */
	Map<String, Object> member(String path, Map<String, String> q, User u) {
		switch (path) {
		case "/passpost.php":
			if (!u.pwd.equals(v(q, "oldPassword"))) return data(1, "message", "原密码错误");
			if (v(q, "newPassword").isEmpty()) return data(1, "message", "新密码不能为空");
			u.pwd = v(q, "newPassword");
			return data(0, "token", issue(u), "message", "修改成功");
		case "/jypasspost.php":
			if (!u.trade.equals(v(q, "oldPassword"))) return data(1, "message", "原交易密码错误");
			if (v(q, "newPassword").isEmpty()) return data(1, "message", "新密码不能为空");
			u.trade = v(q, "newPassword");
			return data(0, "message", "修改成功");
		case "/userall.php":
			return userall(u);
		case "/data/txpost.php":
			u.avatar = Base64.getMimeDecoder().decode(v(q, "image"));
			if (u.avatar.length == 0) return data(1, "message", "图片为空");
			u.avatarN++;
			return data(0, "message", "头像已更新");
		case "/phonepost.php": {
			String phone = v(q, "Iphone").trim();
			if (!smsOk(q, phone, null)) return data(1, "message", "验证码错误");
			for (User x : users)
				if (x != u && x.phone.equals(phone)) return data(1, "message", "该手机号已被绑定");
			u.phone = phone;
			return data(0, "message", "绑定成功");
		}
		case "/delsmspost.php":
			if (u.phone.isEmpty()) return data(1, "message", "未绑定手机");
			return data(0, "smsTagData", sms(u.phone, u), "message", "验证码已发送");
		case "/delphonepost.php":
			if (u.phone.isEmpty() || !smsOk(q, u.phone, u)) return data(1, "message", "验证码错误");
			u.phone = "";
			return data(0, "message", "解绑成功");
		case "/bankpost.php": {
			int b = parse(v(q, "bank"), 0);
			if (v(q, "bankCard").trim().isEmpty() || b < 1 || b > BANKS.length) return data(1, "message", "银行卡信息不完整");
			u.bank = BANKS[b - 1];
			u.card = v(q, "bankCard").trim();
			u.location = unb64(v(q, "location"));
			return data(0, "message", "绑定成功");
		}
		case "/data/rzpost.php":
			if (unb64(v(q, "realName")).trim().isEmpty() || v(q, "ID").trim().isEmpty()) return data(1, "message", "信息不完整");
			u.realName = unb64(v(q, "realName")).trim();
			u.idNo = v(q, "ID").trim();
			u.fore = Base64.getMimeDecoder().decode(v(q, "foreImage"));
			u.back = Base64.getMimeDecoder().decode(v(q, "backImage"));
			u.realState = 0;
			return data(0, "message", "已提交，等待审核");
		case "/tixianpost.php": {
			if (!u.trade.equals(v(q, "tradingPassword").trim())) return data(2, "message", "交易密码错误");
			if (u.card.isEmpty()) return data(1, "message", "请先绑定银行卡");
			double m = money(v(q, "money"));
			if (!(m >= 100)) return data(1, "message", "提现金额不能少于100元");
			if (m > u.avail + 0.005) return data(1, "message", "可用余额不足");
			long now = System.currentTimeMillis();
			u.avail -= m;
			u.pendingOut += m;
			book(u, 1, "提现", m - FEE, "提现至" + u.bank + "，待审核", now);
			book(u, 1, "提现手续费", FEE, "提现手续费", now);
			return data(0, "message", "提现申请已提交，等待审核");
		}
		case "/baofoopost4.php": {
			double yuan = money(v(q, "OrderMoney")) / 100;
			if (!(yuan > 0) || v(q, "TransID").isEmpty()) return data(1, "message", "订单金额错误");
			orders.put(v(q, "TransID"), new Object[] { u, yuan });
			return data(0, "message", "订单已创建");
		}
		case "/user.php":
			return data(0, "moneyLeft", f2(u.avail));
		case "/touzipost.php": {
			Loan l = null;
			for (Loan x : loans)
				if (String.valueOf(x.id).equals(v(q, "ID"))) l = x;
			if (l == null) return data(1, "message", "标的不存在");
			double m = money(v(q, "Money"));
			if (!u.trade.equals(v(q, "Paycode").trim())) return data(1, "message", "交易密码错误");
			if (!(m > 0)) return data(1, "message", "请输入正确的投资金额");
			if (m > l.amount - raised(l) + 0.005) return data(1, "message", "投资金额超过可投金额 " + f2(l.amount - raised(l)));
			if (m > u.avail + 0.005) return data(1, "message", "可用余额不足");
			invest(u, l, m, System.currentTimeMillis());
			return data(0, "message", "成功", "moneyLeft", f2(u.avail));
		}
		case "/mytoubiaopost.php":
			return data(0, "data", myInvestments(u));
		case "/myborrow.php":
			return data(0, "data", myLoans(u));
		case "/toubiaolog.php":
			return data(0, "data", u.ledger);
		case "/friendpost.php": {
			List<Object> list = new ArrayList<>();
			for (User x : users)
				if (x.inviter == u) list.add(o("adwards", f2(REWARD), "date", day(x.regTime, false), "friName", x.name));
			return data(0, "data", list);
		}
		}
		return null;
	}

	User auth(Map<String, String> q) {
		String t = q.get("token");
		User u = t == null ? null : tokens.get(t);
		return u != null && t.equals(u.token) ? u : null;
	}

	String sms(String phone, User owner) {
		String code = String.format("%06d", random.nextInt(1000000)), tag = "sms" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		tags.put(tag, new Object[] { phone, code, owner });
		smsLog.put(phone, code);
		// The code is only printed to the console, never sent to the phone, so a run reads it from
		// the server's output.
		System.out.println("[server] SMS to " + phone + ": " + code);
		return tag;
	}

	/** The tag was issued for this phone (by delsmspost for owner, when given) and the code matches. */
	boolean smsOk(Map<String, String> q, String phone, User owner) {
		Object[] t = tags.get(v(q, "smsTagData"));
		return t != null && t[0].equals(phone) && t[1].equals(v(q, "smsNumber").trim()) && t[2] == owner;
	}

	Map<String, Object> userall(User u) {
		int friends = 0, bids = 0, borrowed = 0, recN = 0, waitN = 0, bRecN = 0, bWaitN = 0;
		double allLoan = 0, recPI = 0, recInt = 0, yield = 0, bRec = 0, bWait = 0, allB = 0;
		float[] ins = new float[12], back = new float[12];
		int year = LocalDate.now().getYear();
		for (User x : users)
			if (x.inviter == u) friends++;
		for (Inv i : invs) {
			if (i.user != u) continue;
			bids++;
			allLoan += i.money;
			yield += i.money * i.loan.apr;
			int n = periods(i.loan), r = received(i.loan);
			double it = interest(i.loan, i.money);
			recN += r;
			waitN += n - r;
			recPI += (i.money + it) * r / n;
			recInt += it * r / n;
			LocalDateTime d = LocalDateTime.ofInstant(Instant.ofEpochMilli(i.time), ZoneId.systemDefault());
			if (d.getYear() == year) ins[d.getMonthValue() - 1] += i.money;
		}
		for (Map<String, Object> e : u.ledger) {
			LocalDate d = LocalDate.parse(((String) e.get("date")).substring(0, 10));
			if ("回款".equals(e.get("type")) && d.getYear() == year) back[d.getMonthValue() - 1] += Float.parseFloat((String) e.get("much"));
		}
		for (Loan l : loans) {
			if (l.borrower != u) continue;
			borrowed++;
			if (!full(l)) continue;
			allB += l.amount;
			double per = (l.amount + interest(l, l.amount)) / periods(l);
			bRecN += received(l);
			bWaitN += periods(l) - received(l);
			bRec += per * received(l);
			bWait += per * (periods(l) - received(l));
		}
		double wait = waiting(u);
		List<Object> insL = new ArrayList<>(), backL = new ArrayList<>();
		for (int m = 0; m < 12; m++) {
			insL.add(f2(ins[m]));
			backL.add(f2(back[m]));
		}
		return data(0, "isVip", u.vip ? "1" : "0", "friendNum", String.valueOf(friends), "Iphone", u.phone, "headImage",
				u.avatar == null ? "" : HOST + "/img/avatar/" + u.id + "-" + u.avatarN + ".jpg", "userId", String.valueOf(u.id),
				"userType", u.userType, "friendUrl", HOST + "/page/invite-" + u.name, "friendWord",
				"我在小微贷投资理财，注册时填写邀请码 " + u.name + " 一起来赚收益！", "ID", u.idNo, "userName", u.name, "realName", u.realName,
				"bidRecord", bids, "browwerRecord", borrowed, "realNameState", u.realState,
				"accoutInfo", o("allBalance", f2(u.avail + wait), "availableBalance", f2(u.avail), "availableCredit", f2(Math.max(0, u.credit - bWait)),
						"blockingBalance", f2(u.pendingOut), "credit", f2(u.credit), "manualRecharge", "0.00", "mentionSucBalance", "0.00",
						"onlineRecharge", f2(u.recharged), "waitBalance", f2(wait)),
				"bankCard", o("bank", u.bank, "card", u.card, "cardMaster", u.realName, "location", u.location, "withdrawalFee", f2(FEE)),
				"waitRecPriInterest", o("allBrowwed", f2(allB), "borrowerIncPay", "0.00", "earlyRepayDedit", "0.00", "earlyRepayNum", "0",
						"latePenalty", "0.00", "lateTimes", "0", "recoveredPriInt2", f2(bRec), "waitRecNum", String.valueOf(bWaitN),
						"waitRecPriInt", f2(bWait)),
				"lastInsertRecord", insL, "lastRepaymentRecord", backL,
				"earnedInterest", o("allLoan", f2(allLoan), "earnedAwards", f2(u.rewards), "earnedDedit", "0.00", "earnedInterest", f2(recInt),
						"earnedPenalty", "0.00", "recoveredNum", String.valueOf(recN), "recoveredPriInt1", f2(recPI), "totalBadDebt", "0.00",
						"waitRecoverNum", String.valueOf(waitN), "waitRecoverPriInt", f2(wait),
						"weightedAverageYield", f2(allLoan == 0 ? 0 : yield / allLoan)));
	}

	Map<String, Object> loan(Loan l, boolean detail) {
		List<Object> pics = List.of(HOST + "/img/loan" + l.id + "-1.png", HOST + "/img/loan" + l.id + "-2.png");
		Map<String, Object> m = o("pic", HOST + "/img/loan" + l.id + ".png", "APR", f2(l.apr), "LA", f2(l.amount), "title", l.title,
				"ID", String.valueOf(l.id), "OC", oc(l), "TACBC", f2(l.amount - raised(l)), "TT", l.term + "个月", "OtherPic", pics);
		if (!detail) return o("tip1", l.tip1, "tip2", l.tip2, "tip3", l.tip3, "tip4", l.tip4, "tip5", l.tip5, m);
		List<Object> ir = new ArrayList<>();
		int sc = 0, poi = 0, od = 0, pb = 0;
		double pr = 0;
		for (Inv i : invs)
			if (i.loan == l) ir.add(o("AC", i.user.name, "money", f2(i.money), "time", day(i.time, true)));
		for (Loan x : loans) {
			if (x.borrower != l.borrower) continue;
			pb++;
			if (!full(x)) continue;
			sc++;
			poi += received(x);
			pr += (x.amount + interest(x, x.amount)) * (periods(x) - received(x)) / periods(x);
		}
		return o("IR", ir, "tip1", l.tip1, "Tip2", l.tip2, "Tip3", l.tip3, "Tip4", l.tip4, "CPTip", l.cp, m,
				"EndTime", day(bidEnd(l), false), "TB", REPAY[l.repay], "PD", b64(l.desc), "BI",
				List.of(o("AC", l.borrower.name, "OA", "0.00", "PB", String.valueOf(pb), "POI", String.valueOf(poi), "PR", f2(pr),
						"OD", od, "SC", sc)));
	}

	static List<Object> remark(Loan l) {
		List<Object> r = new ArrayList<>();
		String[] names = { "", "miao", "jiangli", "mima" };
		for (int t : new int[] { l.tip1, l.tip2, l.tip3 })
			if (t >= 1 && t <= 3) r.add(names[t]);
		r.add(l.cp == 2 ? "qiye" : "geren");
		return r;
	}

	List<Object> myInvestments(User u) {
		List<Object> list = new ArrayList<>();
		for (Inv i : invs) {
			if (i.user != u) continue;
			Loan l = i.loan;
			int n = periods(l), r = received(l);
			double it = interest(l, i.money), per = (i.money + it) / n;
			if (!full(l)) list.add(o("typeID", 0, "browwerMoney", f2(l.amount), "browwerType", REPAY[l.repay], "diedline", daysLeft(l),
					"rate", f2(l.apr), "schedule", oc(l), "title", l.title, "state", "投标中", "remark", remark(l)));
			else if (r < n) list.add(o("typeID", 1, "browwerMoney", f2(l.amount), "diedline", day(due(l, n), false), "investMoney", f2(i.money),
					"rate", f2(l.apr), "recMoney", f2(per * r), "recPriInt", f2(per * (n - r)), "title", l.title, "remark", remark(l)));
			else list.add(o("typeID", 4, "browwerMoney", f2(l.amount), "browwerType", REPAY[l.repay], "investMoney", f2(i.money),
					"rate", f2(l.apr), "recPeople", l.borrower.name, "recPriInt", f2(i.money + it), "title", l.title, "remark", remark(l)));
			for (int k = 1; full(l) && k <= n; k++)
				list.add(o("typeID", k <= r ? 3 : 2, "browwer", l.borrower.name, "latePenalty", "0.00", "periods", k + "/" + n,
						"recDate", day(due(l, k), false), "recInt", f2(it / n), "recPriInt", f2(per), "title", l.title, "remark", remark(l)));
		}
		return list;
	}

	List<Object> myLoans(User u) {
		List<Object> list = new ArrayList<>();
		for (Loan l : loans) {
			if (l.borrower != u) continue;
			int n = periods(l), r = received(l), investors = 0;
			double it = interest(l, l.amount), per = (l.amount + it) / n;
			for (Inv i : invs)
				if (i.loan == l) investors++;
			String term = l.term + "个月", end = day(due(l, n), false);
			if (!full(l)) {
				list.add(o("typeID", "0", "browwerMoney", f2(l.amount), "browwerType", KIND[l.type], "diedline", day(bidEnd(l), false),
						"publish", day(l.start, false), "rate", f2(l.apr), "repaymentMode", REPAY[l.repay], "schedule", oc(l),
						"state", "招标中", "title", l.title, "remark", remark(l)));
				continue;
			}
			if (r < n) list.add(o("typeID", "1", "browwerDate", term, "browwerMoney", f2(l.amount), "diedline", end,
					"needPriInt", f2(l.amount + it), "noPriInt", f2(it), "rate", f2(l.apr), "recPriInt", f2(per * (n - r)),
					"title", l.title, "remark", remark(l)));
			else list.add(o("typeID", "4", "browwerDate", term, "browwerMoney", f2(l.amount), "diedline", end,
					"needPriInt", f2(l.amount + it), "rate", f2(l.apr), "recLatePenalty", "0.00", "recPriInt", "0.00",
					"title", l.title, "remark", remark(l)));
			for (int k = 1; k <= n; k++)
				list.add(o("typeID", "2", "earlyAllRec", f2(k <= r ? 0 : l.amount * (n - r) / n + it / n), "lateDays", "0",
						"lateInterest", "0.00", "periods", k + "/" + n, "recDate", day(due(l, k), false), "state", k <= r ? "已还" : "待还",
						"theInterest", f2(k <= r ? 0 : it / n), "thePriInt", f2(per),
						"title", l.title, "remark", remark(l)));
			list.add(o("typeID", "3", "browwerTotal", f2(l.amount), "invester", String.valueOf(investors), "recInt", f2(per * (n - r)),
					"recPenalty", "0.00", "repayTotal", f2(l.amount + it), "title", l.title, "waitRecInt", f2(it * (n - r) / n),
					"waitRecTotal", f2(per * (n - r)), "remark", remark(l)));
		}
		return list;
	}

	/** A loan is open to bids for 30 days from publishing. */
	static long bidEnd(Loan l) {
		return l.start + 30 * DAY;
	}

	/** The time left to bid on a loan, in whole days (a part day counts). */
	static String daysLeft(Loan l) {
		return Math.max(0, (bidEnd(l) - System.currentTimeMillis() + DAY - 1) / DAY) + "天";
	}

	/** Users ranked by the amount they invested in this week (ago 0) or last week (ago 1), top first. */
	List<Object> ranking(int ago) {
		long end = LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(1 - ago).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		long start = end - 7 * DAY;
		Map<User, double[]> sum = new LinkedHashMap<>(); // amount, last time
		for (Inv i : invs)
			if (i.time >= start && i.time < end) {
				double[] s = sum.computeIfAbsent(i.user, k -> new double[2]);
				s[0] += i.money;
				s[1] = Math.max(s[1], i.time);
			}
		List<Map.Entry<User, double[]>> es = new ArrayList<>(sum.entrySet());
		es.sort((a, b) -> Double.compare(b.getValue()[0], a.getValue()[0]));
		List<Object> list = new ArrayList<>();
		for (Map.Entry<User, double[]> e : es) {
			User x = e.getKey();
			String img = x.avatar == null ? HOST + "/img/avatar-default.png" : HOST + "/img/avatar/" + x.id + "-" + x.avatarN + ".jpg";
			list.add(o("userID", String.valueOf(x.id), "userAccount", b64(x.name), "userDateTime", b64(day((long) e.getValue()[1], false)),
					"userImageURL", b64(img), "userMoney", b64(f2(e.getValue()[0]))));
		}
		return list;
	}

	/** The uploaded avatar for /img/avatar/<id>-<n>.jpg, or null (then a generated PNG is served). */
	byte[] avatar(String path) {
		for (User u : users)
			if (u.avatar != null && path.startsWith("/img/avatar/" + u.id + "-")) return u.avatar;
		return null;
	}

	String page(String name) {
		String title = name, body = "小微贷 " + name;
		for (String[] n : notices)
			if (name.equals("notice-" + n[0])) {
				title = n[1];
				body = n[2];
			}
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body
				+ "</p></body></html>";
	}

	// ---- helpers ----

	static Map<String, Object> data(int state, Object... kv) {
		return o("data", o(concat("state", state, kv)));
	}

	static Object[] concat(String k, Object v, Object[] kv) {
		Object[] a = new Object[kv.length + 2];
		a[0] = k;
		a[1] = v;
		System.arraycopy(kv, 0, a, 2, kv.length);
		return a;
	}

	static Map<String, Object> top(Map<String, Object> m, List<Object> resultData) {
		m.put("resultData", resultData);
		return m;
	}

	/** An ordered map from key, value pairs; a Map in key position is merged in. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> o(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i++) {
			if (kv[i] instanceof Map) m.putAll((Map<String, Object>) kv[i]);
			else m.put((String) kv[i], kv[++i]);
		}
		return m;
	}

	static String v(Map<String, String> q, String k) {
		String s = q.get(k);
		return s == null ? "" : s;
	}

	static String unb64(String s) {
		try {
			return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	static double money(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	static int parse(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static boolean match(String filter, int value) {
		return filter.isEmpty() || "-1".equals(filter) || String.valueOf(value).equals(filter);
	}

	static int band(double x, double a, double b, double c) {
		return x <= a ? 1 : x <= b ? 2 : x <= c ? 3 : 4;
	}

	static String f2(double d) {
		return String.format(Locale.US, "%.2f", d);
	}

	static String day(long t, boolean time) {
		return new SimpleDateFormat(time ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.US).format(new Date(t));
	}
}
