package com.valteren.whpe.qrcode.utils

/**
 * Turns a rich-text fragment from the server into a whole HTML page whose images fit the width.
 */
object RichText2Html {
    fun transContent(content: String): String =
        "<html><head><style>img{max-width:100%;height:auto;}</style></head><body>$content</body></html>"
}
