/*
 * Holds eight fixed song tables and serves them in two ways. The constructor picks one row by
 * table number and position, and keeps that row's name, singer, song id and image path for the
 * getters. The get...SongJson methods turn a whole table, or only its first four rows in
 * getZl4SongJson, into a JSON array string. All rows have the same five columns, and both paths
 * read them by position, so that column order is the contract between them. The JSON methods never
 * look at the row chosen in the constructor, so any instance can serve them in any order.
 */
package net.syvitro.f.c;

import org.json.JSONArray;
import org.json.JSONObject;

public class YT_songlist
{
	/**
	 * All four fields are written only by the constructor through the private setters, so an
	 * instance does not change after construction. Each field stays null when lx is outside 0 to
	 * 7.
	 */
	private String music; //歌曲id
	private String songname ;//歌曲名
	private String singer;//歌手名
	/**
	 * Comes from column 4, which is an empty string in every row of PHLIST1 and BYLIST2, so getPic
	 * returns "" for rows from those two tables.
	 */
	private String pic;//歌曲封面地址
	/**
	 * Row layout shared by all eight tables: column 0 is a row id with a per-table prefix, 1 the
	 * song name, 2 the singer, 3 the song id, 4 the image path. Each row must keep all five
	 * entries or the constructor and JSON methods throw ArrayIndexOutOfBoundsException. These are
	 * instance fields, so every new object builds its own copy of all eight tables. This table has
	 * 6 rows, so xh must be 0 to 5.
	 */
	public String [][] ZXLIST0= {
			{"xg01", "是你(2017湖南卫视跨年演唱会)", "TFBOYS", "729612e6777f0bd17c72cfc15c761562","images/tfb1.jpg"},
			{"xg02", "Wild (Live)", "Troye Sivan", "e4e8b69f1801c3b2eca9bfe9eb4f0fc8","images/tro1.jpg"},
			{"xg03", "Tired", "Alan Walker", "1e30fbcfc744e4535b30790dc72c93ef","images/ala1.jpg"},
			{"xg04", "江湖", "许嵩", "0fa13ce73126189306d133324a8693bb","images/xs1.jpg"},
			{"xg05", "底细(我是歌手)", "杨宗纬", "d4103c3cec1f69e15f69999c52af66f8","images/yzw1.jpg"},
			{"xg06", "Beautiful Love", "蔡健雅", "729612e6777f0bd1787147083867bead","images/cjy1.jpg"},
	};


	/**
	 * Ten rows whose ids are not in numeric order: position 6 holds ph04. The constructor's xh is
	 * the array position, not the number in the id. Column 4 is empty here.
	 */
	public String [][] PHLIST1= {
			{"ph08", "淘汰(央视星光璀璨中国巨星演唱会)", "陈奕迅", "07766ae9bd602cf328df613f6ada15ee",""},
			{"ph09", "喜欢你(2015演唱会版)", "G.E.M.邓紫棋", "5068d86d9325afdbac1bf7d1f889d38f",""},
			{"ph10", "传奇(央视2014综艺喜乐汇)", "王菲", "03b6cb6c0cc454dc638e89cb926d2fd9",""},
			{"ph15", "画(中国好歌曲)", "赵雷", "6f82086f93ac565c5f3c5f308e1f76fd",""},
			{"ph16", "我离孤单几公里", "华晨宇", "feb921190eb7fe5dee86ca5e3b6a448e",""},
			{"ph17", "模特", "李荣浩", "2c0b8b533273530a8c532c3a4768240f",""},
			{"ph04", "李白", "李荣浩", "2c0b8b533273530a541c14b967a8cd81",""},
			{"ph18", "因你而在(央视中国音乐电视)", "林俊杰", "b252dcd49afa4217bbf52f30f5e9c7b7",""},
			{"ph22", "威廉古堡", "周杰伦", "69687eebb54cf706f6cb830c9ec52e21",""},
			{"ph23", "红豆(央视2014综艺喜乐汇)", "王菲", "03b6cb6c0cc454dc13522193a88218e0",""},
	};
	
