package com.valteren.whpe.qrcode.bean.ack

class QueryBusLinePageAckItem {
    var beginStation = "" //出发站
    var endStation = "" //终点站
    var lineNum = "" //线路编号，乘车时上送的线路编号
    var lineId = "" //线路id, 实际没用
    /**
     * -1 marks unset here and in totalLen and consumTime, so check it before use.
     */
    var busPrice = -1 //票价,单位：分
    var totalLen = -1 //距离,单位：千米
    var ascTime = ArrayList<String>() //上行起始时间
    var descTime = ArrayList<String>() //下行起始时间
    var isTemp = "" //是否临跑
    var consumTime = -1 //消费时长,单位：分钟
    var supportDesc = "" //支持类型
    var showSeq = "" //展示顺序，勿用
    var busDescription = "" //公交车线路描述，一般为空
}
