package com.valteren.whpe.qrcode.bean.ack

/**
 * One entry of QueryTicketByLineIdAckBody.ticketList; nothing reads its fields.
 */
class QueryTicketByLineIdItem
