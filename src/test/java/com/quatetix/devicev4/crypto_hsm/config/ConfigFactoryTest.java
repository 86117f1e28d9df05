/*
 * Writes a small swsds.ini into a JUnit temporary folder, loads it through ConfigFactory.getConfig
 * and reads back the [HSM1] section with get(1). The address and port come from the file. The
 * timeouts are absent from the file, and the loaded values must still put the heartbeat above both
 * the connect and the service timeout.
 */
package com.quatetix.devicev4.crypto_hsm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean.HSMInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reading swsds.ini: an HSM configuration that leaves the timeouts to their defaults. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFactoryTest {

    /**
     * The rule creates a fresh folder before each test and deletes it afterwards, so the ini file
     * never carries over between runs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void hsmConfigWithoutTimeoutSectionLoadsWithDefaults() throws Exception {
        File ini = folder.newFile("swsds.ini");
        String text = "[ErrorLog]\n"
                + "logfile=swsds.log\n"
                + "level=0\n"
                + "[Device]\n"
                + "device=HSM\n"
                + "[HSM1]\n"
                + "ip=127.0.0.1\n"
                + "port=8008\n"
                + "passwd=11111111\n";
        Files.write(ini.toPath(), text.getBytes(StandardCharsets.UTF_8));

        // The file path is the only argument that is not null here.
        Config config = ConfigFactory.getConfig(ini.getPath(), null, null, null);

        HSMInfo hsm = config.getHsmInfoList().get(1);
        assertEquals("127.0.0.1", hsm.getIp());
        assertEquals(8008, hsm.getPort());
        // The timeouts are compared with each other rather than with fixed numbers, so the test
        // holds for any defaults as long as the heartbeat stays the larger.
        assertTrue(hsm.getHeartbeat() > hsm.getConnectTimeout());
        assertTrue(hsm.getHeartbeat() > hsm.getServiceTimeout());
    }
}
