/*
 * Collects the shared values of the home module: Chinese feature and menu labels, short key names,
 * file paths, numeric message, request and reader codes, timing and paging sizes, and one date
 * formatter. Several labels carry identical text. BOOK_BOOKING and BookReservation both hold 图书预约,
 * and ProjectBasedLearningStudent equals DEVICE_TABLE_STUDENT, so code that tells features apart
 * by label text cannot separate those pairs. BOOK_BORROW_STATE and BOOK_RETURN_STATE sit among the
 * labels but hold numeric codes as strings rather than label text.
 */
package com.tormeno.glt.home.constant;

import java.text.SimpleDateFormat;

/**
 * As an interface, every field here is implicitly public, static and final, so none can be
 * reassigned, and string or primitive constants may be inlined into the code that reads them.
 */
public interface Constant {
    /**
     * 通知公告
     */
    String NOTICE = "通知公告";

    /**
     * 空
     */
    String EMPTY = "";

    /**
     * 扫一扫
     */
    String 扫一扫 = "扫一扫";

    /**
     * 图书预约
     */
    String BOOK_BOOKING = "图书预约";
    /**
     * 图书预约
     */
    String BookReservation = "图书预约";
    /**
     * 图书检索
     */
    String BOOK_SEARCH = "图书检索";
    /**
     * 图书检索-ACS
     */
    String BOOK_SEARCH_ACS = "图书检索(acs)";
    /**
     * 图书检索-跨校
     */
    String BOOK_UNION_SEARCH = "图书检索-跨校";
    /**
     * 图书推荐
     */
    String BOOK_TUIJIAN = "图书推荐";

    /**
     * 图书荐购
     */
    String BOOK_RECOMMEND_BUY = "图书荐购";
    /**
     * 校园书评
     */
    String BOOKREVIEW = "校园书评";
    /**
     * 阅读活动
     */
    String READ_ACTIVITIES = "阅读活动";
    /**
     * 我的预约
     */
    String GymMyReservation = "我的预约";
    /**
     * 信号源
     */
    String SIGNAL_SOURCE = "信号源";
    /**
     * 个人账单
     */
    String MyBill = "个人账单";
    /**
     * 志愿者预约
     */
    String GymVolunteerReservation = "志愿者预约";
    /**
     * 中文在线
     */
    String ChineseOnline = "中文在线";

    /**
     * 个人评价
     */
    String Evaluate = "个人评价";
    /**
     * 意见反馈
     */
    String FEED_BACK = "问题反馈";
    /**
     * 新闻
     */
    String NEWS = "新闻";
    /**
     * 屏保页面
     */
    String SCREENSAVER = "屏保页面";
    /**
     * 德育管理
     */
    String MORAL_MANAGER = "德育管理";
    /**
     * 班级相册
     */
    String CLASSALBUM = "班级相册";
    /**
     * 点名签到
     */
    String SING_IN = "签到";
    /**
     * 服务打卡
     */
    String SERVICE_PUNCH = "服务打卡";
    /**
     * 班级评价
     */
    String CLASS_Evaluate = "班级评价";
    /**
     * 数据统计
     * 辅助统计
     */
    String COUNTER = "数据统计";
    /**
     * 退出学生模式
     */
    String EXIT_STUDENT = "退出学生模式";
    /**
     * 预约记录
     */
    String BookReservationRecord = "图书预约记录";
    /**
     * 在线资源检索
     */
    String ONLINE_RESOURCE_SEARCH = "在线资源检索";
    /**
     * 电子借阅榜
     */
    String ONLINE_BORROW_RANK = "电子借阅榜";
    /**
     * 积分记录
     */
    String IntegralRecord = "积分记录";
    /**
     * 盲盒积分
     */
    String BoxJIFEN = "盲盒积分";
    /**
     * 借书
     */
    String BOOK_BORROW = "借书";
    /**
     * 还书
     */
    String BOOK_RETURN = "还书";


