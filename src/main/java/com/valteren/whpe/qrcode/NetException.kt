/*
 * Exception type whose no-argument form uses the companion's default message.
 */
package com.valteren.whpe.qrcode

class NetException(msg: String, cause: Throwable? = null) : Exception(msg, cause){


    constructor() : this(MSG, null)
    /**
     * The cause is a new Throwable with the same message, so it is not null.
     */
    constructor(msg: String) : this(msg, Throwable(msg))

    companion object {
        private var MSG = "NetWork Exception"
    }
}
