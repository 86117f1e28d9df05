/*
 * Checks AgreeManager's policy-agreement reports end to end. Before each test, PMonitor.init runs,
 * a reporter stub is installed that keeps each ReportData and reports success, and an organization
 * id is set. Reports go out on background loopers, so every step is followed by idle(). The test
 * then decodes each report's Base64 body and picks records by sub_type and user id.
 */
package com.tencent.qmethod.monitor.ext.agree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.util.Base64;

import com.tencent.qmethod.monitor.PMonitor;
import com.tencent.qmethod.monitor.base.PMonitorInitParam;
import com.tencent.qmethod.monitor.base.thread.ThreadManager;
import com.tencent.qmethod.monitor.report.base.reporter.IReporter;
import com.tencent.qmethod.monitor.report.base.reporter.ReporterMachine;
import com.tencent.qmethod.monitor.report.base.reporter.data.ReportData;
import com.tencent.qmethod.pandoraex.core.DefaultThreadHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgreeManagerTest {

    /**
     * A synchronized list, and bodies reads a copy of it rather than iterating it while reports
     * may still be added.
     */
    private final List<ReportData> sent = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        PMonitor.init(new PMonitorInitParam.Builder("id", "key", app).build());
        ReporterMachine.INSTANCE.setReporter(new IReporter() {
            @Override
            public boolean reportNow(ReportData reportData, ReportCallback callback) {
                sent.add(reportData);
                // Each report completes at once as a success through the callback.
                callback.onSuccess(0);
                return true;
            }
        });
        AgreeManager.INSTANCE.initWithOrganizationId("org-1");
        // Drains what init and the organization id queued, so each test starts with nothing
        // pending.
        idle();
    }

    /**
     * The pandoraex handler's looper is drained before the reporter looper, since work run on the
     * first may queue sends on the second.
     */
    private static void idle() {
        shadowOf(DefaultThreadHandler.a().getLooper()).idle();
        shadowOf(ThreadManager.REPORTER_LOOPER).idle();
    }

    /**
     * The Body parameter holds the report JSON as UTF-8 bytes, Base64-encoded without line breaks.
     */
    private static JSONObject body(ReportData data) throws Exception {
        byte[] raw = Base64.decode(data.getParams().getString("Body"), Base64.NO_WRAP);
        return new JSONObject(new String(raw, StandardCharsets.UTF_8));
    }

    /**
     * Keeps only the reports whose sub_type parameter and body user_id both match, for example
     * "agreement" records or "agreement_event" version events for one account.
     */
    private List<JSONObject> bodies(String subType, String userId) throws Exception {
        List<JSONObject> result = new ArrayList<>();
        for (ReportData data : new ArrayList<>(sent)) {
            JSONObject body = body(data);
            if (subType.equals(data.getParams().getString("sub_type")) && userId.equals(body.optString("user_id"))) {
                result.add(body);
            }
        }
        return result;
    }

    @Test
    public void guestRecordIsSentWithItsPolicyAndOrganization() throws Exception {
        AgreeManager.INSTANCE.createAgreeRecord()
                .setPolicyType(AgreeRecord.POLICY_TYPE_PRIVACY_POLICY)
                .setPolicyVersion("3")
                .setAction(AgreeRecord.ACTION_AGREE)
                .reportGuest("guest-1");
        idle();

        List<JSONObject> records = bodies("agreement", "guest-1");
        assertEquals(1, records.size());
        JSONObject body = records.get(0);
        assertEquals("org-1", body.getString("org_id"));
        assertEquals(AgreeRecord.USER_TYPE_GUEST, body.getInt("user_type"));
        // The privacy-policy type is sent as the string code "0001", and the version is sent as
        // given.
        assertEquals("0001", body.getString("policy_type"));
        assertEquals("3", body.getString("version"));
        assertEquals(AgreeRecord.ACTION_AGREE, body.getInt("action"));
    }

    @Test
    public void recordKeptBeforeLoginIsSentForTheAccountOnce() throws Exception {
        AgreeManager.INSTANCE.createAgreeRecord()
                .setPolicyType(AgreeRecord.POLICY_TYPE_NEED_AGREE_ADVERTISE)
                .putExtraInfo("from", "splash")
                .reportAccountAfterLogin();
        idle();
        // Nothing is sent while no account is known; the record is kept until updateAccount.
        assertEquals(0, bodies("agreement", "acct-1").size());

        // Logging in as acct-1 sends the kept record under that account, as an account-type user.
        AgreeManager.INSTANCE.updateAccount("acct-1");
        idle();
        List<JSONObject> records = bodies("agreement", "acct-1");
        assertEquals(1, records.size());
        assertEquals(AgreeRecord.USER_TYPE_ACCOUNT, records.get(0).getInt("user_type"));
        assertEquals("0101", records.get(0).getString("policy_type"));
        // exinfo is a JSON string holding the extra info put on the record.
        assertEquals("splash", new JSONObject(records.get(0).getString("exinfo")).getString("from"));

        // The stored list was cleared: a second login sends nothing again.
        AgreeManager.INSTANCE.updateAccount("acct-1");
        idle();
        assertEquals(1, bodies("agreement", "acct-1").size());
    }

    @Test
    public void versionEventOnlyWhenTheAccountsAppVersionChanges() throws Exception {
        PMonitor.updateAppProperty(PMonitorInitParam.Property.APP_VERSION, "1.0");
        AgreeManager.INSTANCE.updateAccount("acct-2");
        // The same version twice in a row gives only one agreement_event.
        AgreeManager.INSTANCE.updateAccount("acct-2");
        idle();
        assertEquals(1, bodies("agreement_event", "acct-2").size());

        PMonitor.updateAppProperty(PMonitorInitParam.Property.APP_VERSION, "2.0");
        AgreeManager.INSTANCE.updateAccount("acct-2");
        idle();
        List<JSONObject> events = bodies("agreement_event", "acct-2");
        assertEquals(2, events.size());
        // The second event, sent after the version changes to 2.0, carries event_type 2.
        assertEquals(2, events.get(1).getInt("event_type"));
    }
}