    /**
     * 归架图书
     */
    String 图书归架 = "图书归架";
    /**
     * 领用图书
     */
    String 图书领用 = "图书领用";
    /**
     * 借还记录
     */
    String BOOK_BORROW_RETURN_JL = "借还记录";
    /**
     * 外借排行
     */
    String BOOK_BORROW_PHB = "外借排行";
    /**
     * 跨校借书
     */
    String UNION_BORROW = "借书-跨校";
    /**
     * 跨校还书
     */
    String UNION_RETURN = "还书-跨校";
    /**
     * 跨校流通记录
     */
    String UNION_LTJL = "跨校流通记录";
    /**
     * 书架清点
     */
    String BOOK_MANAGER_QINGDIAN = "书架清点";
    /**
     * 图书定位
     */
    String BOOK_MANAGER_DINGWEI = "图书定位";
    /**
     * 图书导航
     */
    String BOOK_NAVIGATION = "图书导航";
    /**
     * 批量还书
     */
    String BATCH_RETURN_BOOK = "批量还书";
    /**
     * 自助办证
     */
    String CARD_INPUT = "自助办证";
    /**
     * 人脸录入
     */
    String FACE_INPUT = "人脸录入";
    /**
     * 读者注册
     */
    String REDER_REGIST = "读者注册";
    /**
     * 读者查询
     */
    String USER_SEARCH = "读者查询";
    /**
     * 借书状态
     */
    String BOOK_BORROW_STATE = "17";
    /**
     * 还书状态
     */
    String BOOK_RETURN_STATE = "34";
    /**
     * 座位预约
     */
    String SEAT_RESERVATION = "座位预约";
    /**
     * 签到
     */
    String GymSignin = "体育馆签到";

    /**
     * 书架绑定
     */
    String SHELF_BIND = "架号绑定";
    /**
     * 体育馆预约
     */
    String GymReservation = "体育馆预约";
    /**
     * 条码物流通柜借还
     */
    String BARCODE_CABINET_USER = "条码物流通柜借还";
    /**
     * 条码物流通柜管理
     */
    String BARCODE_CABINET_MANAGER = "条码物流通柜管理";

    /**
     * 校园风采
     */
    String CAMPUS_STYLE = "校园风采";
    /**
     * 中草药知识
     */
    String HerbsWeb = "中草药知识";
    /**
     * 知识海报
     */
    String KonwledgePoster = "知识海报";
    /**
     * 预约兑换
     */
    String POINTS_EXCHANGE = "预约兑换";
    /**
     * web登录
     */
    String WEB_LOGIN = "web登录";
    /**
     * 屏幕控制
     */
    String ScreenControl = "屏幕控制";
    /**
     * 信息展示
     */
    String INFOMATION = "信息展示";

    /**
     * 校园评选
     */
    String CampusSelection = "校园评选";
    /**
     * 漂流柜
     */
    String DRIFT_CABINET = "漂流柜";
    /**
     * 漂流书柜
     */
    String BOOK_PLSG = "漂流书柜";
    /**
     * 消毒仓
     */
    String DISINFECT = "消毒仓";

    /**
     * 高拍仪
     */
    String ALTIMETER = "高拍仪";

    /**
     * 学习亭
     */
    String DEVICE_XUEXITING = "学习亭";
    /**
     * 百分号
     */
    String BFH = "%";

    /**
     * 活动任务
     */
    String ActiveTasks = "活动任务";


    /**
     * 项目化学习-老师
     */
    String ProjectBasedLearningTeacher = "项目化学习-老师";

    /**
     * 乐学桌-学生
     */
    String ProjectBasedLearningStudent = "乐学桌-学生";

    /**
     * 乐学桌-学生
     */
    String DEVICE_TABLE_STUDENT = "乐学桌-学生";
    /**
     * 乐学桌-教师
     */
    String DEVICE_TABLE_TEACHER = "乐学桌-教师";
    /**
     * 设备文件路径
     */
    String DEVICE_PATH = "/data/down/device";
    /**
     * 预约签到
     */
    String APPOINTMENT_SIGN = "预约签到";

    /**
     * 积分排行
     */
    String INTEGRAL_RANKING = "积分排行";
    /**
     * 评价排行
     */
    String EVALUATE_RANKING = "评价排行";

    /**
     * app文件路径
     */
    String APP_FILE_PATH = "/data/down/";
    /**
     * 图片路径
     */
    String PIC_FILE_PATH = "/DCIM/camera/";
    /**
     * 高背景颜色
     */
    float BACKGROUND_LEVEL = 0.5f;

    /**
     * 弹出的type
     */
    String TYPE = "type";

    /**
     * Holds the key name language, not a language code.
     */
    String language = "language";
    /**
     * 版本类型
     */
    String VERSIONTYPE = "versiontype";

    /**
     * 只读卡
     */
    int READCARD = 1;
    /**
     * 只读书
     */
    int READBOOK = 0;
    /**
     * 同时读
     */
    int READALL = 2;

    /**
     * 网络连接时间
     */
    long NET_CONNECTION_TIME = 60 * 1000;
    /**
     * Key name os; like UUID and VER below, the constant is the lowercase key text itself, not the
     * value stored under it.
     */
    String OS = "os";

    String UUID = "uuid";

    String VER = "ver";

    /**
     * 平台编码
     */
    String PC = "platformCode";

    /**
     * Key text only; UrlsConstant has a field with the same name that holds an actual address, so
     * check which one is imported.
     */
    String PERSONAL_BASE_URL = "personal_base_url";

