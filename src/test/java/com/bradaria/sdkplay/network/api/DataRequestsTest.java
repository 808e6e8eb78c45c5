/*
 * Covers the data requests against GameServer: gzip cloud saves, records, game config and user
 * data, scores and rankings, gift codes, rewards, user state and settings. Each request waits on
 * its own Reply and checks one or two fields of the echoed reply. This shows how each argument is
 * named and formatted on the wire. setUp points AppConfig at the server before every test.
 */
package com.bradaria.sdkplay.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.bradaria.sdkplay.Reply;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataRequestsTest {

    @Before
    public void setUp() throws Exception {
        Reply.useServer();
    }

    @Test
    public void cloudSaveComesBackAsItWasSavedAndTravelsCompressed() throws Exception {
        // Non-ASCII characters check that the compress and decompress round trip keeps the text
        // intact.
        String save = "{\"level\":3,\"name\":\"小明\"}";
        Reply upload = new Reply();
        DataApiClient.uploadGzipData("fay", save, upload);
        // The upload reply carries the packet that was sent, so its compress tag and data can be
        // inspected.
        JSONObject packet = new JSONObject(upload.await().field("data_packet"));
        assertEquals("Gzip", packet.getString("compress"));
        // The data must differ from the plain JSON, which shows the save was not sent as is.
        assertNotEquals(save, packet.getString("data"));

        Reply download = new Reply();
        DataApiClient.downloadGzipData("fay", download);
        // Downloading gives back the exact text uploaded, decompressed.
        assertEquals(save, download.await().field("data_packet"));

        Reply nothingSaved = new Reply();
        DataApiClient.downloadGzipData("nobody", nothingSaved);
        // A user with no save fails with -1000 instead of returning an empty packet.
        assertEquals("-1000", nothingSaved.await().code);
    }

    @Test
    public void recordsJoinTheirNumbers() throws Exception {
        Reply records = new Reply();
        AccountApi.queryRecords("A1", "20", records);
        // The two arguments are joined as strings: "A1" + "20" gives "A120".
        assertEquals("A120", records.await().field("rec_num"));
        Reply list = new Reply();
        RecordListApi.fetchRecordList("10", "20", list);
        // Here "10" + "20" gives "1020", not 30.
        assertEquals("1020", list.await().field("rec_num"));
        Reply entry = new Reply();
        RecordListApi.submitRecordEntry("fay", "r1", "data", entry);
        assertEquals("data", entry.await().field("data"));
        Reply detail = new Reply();
        RecordListApi.fetchRecordDetail("fay", "r1", detail);
        assertEquals("r1", detail.await().field("record_id"));
    }

    @Test
    public void gameConfigAndUserData() throws Exception {
        Reply config = new Reply();
        AppApi.fetchGameConfig(config);
        assertEquals("g1", config.await().field("game_id"));
        Reply profile = new Reply();
        AppApi.fetchUserProfile("fay", profile);
        assertEquals("fay", profile.await().field("user_id"));
        Reply assets = new Reply();
        AppApi.fetchUserAssets("fay", assets);
        assertEquals("fay", assets.await().field("user_id"));
    }

    @Test
    public void scoresAndRankings() throws Exception {
        Reply score = new Reply();
        ScoreApi.submitScore("fay", "t1", 12.5f, score);
        // The float 12.5f is sent as "12.5". gid is filled in from AppConfig.gameId, not passed by
        // the caller.
        assertEquals("12.5", score.await().field("score"));
        assertEquals("g1", score.field("gid"));
        Reply ranking = new Reply();
        ScoreApi.fetchRanking("g1", 2, 10, "fay", ranking);
        // fetchRanking's third argument, 10, is expected back as start.
        assertEquals("10", ranking.await().field("start"));
        Reply list = new Reply();
        ScoreApi.queryScoreList("sn1", "g1", "s1", list);
        assertEquals("sn1", list.await().field("sn"));

        Reply keyed = new Reply();
        GameDataApi.submitScore("fay", "coins", 3f, keyed);
        // 3f is formatted as Java prints a float, "3.0". The key "coins" travels as gtid.
        assertEquals("3.0", keyed.await().field("score"));
        assertEquals("coins", keyed.field("gtid"));
        Reply record = new Reply();
        GameDataApi.submitRecord("fay", 1, 2, "best", record);
        // The second int argument, 2, is expected back as score_type.
        assertEquals("2", record.await().field("score_type"));
        Reply data = new Reply();
        GameDataApi.fetchGameData("fay", "g1", "v1", data);
        assertEquals("v1", data.await().field("value_id"));
    }

    @Test
    public void giftCodes() throws Exception {
        Reply redeem = new Reply();
        GiftCodeApi.redeemGiftCode("fay", "GIFT1", redeem);
        assertEquals("GIFT1", redeem.await().field("gift_code"));
        Reply again = new Reply();
        GiftCodeCallback.redeemGiftCode("fay", "GIFT2", again);
        // This path adds game_id g1 on its own.
        assertEquals("g1", again.await().field("game_id"));
    }

    @Test
    public void rewardsAndUserState() throws Exception {
        Reply rewards = new Reply();
        RewardApi.fetchRewards("fay", rewards);
        assertEquals("g1", rewards.await().field("game_id"));
        Reply claim = new Reply();
        RewardApi.claimReward("fay", "rw1", claim);
        assertEquals("rw1", claim.await().field("reward_id"));
        // claimReward's reply has no game_id, unlike fetchRewards above.
        assertFalse(claim.result.has("game_id"));
        Reply notify = new Reply();
        RewardApi.setRewardNotify(true, "fay", notify);
        // The boolean is sent as the string "true" under ischange.
        assertEquals("true", notify.await().field("ischange"));
        Reply status = new Reply();
        RewardApi.fetchRewardStatus("fay", status);
        assertEquals("fay", status.await().field("user_id"));

        Reply info = new Reply();
        UserApi.fetchUserInfo("fay", info);
        assertEquals("g1", info.await().field("game_id"));
        Reply userClaim = new Reply();
        UserApi.claimReward("fay", "rw2", userClaim);
        assertEquals("rw2", userClaim.await().field("reward_id"));
        Reply changeable = new Reply();
        UserApi.setChangeable(false, "fay", changeable);
        assertEquals("false", changeable.await().field("ischange"));
        Reply userStatus = new Reply();
        UserApi.fetchUserStatus("fay", userStatus);
        assertEquals("fay", userStatus.await().field("user_id"));
    }

    @Test
    public void settingsAndRealNameStatus() throws Exception {
        Reply setting = new Reply();
        SettingsApi.updateSetting(true, setting);
        assertEquals("true", setting.await().field("accept"));
        Reply realName = new Reply();
        ToggleCallback.queryRealNameStatus(false, realName);
        // false is sent as the string "false" under query.
        assertEquals("false", realName.await().field("query"));
    }
}
