/*
 * Shows the DAOs in use against the stub server. It posts one board entry under site s1, then
 * prints the channel list, site info and board list as JSON, and asserts nothing.
 */
package com.solmelio.gansu.dao;

import com.google.gson.Gson;
import com.solmelio.gansu.dao.api.GovDao;
import com.solmelio.gansu.dao.api.MainDao;
import com.solmelio.gansu.dao.manager.AppManager;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's part, run by: mvn -B test -Dtest=Example */
public class Example extends StubServer {
    @Test
    public void run() {
        MainDao main = new MainDao(RuntimeEnvironment.getApplication(), config);
        GovDao gov = new GovDao(RuntimeEnvironment.getApplication(), config);
        // The site id is set before any params are built, because CommonParams copies it only at
        // construction.
        AppManager.siteId = "s1";
        gov.addBoard(DaoTest.with(new BoradEditParams(), "title", "Bus shelter", "content", "One at Xigu, please"));
        Gson gson = new Gson();
        System.out.println("channels: " + gson.toJson(main.getChannelList(new ChannelListParams(null)).list)
                + "\nsite: " + gson.toJson(main.getSiteInfo(false))
                + "\nboard: " + gson.toJson(gov.getBoardList(new BoradListParams()).list));
    }
}
