package com.valteren.whpe.qrcode.bean.request

/**
 * queryCardCareful sends no fields: the head's uid names the user.
 */
class QueryCardCarefulRequestBody
