package com.star.union.ad.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.star.union.ad.bean.AdResDetail;
import com.star.union.ad.util.MConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdHttpUtilsTest {
    private static final int PROJECT = 1001;
    // AdHttpUtils builds its client once, with the first URLs it is given: every test uses these two servers
    private static AdServer first, second;
    private static String[] urls;

    @Before
    public void servers() throws IOException {
        // Only the first test creates the servers. Later tests reuse them, so the URLs handed to
        // setOperation stay the same every time.
        if (urls == null) {
            first = server(0);
            second = server(0);
            urls = new String[]{first.url(), second.url()};
        }
        AdHttpUtils.setOperation(urls);
        // The server is expected to receive this token, and the log must never contain it.
        MConstant.INSTANCE.setSdkToken("tok-7f3a");
    }

    private static AdServer server(int port) throws IOException {
        return AdServer.start(port)
                .addSlot(PROJECT, "banner_home", "banner", "unit-b1")
                .addSlot(PROJECT, "reward_daily", "rewarded", "unit-r1");
    }

    @Test
    public void loadsRequestedSlotsWithTokenKeptOutOfLog() {
        // Tokens from earlier tests stay recorded on the server, so only the entries added after
        // this count are checked.
        int before = first.sdkTokens().size();

        BaseAdResponse<AdResDetail> res = AdHttpUtils.loadAdsData(PROJECT, Arrays.asList("reward_daily", "banner_home", "nope"));

        assertEquals(0, res.getCode());
        // The slots come back in request order, and "nope", which no server defines, is left out.
        assertEquals(Arrays.asList("reward_daily", "banner_home"), slotIds(res));
        assertEquals("unit-r1", res.getObject().getSlots().get(0).unit_id);
        assertTrue(res.getJsonData().contains("\"unit-b1\""));
        List<String> seen = first.sdkTokens();
        assertEquals(Arrays.asList("tok-7f3a"), seen.subList(before, seen.size()));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        assertTrue(logs.stream().anyMatch(l -> l.msg.contains("reward_daily")));
        assertFalse(logs.stream().anyMatch(l -> l.msg.contains("tok-7f3a")));
    }

    @Test
    public void movesToNextUrlWhenFirstIsDead() throws IOException {
        // The port is kept so the finally block can restart the server on it, which keeps urls[0]
        // valid for the tests that follow.
        int port = first.port();
        first.stop();
        try {
            int before = second.sdkTokens().size();

            BaseAdResponse<AdResDetail> res = AdHttpUtils.loadAdsData(PROJECT, Arrays.asList("banner_home"));

            assertEquals(0, res.getCode());
            assertEquals(Arrays.asList("banner_home"), slotIds(res));
            // Exactly one new request reached the second server.
            assertEquals(before + 1, second.sdkTokens().size());
        } finally {
            first = server(port);
        }
    }

    @Test
    public void non200AnswerGives119001() {
        // Project 4242 was never given slots on either server.
        BaseAdResponse<AdResDetail> res = AdHttpUtils.loadAdsData(4242, Arrays.asList("banner_home"));

        assertEquals(119001, res.getCode());
        assertNull(res.getObject());
    }

    private static List<String> slotIds(BaseAdResponse<AdResDetail> res) {
        List<String> ids = new ArrayList<>();
        for (AdResDetail.Slot slot : res.getObject().getSlots()) ids.add(slot.slot_id);
        return ids;
    }
}
