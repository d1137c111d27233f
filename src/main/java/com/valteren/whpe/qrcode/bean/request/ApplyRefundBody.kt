package com.valteren.whpe.qrcode.bean.request

/**
 * applyRefund 接口接收的数据体: amount in fen, the user's reason and the login phone, in the order
 * ApplyForRefundsActivity's values reach the constructor.
 */
class ApplyRefundBody(var refundAmount: String, var refundReason: String, var phoneNum: String)
