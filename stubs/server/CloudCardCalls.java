/*
 * Part of the backend stand-in (not the real server): cloud recharge card top-ups. A paid order
 * whose payPurpose is a card-type code (02 normal, 05 student, 07 month ticket) tops up its card.
 */
package server;

import java.util.HashMap;
import java.util.Map;

public class CloudCardCalls {
    private final QrcodeServer server;
    /** cardNo -> fen topped up through paid orders. */
    private final Map<String, Integer> topUps = new HashMap<>();

    CloudCardCalls(QrcodeServer server) {
        this.server = server;
        for (String cardType : new String[]{"02", "05", "07"}) {
            server.orders.onPaid.put(cardType, order -> topUps.merge(order.get("cardNo").getAsString(),
                    order.get("orderAmt").getAsInt(), Integer::sum));
        }
    }

    /** Fen topped up on this card so far. */
    public int toppedUp(String cardNo) {
        synchronized (server) {
            return topUps.getOrDefault(cardNo, 0);
        }
    }
}