	/**
	 * 83 rows, hy01 to hy83 in order, so row hyNN sits at xh NN minus 1 (hy31 is xh 30). Column 4
	 * is empty for every row.
	 */
	public String [][] BYLIST2={
			{"hy01", "把殿上(豫剧)", "姚君", "600908000004152513",""},
			{"hy02", "把你保(豫剧)", "姚君", "600908000004152509",""},
			{"hy03", "伴着主公(豫剧)", "姚君", "600908000004152505",""},
			{"hy04", "敌重我寡难交战(豫剧)", "姚君", "600908000004152665",""},
			{"hy05", "放在那里(豫剧)", "姚君", "600908000004152661",""},
			{"hy06", "非解呀(豫剧)", "姚君", "600908000004152657",""},
			{"hy07", "夫人离京门(豫剧)", "姚君", "600908000004152653",""},
			{"hy08", "父王醒来父王醒来(评剧)", "刘爱华", "600908000004152869",""},
			{"hy09", "管叫老儿见无常(豫剧)", "姚君", "600908000004152645",""},
			{"hy10", "汉家之后(评剧)", "刘爱华", "600908000004152817",""},
			{"hy11", "汉室的王位(豫剧)", "姚君", "600908000004152641",""},
			{"hy12", "汉室尽此忠心(评剧)", "刘爱华", "600908000004152813",""},
			{"hy13", "何以为(评剧)", "刘爱华", "600908000004152501",""},
			{"hy14", "厚禄封王侯(豫剧)", "姚君", "600908000004152649",""},
			{"hy15", "皇伯且把泪来收(豫剧)", "姚君", "600908000004152637",""},
			{"hy16", "皇伯为我心操够(评剧)", "刘爱华", "600908000004152809",""},
			{"hy17", "浑身颤双目(豫剧)", "姚君", "600908000004152633",""},
			{"hy18", "吉星高照(豫剧)", "姚君", "600908000004152629",""},
			{"hy19", "见忠臣(评剧)", "刘爱华", "600908000004152805",""},
			{"hy20", "江山永保年丰(评剧)", "刘爱华", "600908000004152801",""},
			{"hy21", "叫文武(豫剧)", "姚君", "600908000004152625",""},
			{"hy22", "教场去者好走(豫剧)", "姚君", "600908000004152621",""},
			{"hy23", "今日言厉句狠(豫剧)", "姚君", "600908000004152617",""},
			{"hy24", "今夜出京奔南屯(评剧)", "刘爱华", "600908000004152497",""},
			{"hy25", "精神振(评剧)", "刘爱华", "600908000004152797",""},
			{"hy26", "九龙位(评剧)", "刘爱华", "600908000004152493",""},
			{"hy27", "军威壮扶保汉朝(豫剧)", "姚君", "600908000004152613",""},
			{"hy28", "看动静(评剧)", "刘爱华", "600908000004152793",""},
			{"hy29", "可比不得那几番(豫剧)", "姚君", "600908000004152609",""},
			{"hy30", "可叹令爱(评剧)", "刘爱华", "600908000004152789",""},
			{"hy31", "口呆目又瞪(评剧)", "刘爱华", "600908000004152785",""},
			{"hy32", "牢牢的防严(豫剧)", "姚君", "600908000004152605",""},
			{"hy33", "老千岁不要失主张(豫剧)", "姚君", "600908000004152601",""},
			{"hy34", "老千岁虎驾可安(豫剧)", "姚君", "600908000004152597",""},
			{"hy35", "老爷(评剧)", "刘爱华", "600908000004152781",""},
			{"hy36", "泪如涌珍珠断线(评剧)", "刘爱华", "600908000004152777",""},
			{"hy37", "泪珠淋淋(评剧)", "刘爱华", "600908000004152773",""},
			{"hy38", "离了长安之地(评剧)", "刘爱华", "600908000004152769",""},
			{"hy39", "两厢待候了(豫剧)", "姚君", "600908000004152593",""},
			{"hy40", "领人马又来作对(豫剧)", "姚君", "600908000004152589",""},
			{"hy41", "鲁班面前把斧论(豫剧)", "姚君", "600908000004152585",""},
			{"hy42", "落笔为证(豫剧)", "姚君", "600908000004152581",""},
			{"hy43", "屡次遭危难(评剧)", "刘爱华", "600908000004152765",""},
			{"hy44", "满腹里心事诉给谁(豫剧)", "姚君", "600908000004152577",""},
			{"hy45", "慢走(评剧)", "刘爱华", "600908000004152761",""},
			{"hy46", "面苍白气嘘不断(评剧)", "刘爱华", "600908000004152757",""},
			{"hy47", "面带煞气(评剧)", "刘爱华", "600908000004152753",""},
			{"hy48", "妙算无穷(豫剧)", "姚君", "600908000004152573",""},
			{"hy49", "莫非(评剧)", "刘爱华", "600908000004152749",""},
			{"hy50", "莫忘了(评剧)", "刘爱华", "600908000004152745",""},
			{"hy51", "母亲面目灰(豫剧)", "姚君", "600908000004152569",""},
			{"hy52", "拿叛臣刘钦(豫剧)", "姚君", "600908000004152565",""},
			{"hy53", "哪里去找这女婴么(评剧)", "刘爱华", "600908000004152741",""},
			{"hy54", "难得(评剧)", "刘爱华", "600908000004152737",""},
			{"hy55", "你敢欺君(豫剧)", "姚君", "600908000004152561",""},
			{"hy56", "你莫要心痛酸(豫剧)", "姚君", "600908000004152557",""},
			{"hy57", "盼救兵望断了(豫剧)", "姚君", "600908000004152553",""},
			{"hy58", "炮火不断(豫剧)", "姚君", "600908000004152549",""},
			{"hy59", "岂能与咱善罢甘休(评剧)", "刘爱华", "600908000004152733",""},
			{"hy60", "前去避风(评剧)", "刘爱华", "600908000004152729",""},
			{"hy61", "前山失火退出山去(评剧)", "刘爱华", "600908000004152725",""},
			{"hy62", "且把生死脑后推(豫剧)", "姚君", "600908000004152545",""},
			{"hy63", "让你为君(评剧)", "刘爱华", "600908000004152721",""},
			{"hy64", "人马穿梭如油滚(豫剧)", "姚君", "600908000004152541",""},
			{"hy65", "如同箭穿一样(评剧)", "刘爱华", "600908000004152717",""},
			{"hy66", "入冷宫(评剧)", "刘爱华", "600908000004152713",""},
			{"hy67", "三六九日操练兵马(豫剧)", "姚君", "600908000004152537",""},
			{"hy68", "三千人马(豫剧)", "姚君", "600908000004152533",""},
			{"hy69", "山高路远(豫剧)", "姚君", "600908000004152529",""},
			{"hy70", "山河乐哉逍遥(豫剧)", "姚君", "600908000004152525",""},
			{"hy71", "善罢甘休(评剧)", "刘爱华", "600908000004152709",""},
			{"hy72", "设摆刀枪(豫剧)", "姚君", "600908000004152521",""},
			{"hy73", "神志不清昏迷不醒(评剧)", "刘爱华", "600908000004152705",""},
			{"hy74", "生太子(评剧)", "刘爱华", "600908000004152701",""},
			{"hy75", "生下刘门之后(评剧)", "刘爱华", "600908000004152697",""},
			{"hy76", "生下小女(豫剧)", "姚君", "600908000004152517",""},
			{"hy77", "圣明之誉(评剧)", "刘爱华", "600908000004152693",""},
			{"hy78", "施礼相请(评剧)", "刘爱华", "600908000004152689",""},
			{"hy79", "十五载枪刀不断(评剧)", "刘爱华", "600908000004152685",""},
			{"hy80", "实言来讲(评剧)", "刘爱华", "600908000004152681",""},
			{"hy81", "谁输谁赢(评剧)", "刘爱华", "600908000004152677",""},
			{"hy82", "驷马难追(评剧)", "刘爱华", "600908000004152673",""},
			{"hy83", "松棚美景(评剧)", "刘爱华", "600908000004152669",""},
	};
	
	
	/**
	 * 20 rows. Some column 3 values repeat values from BYLIST2: zl03 carries the same song id as
	 * hy31. Column 3 is therefore not unique across tables, while the column 0 ids differ by
	 * prefix. getZl4SongJson reads only the first four rows of this table.
	 */
	public String [][] ZLLIST3 = {
			{"zl01", "Secret", "Sound Of Maroon 5", "85284be6ee4d3763fa6070090833544b","images/mar2.jpg"},
			{"zl02", "拜拜", "李荣浩", "2c0b8b533273530a132a3df15db866b4","images/lrh2.jpg"},
			{"zl03", "口呆目又瞪(评剧)", "刘爱华", "600908000004152785","images/xq1.jpg"},
			{"zl04", "The Lazy Song", "Sound Of Bruno Mars", "61eccbd3cb8bcf4458e4638638477313","images/bru2.jpg"},
			{"zl05", "Believe", "Sound Of Justin Bieber", "9e6957f8fecaa964a67d5eee3c9cf850","images/jus2.jpg"},
			{"zl06", "泪珠淋淋(评剧)", "刘爱华", "600908000004152773","images/xq2.jpg"},
			{"zl07", "故乡(现场版)", "许巍", "8100c754fe5bb7bf555a639c2aa2089b","images/xw2.jpg"},
			{"zl08", "后会无期(天天向上)", "G.E.M.邓紫棋", "382677a64d01d5767a87a1966b5d8b96","images/dzq2.jpg"},
			{"zl09", "落笔为证(豫剧)", "姚君", "600908000004152581","images/xq3.jpg"},
			{"zl10", "每天一点新(央视中国音乐电视)", "萧敬腾", "b252dcd49afa4217146b122c770e7303","images/xjt2.jpg"},
			{"zl11", "咕叽咕叽(我是歌手第四季)", "徐佳莹", "729612e6777f0bd104324124593cf92e","images/xjy2.jpg"},
			{"zl12", "母亲面目灰(豫剧)", "姚君", "600908000004152569","images/xq4.jpg"},
			{"zl13", "背影", "张信哲", "615051c7e392e97c0539b5d118e3fd80","images/zxz2.jpg"},
			{"zl14", "怎么办(央视中国音乐电视)", "范玮琪", "b252dcd49afa42176d7d2d10ad98c675","images/fwq2.jpg"},
			{"zl15", "前去避风(评剧)", "刘爱华", "600908000004152729","images/xq5.jpg"},
			{"zl16", "关忆北", "宋冬野", "b957432baaac42d861f29be946ef9f92","images/sdy2.jpg"},
			{"zl17", "宠爱(快乐大本营)", "TFBOYS", "382677a64d01d5761ba91d0214c61c02","images/tfb2.jpg"},
			{"zl18", "且把生死脑后推(豫剧)", "姚君", "600908000004152545","images/xq6.jpg"},
			{"zl19", "山河乐哉逍遥(豫剧)", "姚君", "600908000004152525","images/xq7.jpg"},
			{"zl20", "生太子(评剧)", "刘爱华", "600908000004152701","images/xq8.jpg"},
	};
	/**
	 * Six rows with the prefix lx, so valid xh values are 0 to 5.
	 */
	public String [][] TJLIST4 = {
			{"lx01", "海底", "鹿晗", "b5fd28affea577f39613941fdd6a217c","images/lh5.jpg"},
			{"lx02", "Misery", "Sound Of Maroon 5", "85f08ed8a0c66c0948aeefa35d6f2f2f","images/mar5.jpg"},
			{"lx03", "妈妈", "赵雷", "735ad96ff1cc0464132a3df15db866b4","images/zl5.jpg"},
			{"lx04", "Superman", "Sound Of Taylor Swift", "d366a9e9ffe5029b5eee2fd388fc10ef","images/tay5.jpg"},
			{"lx05", "不说", "李荣浩", "8d4d5dde06860aedf31df3ebfebe33f8","images/lrh5.jpg"},
			{"lx06", "Moonshine", "Sound Of Bruno Mars", "61eccbd3cb8bcf44b27d5e95d802749c","images/bru5.jpg"},
	};
	/**
	 * 16 rows. gd12 has the same song id as PHLIST1 row ph17, and some image paths also appear in
	 * ZLLIST3, for example images/xw2.jpg.
	 */
	public String [][] GDLIST5 = {
			{"gd01", "喝茶去(现场版)", "许巍", "8100c754fe5bb7bf7101668c7536bd97","images/xw2.jpg"},
			{"gd02", "Fall", "Sound Of Justin Bieber", "9e6957f8fecaa964978b178cba6c5ac0","images/jus2.jpg"},
			{"gd03", "喜欢你(跨年演唱会)", "G.E.M.邓紫棋", "382677a64d01d576658f13687d5f7d6f","images/dzq2.jpg"},
			{"gd04", "Happier", "Ed Sheeran", "8d4d5dde06860aedbab28f8b619a575f","images/ed2.jpg"},
			{"gd05", "再说抱歉", "王菲", "122e8485dcbf22b27df4a29eeebe2e3c","images/wf2.jpg"},
			{"gd06", "Tryin Ta Win", "Eminem", "50f2687a3e334126bbd48a6350d7d870","images/emi2.jpg"},
			{"gd07", "跟我走好吗", "陈奕迅", "10c63312c706c113eff4274b42fb4306","images/cyx2.jpg"},
			{"gd08", "Gravity", "Coldplay", "e0d1a7866247c7d6507beceebed3caa9","images/col2.jpg"},
			{"gd09", "红尘客栈(央视中国音乐电视)", "周杰伦", "b252dcd49afa421750cee5fa26d31ef0","images/zjl2.jpg"},
			{"gd10", "因你而在(百变大咖秀)", "林俊杰", "973f466b29e57167b33d13e5ebc3ee74","images/ljj2.jpg"},
			{"gd11", "Valerie", "Sound Of Bruno Mars", "61eccbd3cb8bcf44bab1d7f2ba90410d","images/bru2.jpg"},
			{"gd12", "模特", "李荣浩", "2c0b8b533273530a8c532c3a4768240f","images/lrh2.jpg"},
			{"gd13", "我的滑板鞋2016", "华晨宇", "feb921190eb7fe5d4bf00027137592cf","images/hcy2.jpg"},
			{"gd14", "理想(歌手)", "赵雷", "963a91e2da55d8ece84c598075f47852","images/zl2.jpg"},
			{"gd15", "Stutter", "Sound Of Maroon 5", "85f08ed8a0c66c0928d680e630373c21","images/mar2.jpg"},
			{"gd16", "无所谓", "蔡健雅", "bd4075f92a221a756d1b91f63c288002","images/cjy2.jpg"},
	};
	/**
	 * Six rows with the prefix tj. getRmSongJson loops a fixed six times, so this table must keep
	 * at least six rows, and any row past the sixth would not appear in its output.
	 */
	public String [][] RMLIST6 = {
			{"tj01", "李白", "李荣浩", "2c0b8b533273530a541c14b967a8cd81","images/lrh1.jpg"},
			{"tj02", "Young Girls", "Sound Of Bruno Mars", "61eccbd3cb8bcf444e52b4267ed85a20","images/bru1.jpg"},
			{"tj03", "江南(央视星光璀璨中国巨星演唱会)", "林俊杰", "07766ae9bd602cf3228b2d9e9f1fb70f","images/ljj1.jpg"},
			{"tj04", "威廉古堡", "周杰伦", "69687eebb54cf706f6cb830c9ec52e21","images/zjl1.jpg"},
			{"tj05", "诺言", "鹿晗", "b5fd28affea577f36b20acbc303bce0a","images/lh1.jpg"},
			{"tj06", "阿飞的小蝴蝶(央视星光璀璨新民歌演唱会)", "萧敬腾", "07766ae9bd602cf3098659bd7a956e32","images/xjt1.jpg"},
	};
	/**
	 * 30 rows, cl01 to cl30 in order, so valid xh values are 0 to 29.
	 */
	public String [][] CLLIST7 = {
			{"cl01", "阿飞的小蝴蝶(央视中国音乐电视)", "萧敬腾", "b252dcd49afa4217e96cc266155182dd","images/xjt4.jpg"},
			{"cl02", "没有人知的故事", "张信哲", "615051c7e392e97c72b31de029f6f83b","images/zxz4.jpg"},
			{"cl03", "浪费(我是歌手第四季)", "徐佳莹", "729612e6777f0bd11dcb21ad06ba0690","images/xjy4.jpg"},
			{"cl04", "弹起来(快乐大本营)", "范玮琪", "d4103c3cec1f69e15db9e2fb0a395d23","images/fwq4.jpg"},
			{"cl05", "郭源潮", "宋冬野", "472f0741ed559ea9eef1f99540326214","images/sdy4.jpg"},
			{"cl06", "小精灵(湖南卫视中秋之夜)", "TFBOYS", "d4103c3cec1f69e17ea345872e6ce0a2","images/tfb4.jpg"},
			{"cl07", "在希望的田野上(恒大音乐节)", "朴树", "3ce8dd8625806ffa0e9e7a47aabd3126","images/ps4.jpg"},
			{"cl08", "Fools (Filous Remix)", "Troye Sivan", "e4e8b69f1801c3b26072fedc076b1d9c","images/tro4.jpg"},
			{"cl09", "Spectre", "Alan Walker", "14a82d43b21267c49359ab7ee9414e42","images/ala4.jpg"},
			{"cl10", "尚好的青春(央视中国音乐电视)", "孙燕姿", "b252dcd49afa42175287acab8f56ebe6","images/syz4.jpg"},
			{"cl11", "今年勇", "许嵩", "15219101b5fd8c7feff4274b42fb4306","images/xs4.jpg"},
			{"cl12", "对爱渴望(快乐大本营)", "杨宗纬", "d4103c3cec1f69e193560dad24543a56","images/yzw4.jpg"},
			{"cl13", "红色高跟鞋(2016天天向上)", "蔡健雅", "d4103c3cec1f69e12d0bfc929a5807c8","images/cjy4.jpg"},
			{"cl14", "小鱼的理想", "许巍", "0448038d667c9fb71eb11b0a0ba65ef9","images/xw4.jpg"},
			{"cl15", "Stuck In The Moment", "Sound Of Justin Bieber", "9e6957f8fecaa964638e89cb926d2fd9","images/jus4.jpg"},
			{"cl16", "泡沫(我是歌手)", "G.E.M.邓紫棋", "d4103c3cec1f69e138f3b4fd154ca414","images/dzq4.jpg"},
			{"cl17", "Save Myself", "Ed Sheeran", "8d4d5dde06860aed2e1f7c0185e0852f","images/ed4.jpg"},
			{"cl18", "天空(央视星光璀璨中国巨星演唱会)", "王菲", "07766ae9bd602cf3495c1a77e7bf1931","images/wf4.jpg"},
			{"cl19", "Trapped", "Eminem", "e8a4434ed18ddbd80004ddc431a56873","images/emi4.jpg"},
			{"cl20", "好久不见(快乐大本营)", "陈奕迅", "973f466b29e5716785cc60666be9ca52","images/cyx4.jpg"},
			{"cl21", "Sleeping Sun", "Coldplay", "e0d1a7866247c7d6779a12df5453a3e4","images/col4.jpg"},
			{"cl22", "比较大的大提琴(央视中国音乐电视)", "周杰伦", "b252dcd49afa4217be0271ba66ea56c2","images/zjl4.jpg"},
			{"cl23", "那些你很冒险的梦(快乐大本营)", "林俊杰", "d4103c3cec1f69e1b0f8eba1592a41e0","images/ljj4.jpg"},
			{"cl24", "Who Is", "Sound Of Bruno Mars", "61eccbd3cb8bcf44e4b3179db5b30106","images/bru4.jpg"},
			{"cl25", "李白(天天向上)", "李荣浩", "d4103c3cec1f69e1bbf52f30f5e9c7b7","images/lrh4.jpg"},
			{"cl26", "White Christmas", "Sound Of Taylor Swift", "d366a9e9ffe5029be6bfaf9f57b28742","images/tay4.jpg"},
			{"cl27", "造物者(湖南卫视中秋之夜)", "华晨宇", "d4103c3cec1f69e1c079dbb3e3c7a81f","images/hcy4.jpg"},
			{"cl28", "月亮粑粑(歌手)", "赵雷", "963a91e2da55d8ecbb294487bf878679","images/zl4.jpg"},
			{"cl29", "Wake Up Call", "Sound Of Maroon 5", "85f08ed8a0c66c0952caaf6f0796b671","images/mar4.jpg"},
			{"cl30", "微白城市", "鹿晗", "b5fd28affea577f3753ea20adaa29616","images/lh4.jpg"},
	};

	
	/**
	 * lx selects a table in field order (0 ZXLIST0 through 7 CLLIST7) and xh selects a row within
	 * it. Columns 1 to 4 are copied into the fields; column 0 is not kept. For example, new
	 * YT_songlist(3, 2) reads row zl03 of ZLLIST3, so getPic() returns images/xq1.jpg. xh is not
	 * range-checked for valid lx: new YT_songlist(0, 6) or a negative xh throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public YT_songlist(int lx,int xh){
		// For lx outside 0 to 7 the switch below only reaches default. No table is read in that
		// case, and all four fields remain null whatever xh is.
		if (lx<0||lx>7) {
			xh=0;
		}
		switch (lx) {
		case 0:
			setMusic(ZXLIST0[xh][3]);
			setPic(ZXLIST0[xh][4]);
			setSinger(ZXLIST0[xh][2]);
			setSongname(ZXLIST0[xh][1]);
			break;
		case 1:
			setMusic(PHLIST1[xh][3]);
			setPic(PHLIST1[xh][4]);
			setSinger(PHLIST1[xh][2]);
			setSongname(PHLIST1[xh][1]);
			break;
		case 2:
			setMusic(BYLIST2[xh][3]);
			setPic(BYLIST2[xh][4]);
			setSinger(BYLIST2[xh][2]);
			setSongname(BYLIST2[xh][1]);
			break;
		case 3:
			setMusic(ZLLIST3[xh][3]);
			setPic(ZLLIST3[xh][4]);
			setSinger(ZLLIST3[xh][2]);
			setSongname(ZLLIST3[xh][1]);
			break;
		case 4:
			setMusic(TJLIST4[xh][3]);
			setPic(TJLIST4[xh][4]);
			setSinger(TJLIST4[xh][2]);
			setSongname(TJLIST4[xh][1]);
			break;
		case 5:
			setMusic(GDLIST5[xh][3]);
			setPic(GDLIST5[xh][4]);
			setSinger(GDLIST5[xh][2]);
			setSongname(GDLIST5[xh][1]);
			break;
		case 6:
			setMusic(RMLIST6[xh][3]);
			setPic(RMLIST6[xh][4]);
			setSinger(RMLIST6[xh][2]);
			setSongname(RMLIST6[xh][1]);
			break;
		case 7:
			setMusic(CLLIST7[xh][3]);
			setPic(CLLIST7[xh][4]);
			setSinger(CLLIST7[xh][2]);
			setSongname(CLLIST7[xh][1]);
			break;

		default:
			break;
		}
	}
	/**创建json格式字符串
	 */
	public String getZxSongJson(){
		// Builds one JSON object per ZXLIST0 row in table order. It maps columns 0 to 4 to the
		// keys id, songname, singer, songid and img, then returns the array as JSON text. The six
		// rows give six objects.
		JSONArray s1 = new JSONArray();
		for(int si=0;si<ZXLIST0.length;si++){
			JSONObject json = new JSONObject();
			try {
				json.put("id", ZXLIST0[si][0]);
				json.put("songname", ZXLIST0[si][1]);
				json.put("singer", ZXLIST0[si][2]);
				json.put("songid", ZXLIST0[si][3]);
				json.put("img", ZXLIST0[si][4]);
			}catch(Exception e){}
			// Any exception thrown by the put calls above is discarded. The object is appended
			// even if only some of its keys were set, so the array always has one entry per row
			// visited.
			s1.put(json);
		}
		return s1.toString();
	}
	/**
	 * Same mapping as getZxSongJson over all ten PHLIST1 rows. Every img value comes out as an
	 * empty string, because column 4 is empty in this table.
	 */
	public String getPhSongJson(){
		JSONArray s1 = new JSONArray();
		for(int si=0;si<PHLIST1.length;si++){
			JSONObject json = new JSONObject();
			try {
				json.put("id", PHLIST1[si][0]);
				json.put("songname", PHLIST1[si][1]);
				json.put("singer", PHLIST1[si][2]);
				json.put("songid", PHLIST1[si][3]);
				json.put("img", PHLIST1[si][4]);
			}catch(Exception e){}
			s1.put(json);
		}
		return s1.toString();
	}
	/**
	 * Same mapping over all 83 BYLIST2 rows; the img key is an empty string in each object.
	 */
	public String getBySongJson(){
		JSONArray s1 = new JSONArray();
		for(int si=0;si<BYLIST2.length;si++){
			JSONObject json = new JSONObject();
			try {
				json.put("id", BYLIST2[si][0]);
				json.put("songname", BYLIST2[si][1]);
				json.put("singer", BYLIST2[si][2]);
				json.put("songid", BYLIST2[si][3]);
				json.put("img", BYLIST2[si][4]);
			}catch(Exception e){}
			s1.put(json);
		}
		return s1.toString();
	}
	/**
	 * Same mapping over all 20 ZLLIST3 rows, in table order.
	 */
	public String getZlSongJson(){
		JSONArray s1 = new JSONArray();
		for(int si=0;si<ZLLIST3.length;si++){
			JSONObject json = new JSONObject();
			try {
				json.put("id", ZLLIST3[si][0]);
				json.put("songname", ZLLIST3[si][1]);
				json.put("singer", ZLLIST3[si][2]);
				json.put("songid", ZLLIST3[si][3]);
				json.put("img", ZLLIST3[si][4]);
			}catch(Exception e){}
			s1.put(json);
		}
		return s1.toString();
	}
	public String getZl4SongJson(){
		JSONArray s1 = new JSONArray();
		// Stops after the first four rows, so the result holds zl01 to zl04 only. ZLLIST3 must
		// keep at least four rows or the loop throws ArrayIndexOutOfBoundsException.
		for(int si=0;si<4;si++){
			JSONObject json = new JSONObject();
			try {
				json.put("id", ZLLIST3[si][0]);
				json.put("songname", ZLLIST3[si][1]);
				json.put("singer", ZLLIST3[si][2]);
				json.put("songid", ZLLIST3[si][3]);
				json.put("img", ZLLIST3[si][4]);
			}catch(Exception e){}
			s1.put(json);
		}
		return s1.toString();
	}
	/**
	 * Same mapping over all six TJLIST4 rows.
	 */
	public String getTjSongJson(){
		JSONArray s1 = new JSONArray();
		for(int si=0;si<TJLIST4.length;si++){
			JSONObject json = new JSONObject();
			try {
				json.put("id", TJLIST4[si][0]);
				json.put("songname", TJLIST4[si][1]);
				json.put("singer", TJLIST4[si][2]);
				json.put("songid", TJLIST4[si][3]);
				json.put("img", TJLIST4[si][4]);
			}catch(Exception e){}
			s1.put(json);
		}
		return s1.toString();
	}
	/**
	 * Same mapping over all 16 GDLIST5 rows.
	 */
	public String getGdSongJson(){
		JSONArray s1 = new JSONArray();
		for(int si=0;si<GDLIST5.length;si++){
			JSONObject json = new JSONObject();
			try {
				json.put("id", GDLIST5[si][0]);
				json.put("songname", GDLIST5[si][1]);
				json.put("singer", GDLIST5[si][2]);
				json.put("songid", GDLIST5[si][3]);
				json.put("img", GDLIST5[si][4]);
			}catch(Exception e){}
			s1.put(json);
		}
		return s1.toString();
	}
	public String getRmSongJson(){
		JSONArray s1 = new JSONArray();
		// The bound is fixed at 6 rather than RMLIST6.length, which matches the table's current
		// six rows. With fewer rows the loop throws ArrayIndexOutOfBoundsException, and with more
		// rows only the first six are emitted.
		for(int si=0;si<6;si++){
			JSONObject json = new JSONObject();
			try {
				json.put("id", RMLIST6[si][0]);
				json.put("songname", RMLIST6[si][1]);
				json.put("singer", RMLIST6[si][2]);
				json.put("songid", RMLIST6[si][3]);
				json.put("img", RMLIST6[si][4]);
			}catch(Exception e){}
			s1.put(json);
		}
		return s1.toString();
	}
	/**
	 * Same mapping over all 30 CLLIST7 rows.
	 */
	public String getClSongJson(){
		JSONArray s1 = new JSONArray();
		for(int si=0;si<CLLIST7.length;si++){
			JSONObject json = new JSONObject();
			try {
				json.put("id", CLLIST7[si][0]);
				json.put("songname", CLLIST7[si][1]);
				json.put("singer", CLLIST7[si][2]);
				json.put("songid", CLLIST7[si][3]);
				json.put("img", CLLIST7[si][4]);
			}catch(Exception e){}
			s1.put(json);
		}
		return s1.toString();
	}
	
	/**
	 * Returns the column 3 value of the chosen row, the same value the JSON methods emit under the
	 * key songid. It is null if the constructor's lx matched no table.
	 */
	public String getMusic() {
		return music;
	}
	/**
	 * Like the other setters it is private and called only from the constructor, which is why the
	 * fields cannot change later.
	 */
	private void setMusic(String music) {
		this.music = music;
	}
	/**
	 * Returns column 1 of the chosen row, emitted as songname in JSON, or null for an unmatched
	 * lx.
	 */
	public String getSongname() {
		return songname;
	}
	private void setSongname(String songname) {
		this.songname = songname;
	}
	/**
	 * Returns column 2 of the chosen row, emitted as singer in JSON, or null for an unmatched lx.
	 */
	public String getSinger() {
		return singer;
	}
	private void setSinger(String singer) {
		this.singer = singer;
	}
	/**
	 * Returns column 4 of the chosen row: an image path, an empty string for PHLIST1 and BYLIST2
	 * rows, or null for an unmatched lx.
	 */
	public String getPic() {
		return pic;
	}
	private void setPic(String pic) {
		this.pic = pic;
	}
	

}