    /**
     * Request code 111 and result code 123 differ, so the scan request and its reply cannot be
     * mistaken for each other when compared.
     */
    int SCAN_ACTIVITY_REQUEST_CODE = 111;

    int SCAN_ACTIVITY_RESULT_CODE = 123;

    /**
     * Key under which the scan result text is carried.
     */
    String SCAN_RESULT_KEY = "scan_result";

    /**
     * 请求失败显示问题
     */
    String NET_ERR_MSG = "数据获取失败,请重试";

    /**
     * Message codes 200 and 300 keep book list updates apart from card list updates.
     */
    int MSG_UPDATE_LISTVIEW_BOOK = 200;

    int MSG_UPDATE_LISTVIEW_CARD = 300;

    /**
     * Connect-success codes run from 100001 to 100006, and the matching error codes run from
     * 200001 to 200006 with the same last digit for each model name, so the leading digit alone
     * tells success (1) from error (2).
     */
    int READER_CONNECT_SUCCESS_RD01 = 100001;
    int READER_CONNECT_SUCCESS_RD04 = 100002;
    int READER_CONNECT_SUCCESS_M3650A = 100003;
    int READER_CONNECT_SUCCESS_9091T = 100004;
    int READER_CONNECT_SUCCESS_2881 = 100005;
    int READER_CONNECT_SUCCESS_RC01S125K = 100006;

    int READER_CONNECT_ERROR_RD01 = 200001;
    int READER_CONNECT_ERROR_RD04 = 200002;
    int READER_CONNECT_ERROR_M3650A = 200003;
    int READER_CONNECT_ERROR_9091T = 200004;
    int READER_CONNECT_ERROR_2881 = 200005;
    int READER_CONNECT_ERROR_RC01S125K = 200006;

    /**
     * Reader model numbers run from 1 to 7 and overlap the values of READBOOK, READCARD and
     * READALL, so a value such as 1 only has meaning within its own group.
     */
    int READER_DEVICE_RD01 = 1;
    int READER_DEVICE_RD04 = 2;
    int READER_DEVICE_M3650A = 3;
    int READER_DEVICE_9091T = 4;
    int READER_DEVICE_UHFR2000 = 5;
    int READER_DEVICE_RC01S125K = 6;
    int READER_DEVICE_RD04TMINI = 7;
    /**
     * 第一页
     */
    String FIRST_PAGE = "0";

    /**
     * A single formatter instance shared by every user of the interface; the pattern yields
     * 19-character text with hours from 00 to 23.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Literal period, held as a String.
     */
    String POINT = ".";

    /**
     * 弹窗显示的
     */
    String HIDE = "hide";
    /**
     * 间隔时间 定时请求数据
     */
    int INTERVAL_TIME = 1000;

    /**
     * 3 * 60 * 1000 = 180000 and 1 * 60 * 1000 = 60000, three minutes and one minute when read as
     * milliseconds.
     */
    int FINISH_TIME = 3 * 60 * 1000;
    int TOTAL_TIME = 1 * 60 * 1000;
    /**
     * 分享
     */
    String IMG_NAME = "hbfx.jpg";
    /**
     * Second share image name, next to IMG_NAME.
     */
    String IMG_NAME1 = "hbfx1.jpg";
    String MRTX_FILE_NAME = "tx.jpg";

    String DEFAULT_NICK_NAME = "xyt";

    /**
     * 用于分页的条目数
     */
    int DEFAULT_PAGE_SIZE = 30;

    /**
     * Row count of 10, a third of DEFAULT_PAGE_SIZE.
     */
    int EVA_ROW = 10;

    /**
     * 圆形图片尺寸(px)
     */
    int CIRCLE_PIC_PX = 800;
    /**
     * The two label-conversion entries differ only by the parenthesised 写条码 suffix, which marks
     * the barcode-writing variant.
     */
    String Label_Conversion_bacode="标签转换(写条码)";
    String Label_Conversion="标签转换";
    String Recommended_applications="推荐应用";
    String FindBook="查找图书";
    /**
     * A single space character.
     */
    String SPACE = " ";

    /**
     * 币种,
     * 人民币 CNY
     */
    String CNY = "CNY";
    /**
     * Labels for two screen-casting entries, one over HDMI and one from a phone.
     */
    String HDMI_SCREEN="HDMI投屏";
    String MOBILE_SCREEN="手机投屏";

    /**
     * The last three feature labels each use a different naming style, so search for them by value
     * rather than by naming pattern.
     */
    String ActivrAssistance = "活动助手";

    String knowledgeBase = "知识库";

    String blackboard = "黑板";
}
