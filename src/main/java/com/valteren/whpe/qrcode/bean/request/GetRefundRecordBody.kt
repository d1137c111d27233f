package com.valteren.whpe.qrcode.bean.request

/**
 * getRefundRecord 接口接收的数据体: the login phone whose refunds are listed.
 */
class GetRefundRecordBody(var phoneNum: String)
