/*
 * Holds the app's fixed catalog data as static tables: voice effects, background sound clips,
 * voice-pack categories with their clips, and a set of string keys. The tables are parallel
 * arrays. One index selects the matching title, image resource and, for backgrounds, asset file
 * name; for categories, names[i][j] and rawNames[i][j] describe the same clip. No logic runs here,
 * so whoever adds, removes or reorders an entry must keep every related array aligned at the same
 * position.
 */
package cn.zenvazo.voicechanger.config;

import cn.zenvazo.voicechanger.R;

/**
 * Every array is public static and not final, so the whole process shares it. Any code can replace
 * a whole table or overwrite a single entry, and every later reader sees that change. Only the
 * string keys below are final.
 */
public class MyConstant {
    /**
     * Effect labels shown to the user, indexed 0 to 15. Position i pairs with effectImgIds[i], and
     * both arrays hold 16 entries.
     */
    public static String[] effectTitles = {"原声", "男生", "女生", "女孩","惊悚","机器人","大叔","搞怪","萌妹子","小黄人","空灵","风扇","现场","山谷","变慢","教室"};
    /**
     * Icons for the effects, in effectTitles order. Inserting an icon without adding a title at
     * the same position shifts every later title-to-icon pairing by one.
     */
    public static int[] effectImgIds = {R.mipmap.icon_luyin_yuansheng,R.mipmap.icon_luyin_nan,R.mipmap.icon_luyin_nv,
    R.mipmap.icon_luyin_xiaojiejie,R.mipmap.voice_thriller,R.mipmap.image_jiqiren,R.mipmap.icon_luyin_dashu,R.mipmap.icon_luyin_gaoguai,R.mipmap.icon_luyin_meizi
    ,R.mipmap.icon_luyin_xiaohuangren,R.mipmap.image_kongling,R.mipmap.image_fengshan,R.mipmap.image_xianchang,R.mipmap.icon_luyin_shangu,
    R.mipmap.icon_luyin_man,R.mipmap.icon_luyin_jiaoshi};
    /**
     * Background sound labels. Index i lines up with backgroundImgIds[i] and
     * backgroundResPaths[i], and all three arrays hold 16 entries.
     */
    public static String[] backgroundTitles = {"烟花", "宝宝", "趣味", "野外", "鞭炮", "阴森", "火", "喜庆", "斗地主", "群众笑", "幽灵", "小雨", "雷声", "火车", "海浪", "惨叫"};
    /**
     * Icons for the background sounds, one per entry of backgroundTitles and in the same order.
     */
    public static int[] backgroundImgIds = {R.mipmap.image_yanhyua,R.mipmap.image_baobao,R.mipmap.image_quwei,R.mipmap.image_yewai,R.mipmap.image_bianpao,R.mipmap.image_yinsen,
            R.mipmap.image_huo,R.mipmap.image_xiqing,R.mipmap.image_dizhu,R.mipmap.image_qunzhongxiao,R.mipmap.image_youling,R.mipmap.image_xiaoyu,
            R.mipmap.image_leisheng,R.mipmap.image_huoche,R.mipmap.image_hailang,R.mipmap.voice_canjiao};
    /**
     * Asset file names for each background, by the same index as backgroundTitles. Extensions vary
     * (ogg for five entries, mp3 for the rest), and the name at index 11 is not the same text as
     * its title. So a file name cannot be derived from its title, and renaming a title here does
     * not rename its file.
     */
    public static String[] backgroundResPaths = {"烟花.mp3","宝宝.mp3","趣味.mp3","野外.mp3","鞭炮.mp3","阴森.ogg","火.ogg","喜庆.mp3","斗地主.mp3","群众笑.mp3","幽灵.mp3","下雨声.mp3","雷声.ogg","火车.ogg","海浪.ogg","惨叫.mp3"};
    public static final String ASSET_PATH = "file:///android_asset/";
    /**
     * Two labels, addressed by index 0 and 1.
     */
    public static String[] collectionTitles = {"我的收藏","我的录音"};

