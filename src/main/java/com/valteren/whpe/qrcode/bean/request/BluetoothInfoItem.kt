/*
 * Item holding a device ID, an original amount and an amount, all stored as strings.
 */
package com.valteren.whpe.qrcode.bean.request

class BluetoothInfoItem {
    var deviceId : String = ""
    var originalAmount : String = ""
    var amount : String = ""
}
