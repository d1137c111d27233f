/*
 * Checks that JsonParser returns a three-entry list of response code, message and data as JSON
 * text, both from raw text and from an Ack. It includes the null entries given for missing data or
 * for text that is not JSON.
 */
package com.prinolix.qrcode.hubei_suizhou.network;

import static org.junit.Assert.assertEquals;

import com.valteren.whpe.qrcode.bean.ack.Ack;

import org.junit.Test;

import java.util.Arrays;

public class JsonParserTest {
    @Test
    public void ackBecomesCodeMessageAndDataJson() {
        assertEquals(Arrays.asList("01", "ok", "{\"id\":\"7\"}"),
                JsonParser.parseJson("{\"respCode\":\"01\",\"respMsg\":\"ok\",\"data\":{\"id\":\"7\"},\"sign\":\"\"}"));
        Ack ack = new Ack();
        ack.setRespCode("24");
        ack.setRespMsg("too much");
        // An Ack with no data yields the text {} for the data entry, not null.
        assertEquals(Arrays.asList("24", "too much", "{}"), JsonParser.parseAckToList(ack));
    }

    @Test
    public void missingDataOrNoJsonStillGivesThreeEntries() {
        assertEquals(Arrays.asList("09", "failed", null), JsonParser.parseJson("{\"respCode\":\"09\",\"respMsg\":\"failed\"}"));
        assertEquals(Arrays.asList(null, null, null), JsonParser.parseJson("<html>"));
    }
}