    /**
     * Voice-pack category labels, 11 entries. imageIds and sortBigImageIds are indexed the same
     * way, giving each category a small and a large image.
     */
    public static String[] sorts = {"王者荣耀","和平精英","超萌萝莉","霸气御姐","温柔男友","明星语音","帅气正太","人气网红","甜美少女","温柔女友","精选语音"};
    /**
     * Small category images, 11 in all, in sorts order.
     */
    public static int[] imageIds = {R.mipmap.image_home_yuyin_one,R.mipmap.image_home_yuyin_one,R.mipmap.image_home_yuyin_two,R.mipmap.image_home_yuyin_three,R.mipmap.image_home_yuyin_six,
    R.mipmap.image_mingxing1,R.mipmap.image_home_yuyin_five,R.mipmap.image_renqiwanghong,R.mipmap.image_home_yuyin_four,R.mipmap.image_nvpengyou,R.mipmap.image_jingxuan};
    /**
     * Large images for the categories, also 11 entries in sorts order, so sortBigImageIds[i] and
     * imageIds[i] belong to the same label sorts[i].
     */
    public static int[] sortBigImageIds = {R.mipmap.image_wangzhe,R.mipmap.image_chiji,R.mipmap.image_luoli,R.mipmap.image_yujie,
    R.mipmap.image_dongman,R.mipmap.image_mingxing,R.mipmap.image_zhengtai,R.mipmap.image_wanghong,R.mipmap.image_nuanmei,R.mipmap.image_nanyou,
    R.mipmap.image_youxi};
    /**
     * Clip captions grouped by category. Row i lists the display text of the clips in that group,
     * and entry j describes the clip whose resource name is rawNames[i][j]. The table has 12 rows
     * and the rows differ in length; for example, row 0 has 20 captions, and row 0 of rawNames
     * also has 20 names.
     */
    public static String[][] names = {{"(张大仙)好好躺着，兄弟","(张大仙)唉呦，唉呦呵，你真的是调皮呢","(张大仙)稳住我们，能赢","(张大仙)你真的是有毒吧",
            "(张大仙)思考一下，不急","(张大仙)气不气","（冯提莫）我走中单","(张大仙)我以为我赢了，结果我输了。","(张大仙)懂我意思吧","(张大仙)不急，慢慢来",
            "(张大仙)谁说我不能五杀的？","(张大仙)哇，我真的是受不了了","(张大仙)好人呐，朋友","(张大仙)打的过他吗？","(张大仙)假的吧，什么都没有",
            "(张大仙)救我救我救我救我救我救我","(张大仙)问题不大","(张大仙)哎呀 调皮了 快跑","（冯提莫）不好意思啊没有闪现","(张大仙)没办法，有些人就是像我这样，天佑之子"},
            {"我没有急救包啊兄弟","不要不要","喂能听到吗 哈喽 喂喂","我们去N港吧","M4","5.56有没有","可以可以","你打不过他的 他是一个挂壁 你打不过他的","你们谁要平底锅啊","我看到人了","兄dei 我的生命要交到你的手上了",
                    "八倍镜没有人要吗？我拿了","二级甲给我","你能过来救我吗跑快一点跑快一点","小哥哥跳了","左边 左边","他在我们对面","你们去哪里啊？","我不是变声器","一定要替我们报仇","哥哥别杀","围墙后面",
                    "我今天一定可以吃鸡的","mua~可爱吗 你不是说喜欢别人给你么么哒吗","你有子弹吗"},
            {"我什么位置都可以","我觉得你好萌啊","你不会生气了吧","我觉得自己是个小仙女","我在吃饭","难受四了","今天怎么样啊！小哥哥","晚安","晚上好","小哥哥别生气了","谢谢，谢谢你们","你真好","你是小哥哥还是小姐姐","摸摸头",
            "你有没有想我","有没有一起开黑的","么么哒","你是猪头大笨蛋","不嘛，不嘛","爱你哦","爱你！么么哒","小哥哥，我给你卖个萌"},
            {"卧槽","变得陌生","你好呀","你去打游戏吧","我就知道","我单身了","我失眠了","我赌你的枪里没有子弹","处对象吗","我一个人，有点害怕","宝贝！在吗","兄弟，就服你","宝贝~今天晚上跟我睡吧","我长的又不漂亮",
                    "我在睡觉","我觉的你的声音特别好听","不喜欢我是病","我没穿衣服啊","最爱你了","有的","小哥哥，处对象吗","我到了，亲爱的","我还没吃饭呢","梦醒时见你","又不理我了","我今天好累啊","带我打游戏","我回来了",
                    "我想听你唱歌","想我了吗！宝贝","我已经躺床上了","我是真的喜欢你","吃饭了吗"},
            {"今年多大了","你好","亲爱的！在不在","你真美","可以带我吃鸡吗","处对象吗","刚看到消息","声音这么好听","晚安","其实我喜欢你很久了","你在想什么呢","早上好","早啊","在干嘛鸭"},
            {"想想办法干他一炮","枪是把好枪啊","（迪丽热巴）唉你们怎么还没有睡啊","我李云龙别的能耐没有，就他娘的会抢","你开炮啊（女）","这就对了","谢谢你啦","周星驰笑声","你他娘的打歪了","龙哥骂人语段","（迪丽热巴）你别走，你走了我怎么办","死也要死在冲锋的路上","你怕什么啊你","开炮","没有我李云龙的命令，我看你们谁敢动一个手指头","直接瞄准了轰他娘的","曾小贤笑声","你小子说什么呢","哪个狗日的打我小报告","你敢","你他娘的还真是个天才","你他娘的意大利炮呢","什么他娘的精锐啊"},
            {"那边还没打下来","这不是语音包","你好可爱呀","早上好","不能说我可爱","晚上好","我好喜欢你哟","我在吃饭呢","看这是我为你打下的江山","想做你的妲己","有人吗","我超级无敌宇宙爱你","我先下了","中午好","跟我在一起吧"},
            {"PDD我们机场干一波吧","(张大仙)好人呐，朋友","（冯提莫）行，你们就嘴上说着不要，身体手指很诚实","(张大仙)谁说我不能五杀的？","PDD没事，我枪法还可以","（冯提莫）不好意思啊没有闪现","PDD跑到哪里去了跑到哪里去了","(张大仙)吉利服，哇感觉自己整个人就不一样了呀","(张大仙)懂我意思吧","(张大仙)哎呀 调皮了 快跑","(张大仙)假的吧，什么都没有","PDD我们先别开枪了，让他们以为我们走了","(张大仙)不急，慢慢来","PDD你收了吗包","(张大仙)打的过他吗？","(张大仙)稳住我们，能赢","(张大仙)问题不大","PDD有脚步声听到了吗","（冯提莫）我们先玩一个小时的王者荣耀","PDD前方听到了修真者的气息","(张大仙)唉呦，唉呦呵，你真的是调皮呢","(张大仙)哇，我真的是受不了了","PDD先进圈","(张大仙)好好躺着，兄弟","(张大仙)救我救我救我救我救我救我","（冯提莫）我走中单","(张大仙)气不气","(张大仙)我以为我赢了，结果我输了。","(张大仙)看不到我，看不到我，看不到我，看不到我，我要前面那个包","PDD没事没事，我就在这个点我就在这个点","(张大仙)思考一下，不急","PDD可以我来了兄弟","PDD这局百分之百就问你们慌不慌","(张大仙)没办法，有些人就是像我这样，天佑之子","(张大仙)你真的是有毒吧","PDD我们去这里吧去这里去这里"},
            {"我数学肯定很差", "赢 就是这么的简单", "你好啊", "我打游戏菜", "要不要做我男朋友？", "谢谢小哥哥", "大家好鸭", "我要被爸爸打了",
                "姐姐说了男人都是大骗子 大猪蹄子", "恶龙咆哮", "你以后就是我的人咯", "想听唱歌吗", "小哥哥你好厉害呀", "哇塞，你这声音也太好听了吧", "晚安", "每天起床第一局 先给自己打自闭",
                "你觉得我可爱吗", "我生气了", "我去吃饭了", "你声音好好听啊", "奶思 就很棒", "你要是再熬夜玩游戏，我就不理你了", "人家不是变声器哦 人家是阔爱的女孩纸", "小哥哥你好厉害呀",
                "是吗", "本宝宝生气了 哼", "交个朋友吧"},
            {"我想吃小龙虾", "好气哟", "哇，你怎么这么厉害", "我是你的女朋友呀", "晚上好呀小宝贝", "我想吃蛋糕", "小哥哥你有女朋友吗", "我不是小姐姐我是小仙女",
                "小哥哥你微信号多少呀", "早安，今天要元气满满的哟", "今天是什么日子你知道吗？", "你是哪里人呀", "是的呀小宝贝", "我想吃冰淇淋", "我的肚子好饿", "人家才不是变声器呢",
                "我生气了，哄不好的那种", "好啦，我去睡觉啦。晚安", "我是不是把你弄丢了", "喂喂喂，听得见吗", "我18岁呀", "小猪猪在吗", "我要亲亲", "我给你的礼物，可是让你意想不到的",
                "早上好呀小哥哥", "牛啊兄弟可以的", "我被我的床封禁了，要被你亲一下才能起床", "你喜欢我吗", "你好，你呼叫的用户正在生气", "信不信我拿小拳拳捶你胸口", "晚安", "我先去洗澡啦",
                "你已经有三分钟没有理你的小可爱了"},
            {"晚上好呀小宝贝", "当我老婆好不好", "我们一块儿走吧我好害怕呀", "你爱不爱我", "神经病", "在不", "你烦不烦", "等我一下", "小哥哥你喜欢什么样的妹子", "有没有药啊", "兄dai，有没有556的子弹呀", "这把我要主宰飞机场",
                    "有人有人我这有脚步声", "在干啥子", "左右左右QEQE", "有没有小哥哥一起打游戏呀", "小哥哥你会一直对我这么好吗", "发生啥事儿", "我打游戏很菜的", "小哥哥我做你的跟屁虫好不好呀", "我又不是变声器，你全小区都是变声器", "我带你飞", "我这么可爱，肯定是男孩子咯",
                    "肺都要气炸了", "脑壳儿有屎啊", "小哥哥那你觉得我怎么样呀", "早上好啊小哥哥", "我的妈呀哪里打的我呀", "小哥哥你有女朋友吗", "缩圈呀要不要先跑呀小哥哥", "吃饭了吗", "瞅你咋地", "小哥哥你好厉害呀", "我好喜欢你的声音啊",
                    "脑壳儿被门夹到了吗", "谈恋爱不", "雨女无瓜", "我不想听", "哇这么牛的吗","有没有急救包，给我一个兄弟","喂喂喂，听得见吗","我真的没有骗你","这把是正面刚还是打野呀小哥哥", "是啊小宝贝",
                    "小哥哥，你愿意每天带小仙女玩吗", "谁说的，站出来", "耳朵用来扇蚊子的吗", "我真的服了你了", "前面有一百个人", "吃饭了没有", "莫太当真撒", "请叫我小仙女好吗", "打游戏吗", "我叫你宝贝好吗", "你到底要干嘛",
                    "今天去不去逛街", "小哥哥你起床了吗", "这么凶我好怕哦", "小哥哥你微信号多少呀", "真希望这一局游戏永远不要结束", "不在", "你瞅啥", "宝贝起床了", "我爱你", "小跳蛙", "吃饭去了", "要不要一起统治P城", "我没有枪，你们谁可以给我把枪啊", "我晓得了",
                    "我18岁呀", "在弄什么", "王者荣耀", "怎么可能啊", "小哥哥这都没有掌声吗", "你刚刚说啥子", "干哈呀", "俺老稀罕你了"},
            {"小哥哥，笑一个", "嘿嘿，我会听话的", "爱你哟，么么哒", "哥哥，带我去买糖", "好不好嘛", "带我走", "丑八怪", "变声器", "发红包", "你是谁", "嗨", "看样子有点坑呢", "早上好", "王者荣耀来不来", "快点吧！哥带你", "群里有没有小哥哥", "有没有小哥哥要我", "在不在呀", "想我了吗？", "爆照"}};
    /**
     * Resource base names for the clips, shaped like names so that rawNames[i][j] belongs to
     * names[i][j]. For example, rawNames[0][0] pairs with the first caption of row 0. A name may
     * appear in more than one row: row 7 reuses names from row 0 in a different order, so the same
     * underlying clip appears under two categories.
     */
    public static String[][] rawNames = {{"daxian6","daxian2","daxian18","daxian13","daxian16","daxian14","fengtimo4","daxian20","daxian5","daxian3",
    "daxian15","daxian17","daxian7","daxian4","daxian9","daxian10","daxian19","daxian1","fengtimo1","daxian12"},
    {"chiji21","chiji5","chiji16","chiji22","chiji2","chiji1","chiji8","chiji9","chiji11","chiji20","chiji24","chiji4","chiji6","chiji12","chiji23","chiji26","chiji14","chiji10","chiji18","chiji25","chiji7",
    "chiji15","chiji19","chiji3","chiji13"},
    {"student_8","luoli_7","luoli_2","student_7","student_6","student_10","luoli_1","student_9","luoli_9","luoli_5","ainio","student_5","student_2","luoli_8","student_4","luoli_4","student_3","luoli_3",
    "student_1","luoli_11","luoli_10","luoli_6"},
    {"sister_10","sister_36","sister_21","sister_27","sister_16","sister_13","sister_18","sister_24","sister_22","sister_6","sister_29","sister_17","sister_33","sister_7","sister_9","sister_1","sister_32","sister_2","sister_5",
    "sister_8","sister_23","sister_15","sister_12","sister_34","sister_3","sister_11","sister_26","sister_31","sister_28","sister_25","sister_4","sister_14","sister_30"},
    {"gege_17","gege_15","gege_9","gege_12","gege_16","gege_19","gege_18","gege_8","gege_7","gege_10","gege_13","gege_1","gege_2","gege_3"},
    {"liyunlong16","liyunlong12","reba1","liyunlong15","liyunlong6","liyunlong18","liyunlong17","laugh1","liyunlong8","liyunlong2","reba2","liyunlong14","liyunlong7","liyunlong1","liyunlong3",
        "liyunlong19","laugh2","liyunlong11","liyunlong4","liyunlong5","liyunlong9","liyunlong10","liyunlong13"},
    {"zhengtai_17","zhengtai_5","zhengtai_10","zhengtai_1","zhengtai_11","zhengtai_6","zhengtai_12","zhengtai_4","zhengtai_16","zhengtai_15","zhengtai_2","zhengtai_13",
    "zhengtai_14","zhengtai_3","zhengtai_9"},
    {"pdd7","daxian7","fengtimo2","daxian15","pdd2","fengtimo1","pdd5","daxian8","daxian5","daxian1","daxian9","pdd9","daxian3","pdd4","daxian4","daxian18","daxian19","pdd11",
    "fengtimo3","pdd6","daxian2","daxian17","pdd10","daxian6","daxian10","fengtimo4","daxian14","daxian20","daxian11","pdd3","daxian16","pdd1","pdd12","daxian12","daxian13","pdd8"},
    {"puss_13","puss_27","puss_1","puss_4","puss_19","puss_17","puss_21","puss_14","puss_22","puss_5","puss_11","puss_6","puss_26","puss_9","puss_10","puss_23","puss_15","puss_8","puss_7",
    "puss_12","puss_24","puss_16","puss_25","puss_18","puss_3","puss_20","puss_2"},
    {"girlfriend_5","girlfriend_10","girlfriend_13","girlfriend_1","girlfriend_26","girlfriend_4","girlfriend_28","girlfriend_22","girlfriend_23","girlfriend_8","girlfriend_32",
    "girlfriend_18","girlfriend_25","girlfriend_3","girlfriend_15","girlfriend_31","girlfriend_16","girlfriend_9","girlfriend_17","girlfriend_21","girlfriend_27","girlfriend_29","girlfriend_6",
    "girlfriend_33","girlfriend_24","girlfriend_19","girlfriend_14","girlfriend_20","girlfriend_11","girlfriend_7","girlfriend_30","girlfriend_2","girlfriend_12"},
    {"girl_5","localism_46","girl_13","localism_28","localism_18","localism_2","localism_39","localism_12","girl_23","girl_32",
            "girl_28","girl_37","girl_33","localism_4","girl_39","girl_31","girl_20","localism_48","girl_8","girl_25",
            "girl_14","localism_39","girl_15","localism_50","localism_27","girl_18","girl_34","girl_9","girl_24","girl_3",
            "localism_6","localism_25","girl_19","girl_10","localism_26","localism_33","localism_1","localism_29","girl_4","girl_30",
            "girl_6","localism_43","girl_36","girl_2","girl_17","localism_32","localism_47","localism_42","girl_16","localism_7",
            "localism_10","girl_1","localism_13","girl_11","localism_21","localism_49","girl_21","localism_45","girl_22","girl_38",
            "localism_5","localism_24","localism_44","localism_37","girl_27","localism_8","girl_29","girl_12","localism_41","girl_7",
            "localism_3","localism_36","girl_35","girl_26","localism_31","localism_11","localism_9"},
    {"daimeng_1","daimeng_2","daimeng_3","daimeng_4","daimeng_5","daimeng_6","daimeng_7","daimeng_8","daimeng_9","daimeng_10",
    "daimeng_11","daimeng_12","daimeng_13","daimeng_14","daimeng_15","daimeng_16","daimeng_17","daimeng_18","daimeng_19","daimeng_20"}};
    /**
     * sorts1 and names1 have no initializer, so they hold null until some code assigns them.
     * Indexing either one before that throws a NullPointerException.
     */
    public static String[] sorts1;
    public static String[][] names1;
    /**
     * rawIds and rawIds1 also start as null. Their int[][] type gives the same row-and-column
     * shape as rawNames, but nothing in this class fills them.
     */
    public static int[][] rawIds;
    public static int[][] rawIds1;
    /**
     * String keys from here down to SEND_HINT_SURE. Each value differs from all the others, so any
     * of them can share one key-value store without overwriting another's entry.
     */
    public static final String ALBUM_TYPE = "photo_album";
    public static final String CHANGER_SPAN_TIME = "changer_span_time";
    public static final String PACKAGE_SPAN_TIME = "package_span_time";
    public static final String OPEN_FLOAT_WINDOW = "open_float_window";
    public static final String HELP_TYPE = "help_type";
    public static final String IS_VOICE_LIST = "is_voice_list";
    public static final String VOICE_PACKAGE_ID = "package_id";
    public static final String VOICE_PACKAGE_NAME = "package_name";
    public static final String MEDIA_PATH = "media_path";
    public static final String MEDIA_TIME = "media_time";
    public static final String LOGIN_FLAG = "login_flag";
    public static final String SEND_HINT_SURE = "send_hint_sure";

    /**
     * Holds only the separator "/". For example, dir + CACH_PATH + "a.mp3" gives dir/a.mp3, while
     * used on its own it names the filesystem root.
     */
    public static final String CACH_PATH = "/";

}
