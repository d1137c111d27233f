/*
 * Carries an Int recharge amount, a pay purpose defaulting to "00", card and payment details, and
 * a nested BluetoothInfoItem.
 */
package com.valteren.whpe.qrcode.bean.request

/**
 * unifiedOrder 接口接收的数据体
 */
class UnifiedOrderRequestBody {
    var rechargeAmount: Int = 0
    var payPurpose = "00"
    var cardNo: String = ""
    var payWay: String = ""
    var phoneNum: String = ""
    var cardArea: String = ""
    var readWay: String = ""
    var balance: String = ""
    var goodsOrderNum: String = ""
    /**
     * Each body builds its own BluetoothInfoItem, so this field starts non-null.
     */
    var bluetoothInfo: BluetoothInfoItem = BluetoothInfoItem()
    var plateOrderId: String = ""
    var name: String = ""
    var IDCard: String = ""
    var type: String = ""
}
