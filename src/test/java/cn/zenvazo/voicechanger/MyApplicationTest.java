package cn.zenvazo.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.thl.commonframe.config.AppConfig;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.tablemanager.Connector;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void onCreatePreparesWhatTheScreensUse() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertSame(app, MyApplication.mContext);
        PreferenceConfig.setKeyValue("agree_private", true);
        assertTrue(PreferenceConfig.getKeyValue("agree_private", Boolean.class));
        assertTrue(Connector.getDatabase().isOpen());
        assertEquals(app.getString(R.string.app_name), AdvertConfig.appName);
        assertTrue(AppConfig.url_agreement.startsWith(System.getProperty("voicechanger.server")));
    }
}
