/*
 * End-to-end checks of MainDao and GovDao against the stub server, including that failures come
 * back as objects with _success false rather than as null. The DAOs are built per test instance
 * from the config that StubServer's @BeforeClass prepared. with fills a params map from name and
 * value pairs, and add creates a board entry and returns the id listed first. Server state
 * persists between the tests of this class.
 */
package com.solmelio.gansu.dao;

import static org.junit.Assert.*;

import com.solmelio.gansu.dao.api.GovDao;
import com.solmelio.gansu.dao.api.MainDao;
import com.solmelio.gansu.dao.manager.AppManager;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;
import com.solmelio.gansu.dao.model.response.ChannelListResult;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DaoTest extends StubServer {
    private final MainDao main = new MainDao(RuntimeEnvironment.getApplication(), config);
    private final GovDao gov = new GovDao(RuntimeEnvironment.getApplication(), config);

    /**
     * Reads pairs as name, value, name, value; an odd count throws on the last name, and a
     * repeated name keeps its later value.
     */
    static <P extends CommonParams> P with(P params, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            params.getMap().put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    private static String ids(ChannelListResult result) {
        // Joins channel ids in list order, e.g. c1 and c2 give "c1c2"; an empty list gives "" and
        // a null list throws.
        return result.getList().stream().map(channel -> channel.id).reduce("", String::concat);
    }

    private String add(String title, String typeId) {
        gov.addBoard(with(new BoradEditParams(), "title", title, "content", "on " + title, "typeId", typeId));
        // Relies on the newest entry being listed first, which getBoardListAndSearch checks.
        return gov.getBoardList(new BoradListParams()).list.get(0).id;
    }

    @Test
    public void versionAndSplashAreParsedByJsonParser() {
        // A missing JSON file still yields an object, only with _success false.
        assertEquals("1.4.6", main.checkVersionUpdate(new VersionUpdateParams("json/version.json")).versionName);
        assertFalse(main.checkVersionUpdate(new VersionUpdateParams("json/none.json"))._success);
        // An absolute URL on another host also works, because the client's interceptor sends every
        // request to the stub server.
        assertEquals(3, main.getSplashAd(new RequestSplashADParam("https://portal.example/json/splash.json")).seconds);
    }

    @Test
    public void getChannelListAndInfo() {
        // The field is static, so it stays set for later tests and is copied into every
        // CommonParams built from here on.
        AppManager.siteId = "s1";
        // A null path returns the server's list, c1 then c2; the static file lists only c1.
        assertEquals("c1c2", ids(main.getChannelList(new ChannelListParams(null))));
        assertEquals("c1", ids(main.getChannelList(new ChannelListParams("json/channel.json"))));
        assertFalse(main.getChannelList(new ChannelListParams("json/none.json"))._success);
        assertEquals("local-dist", main.getChannelInfo(with(new ChannelInfoParams(), "id", "c3")).code);
    }

    @Test
    public void getChildChannelList() {
        // With code local the channels come back in list, c3 then c4, and children stays null.
        ChannelListResult result = main.getChildChannelList(with(new ChannelListParams(null), "code", "local"));
        assertEquals("c3c4", ids(result));
        assertNull(result.getChildren());
        assertTrue(main.getChildChannelList(new ChannelListParams("json/channel.json"))._success);
    }

    @Test
    public void appConfigAndSiteInfoFollowAppManager() {
        AppManager.siteId = "s2";
        assertEquals("blue", main.getAppConfig().name);
        assertEquals("Tianshui", main.getSiteInfo(false).name);
        assertEquals("s9", main.getSiteInfo(true).getId());
    }

    @Test
    public void downloadFiles() throws Exception {
        String[] progress = {""};
        File dir = Files.createTempDirectory("dl").toFile();
        String url = config.baseUrl + "files/";
        // The missing first file makes the batch fail, and the empty directory afterwards shows
        // that app.txt was not kept either.
        assertFalse(main.downloadFiles(dir.getPath(), List.of(url + "none.txt", url + "app.txt"), null));
        assertEquals(0, dir.list().length);
        // Each callback writes current/total and then done, so the final one gives "25/25true" for
        // the 25-byte file.
        assertTrue(main.downloadFiles(dir.getPath(), List.of(url + "app.txt"), (current, total, done) -> progress[0] = current + "/" + total + done));
        assertEquals("25/25true", progress[0]);
        assertEquals(25, new File(dir, "app.txt").length());
        assertTrue(main.downloadFile(dir + "/app.txt", url + "none.txt", null)); // taken as done
    }

    @Test
    public void memberCalls() {
        assertTrue(main.subscribe(with(new CommonParams(), "memberId", "m1", "channelId", "c1"))._success);
        assertEquals(2, main.getIntegralDetail(with(new IntegralDetailParams(), "memberId", "m1")).list.size());
        assertEquals(8, main.getPersonalIntegral(with(new PersonalIntegralParams(), "memberId", "m1")).points);
        assertEquals(2, main.getIntegralRule(new IntegralRuleParams()).list.size());
        assertTrue(main.openApp(with(new OpenAppParams(), "deviceId", "d1"))._success);
    }

    @Test
    public void uploadBoardImage() throws Exception {
        // The path is resolved from the working directory, like stubs/server.py, so tests must run
        // from the directory that holds stubs/.
        File file = new File("stubs/data/files/app.txt");
        String url = gov.uploadBoardImage(new BoradUpLoadParams(file)).url;
        // The returned URL is fetched through the same client and must give back the uploaded
        // bytes exactly.
        assertArrayEquals(Files.readAllBytes(file.toPath()), config.client.newCall(new Request.Builder().url(url).build()).execute().body().bytes());
    }

    @Test
    public void addAndEditBoard() {
        String id = add("Bus", "t1");
        assertEquals("on Bus", gov.getGovDetail(new GovDetailParams(id)).content);
        assertTrue(gov.editBoard(with(new BoradEditParams(), "id", id, "title", "Tram"))._success);
        assertEquals("Tram", gov.getGovDetail(new GovDetailParams(id)).title);
    }

    @Test
    public void getBoardListAndSearch() {
        add("Library", "t1");
        add("Park", "t2");
        var list = gov.getBoardList(new BoradListParams()).list;
        assertEquals("Park Library", list.get(0).title + " " + list.get(1).title);
        // The keyword matches the content "on Library" but no title or other content, so exactly
        // one entry is found.
        assertEquals(1, gov.searchBoard(with(new BoradSerchParams(), "keyword", "on Libr")).list.size());
    }

    @Test
    public void deleteBoard() {
        String id = add("Noise", "t2");
        assertTrue(gov.deleteBoard(new GovDetailParams(id))._success);
        assertFalse(gov.getGovDetail(new GovDetailParams(id))._success);
    }

    @Test
    public void lookups() {
        CommonParams params = new CommonParams();
        assertEquals("Traffic", gov.getBoardDomain(params).list.get(0).name);
        assertEquals("Mayor", gov.getBoardLeader(params).list.get(0).name);
        assertEquals("Education", gov.getBoardDept(params).list.get(1).name);
        assertEquals("Complaint", gov.getBoardType(params).list.get(1).name);
    }

    @Test
    public void getBoardStatistics() {
        add("Potholes", "t3");
        // Counts are keyed by type id; no other test here uses t3, so the count is exactly one.
        assertEquals(1, (int) gov.getBoardStatistics(new CommonParams()).types.get("t3"));
    }
}
