/*
 * Runs a local ad server that holds two slots under app 1001. It sets the SDK token and the server
 * list the HTTP helper uses, then asks for both slots' settings. It prints the response code, the
 * slots as JSON and the tokens the server received. The server is stopped in finally, so it is
 * released even when the request throws.
 */
package examples;

import com.google.gson.GsonBuilder;
import com.star.union.ad.bean.AdResDetail;
import com.star.union.ad.http.AdHttpUtils;
import com.star.union.ad.http.BaseAdResponse;
import com.star.union.ad.util.MConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.AdServer;

/** Starts the ad server stand-in, points the ad SDK at it and loads the settings of two ad slots. */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {

    @Test
    public void run() throws Exception {
        AdServer server = AdServer.start(0)
                .addSlot(1001, "banner_home", "banner", "unit-b1")
                .addSlot(1001, "reward_daily", "rewarded", "unit-r1");
        try {
            MConstant.INSTANCE.setSdkToken("example-token");
            AdHttpUtils.setOperation(new String[]{server.url()});
            BaseAdResponse<AdResDetail> res = AdHttpUtils.loadAdsData(1001, Arrays.asList("banner_home", "reward_daily"));
            System.out.println("loadAdsData(1001, [banner_home, reward_daily]) -> code " + res.getCode()
                    + ", slots " + new GsonBuilder().create().toJson(res.getObject().getSlots()));
            // The tokens the server saw show whether the token set above went out with the
            // request.
            System.out.println("the ad server saw sdk_token " + server.sdkTokens());
        } finally {
            server.stop();
        }
    }
}
