/*
 * Builds one shared lookup table that maps a module name to a set of short string codes, filled
 * once when the class loads. The field initializer adds an empty "default_module" set first, and
 * then the static block adds one set per module in turn. Lookups must match a code exactly,
 * because the codes are plain strings held in HashSets. The map and its sets are ordinary mutable
 * collections exposed as a public static field, so any caller can read or change them, and one
 * code can sit in more than one module's set.
 */
package com.tencent.qmethod.pandoraex.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/*按模块分组的api使用标志*/
public class ConstantModel {
    //api使用标志分组
    public static final Map<String, Set<String>> ruleSetsByModule = new HashMap<String, Set<String>>() {{
        // Double-brace initialization makes the map an anonymous HashMap subclass whose instance
        // initializer runs at construction, so this empty set exists before the static block below
        // runs; a later put with the same key would replace it.
        put("default_module", new HashSet<String>());
    }};

    static {
        // Each module gets a fresh HashSet that is filled and then stored by reference, so the map
        // holds the very set built here; adding the same code twice to one set leaves a single
        // entry.
        Set<String> mediaFileApis = new HashSet<>();
        // Codes follow one pattern: a prefix, '#', a name, and sometimes a further '#' and suffix;
        // entries that differ only in that suffix, like the first two here, are separate members.
        mediaFileApis.add("CR#QUERY_CON#U[SS[SS");
        mediaFileApis.add("CR#QUERY_CON#U[SS[SSC");
        mediaFileApis.add("CR#QUERY_CON#U[SBC");
        mediaFileApis.add("FO#STW");
        mediaFileApis.add("CR#REG");
        mediaFileApis.add("CR#DELETE_FILE#US[S");
        mediaFileApis.add("CR#DELETE_FILE#UB");
        mediaFileApis.add("CR#INSERT_FILE#UC");
        mediaFileApis.add("CR#INSERT_FILE#UCB");
        // Every key put in this block is distinct, so no put overwrites an earlier module; reusing
        // a key would silently drop the set stored before it.
        ruleSetsByModule.put("mediaFile", mediaFileApis);

        Set<String> recorderApis = new HashSet<>();
        recorderApis.add("MR#STRT");
        recorderApis.add("AR#STRT_REC");
        recorderApis.add("AR#STRT_REC#M");
        recorderApis.add("MR#SET_AUD_SRC#I");
        ruleSetsByModule.put("recorder", recorderApis);

        Set<String> smsApis = new HashSet<>();
        smsApis.add("SM#SE_TX_MESS#SSSPP");
        smsApis.add("SM#SE_TX_MESS#SSSPPL");
        // These three query codes are the same strings as in the mediaFile set and again in
        // contact, so searching for the module that owns one of them finds three matches.
        smsApis.add("CR#QUERY_CON#U[SS[SS");
        smsApis.add("CR#QUERY_CON#U[SS[SSC");
        smsApis.add("CR#QUERY_CON#U[SBC");
        ruleSetsByModule.put("sms", smsApis);

        Set<String> cameraApis = new HashSet<>();
        cameraApis.add("CAMM#OPN_CAM#SCH");
        cameraApis.add("CAMM#OPN_CAM#SES");
        cameraApis.add("CAM#OPN");
        cameraApis.add("CAM#OPN#I");
        cameraApis.add("MR#SET_VID_SRC#I");
        cameraApis.add("CAM#TAKE_PIC#SPP");
        cameraApis.add("CAM#TAKE_PIC#SPPP");
        cameraApis.add("CAMDVC#CCR#I");
        cameraApis.add("CAMDVC#CCR#IS");
        cameraApis.add("CAMCS#SRR#CCH");
        ruleSetsByModule.put("camera", cameraApis);

        Set<String> clipboardApis = new HashSet<>();
        clipboardApis.add("CM#SET_PRI_CLIP#C");
        clipboardApis.add("CM#CL_PRI_CLIP");
        clipboardApis.add("CM#G_PRI_DESC");
        clipboardApis.add("CM#G_PRI_CLIP_DESC");
        clipboardApis.add("CM#HAS_PRI_CLIP");
        clipboardApis.add("CM#G_TXT");
        clipboardApis.add("CM#SET_TXT");
        clipboardApis.add("CM#HAS_TXT");
        clipboardApis.add("CM#AD_CLIP_LIS");
        clipboardApis.add("CM#REM_CLIP_LIS");
        ruleSetsByModule.put("clipboard", clipboardApis);

        // The contact set holds only the three query codes shared with mediaFile and sms, so it
        // has no code of its own.
        Set<String> contactApis = new HashSet<>();
        contactApis.add("CR#QUERY_CON#U[SS[SS");
        contactApis.add("CR#QUERY_CON#U[SS[SSC");
        contactApis.add("CR#QUERY_CON#U[SBC");
        ruleSetsByModule.put("contact", contactApis);

        // The device set has thirty codes, more than any other set except location.
        Set<String> deviceApis = new HashSet<>();
        deviceApis.add("TM#G_DID");
        deviceApis.add("TM#G_DID#I");
        deviceApis.add("TM#G_IM");
        deviceApis.add("TM#G_IM#I");
        deviceApis.add("TM#G_LI_NUM");
        deviceApis.add("TM#G_SIM_SE_NUM");
        deviceApis.add("TM#G_SID");
        // Unlike "TM#G_IM#I" above, this entry joins its last part with an underscore, so an
        // exact-match lookup must use this spelling.
        deviceApis.add("TM#G_SID_I");
        deviceApis.add("TM#G_SIM_OP");
        deviceApis.add("TM#G_SIM_S");
        deviceApis.add("TM#G_SIM_S_I");
        deviceApis.add("TM#G_NWK_OP");
        deviceApis.add("SE#G_AID");
        deviceApis.add("TM#G_MID");
        deviceApis.add("TM#G_MID#I");
        deviceApis.add("BU#MODEL");
        deviceApis.add("BU#SER");
        deviceApis.add("TM#G_UICC_INFO");
        deviceApis.add("SUBM#G_ACCESS_SUB_L");
        deviceApis.add("SM#G_ACTIVE_SUB_L");
        deviceApis.add("SUBM#G_OPP_SUBS");
        deviceApis.add("SUBM#G_COMP_ACTIVE_SUB_L");
        deviceApis.add("SUBM#G_ATIVE_SUB#I");
        deviceApis.add("SUBM#G_ATIVE_SUB_FSSI#I");
        // These five entries share one prefix and differ only after the '#', and each is stored as
        // its own code.
        deviceApis.add("OAID#OPPO");
        deviceApis.add("OAID#XIAOMI");
        deviceApis.add("OAID#VIVO");
        deviceApis.add("OAID#HUAWEI");
        deviceApis.add("OAID#HONOR");
        deviceApis.add("PROP#GETALL");
        ruleSetsByModule.put("device", deviceApis);

        Set<String> sensorApis = new HashSet<>();
        sensorApis.add("SM#G_S");
        sensorApis.add("SM#G_SL#I");
        sensorApis.add("SM#G_DSL#I");
        sensorApis.add("SM#G_DS#I");
        sensorApis.add("SM#G_DS#IB");
        sensorApis.add("SM#RL#SI");
        sensorApis.add("SM#RL#SII");
        sensorApis.add("SM#RL#SSI");
        sensorApis.add("SM#RL#SSII");
        sensorApis.add("SM#RL#SSIH");
        sensorApis.add("SM#RL#SSIIH");
        sensorApis.add("SM#RTL#TS");
        sensorApis.add("SM#RDSC#D");
        sensorApis.add("SM#RDSC#DH");
        // This code ends with a bare '#', and that trailing separator is part of the string, so a
        // lookup without it will not match.
        sensorApis.add("OEL#EN#");
        ruleSetsByModule.put("sensor", sensorApis);

        // The key is all lower case, unlike "mediaFile"; HashMap keys are case-sensitive, so
        // "appInfo" would not find this set.
        Set<String> appInfoApis = new HashSet<>();
        appInfoApis.add("PM#G_IN_PKGS");
        appInfoApis.add("PM#G_IN_APPS");
        appInfoApis.add("PM#G_PKG_INFO_N");
        appInfoApis.add("PM#G_PKG_INFO_VP");
        appInfoApis.add("PM#QUERY_INT_ACT");
        appInfoApis.add("PM#QUERY_INT_SERV");
        appInfoApis.add("PM#G_LAU_INT_FOR_PKG");
        appInfoApis.add("AM#G_RN_A_PC");
        appInfoApis.add("CON#RR");
        appInfoApis.add("AM#G_RN_TA");
        ruleSetsByModule.put("appinfo", appInfoApis);

        // Location is the largest set, at thirty-seven codes; its first entry shares the "WM#"
        // prefix with several network codes but is stored only here.
        Set<String> locationApis = new HashSet<>();
        locationApis.add("WM#G_CON_INFO");
        locationApis.add("LM#G_LAST_KL");
        locationApis.add("LM#REQ_LOC_UP#SLFL");
        locationApis.add("LM#REQ_LOC_UP#SLFLL");
        locationApis.add("LM#REQ_LOC_UP#LFCLL");
        locationApis.add("LM#REQ_LOC_UP#SLFP");
        locationApis.add("LM#REQ_LOC_UP#LFCP");
        locationApis.add("LM#REQ_SIN_UP#SLL");
        locationApis.add("LM#REQ_SIN_UP#CLL");
        locationApis.add("LM#REQ_SIN_UP#SP");
        locationApis.add("LM#REQ_SIN_UP#CP");
        locationApis.add("TM#G_CELL_LOC");
        locationApis.add("TM#G_ALL_CI");
        locationApis.add("TM#REQ_CELL_UP#EC");
        locationApis.add("TM#REQ_NW_SC#REC");
        locationApis.add("BLS#STRT_SC#S");
        locationApis.add("BLS#STRT_SC#LSS");
        locationApis.add("BLS#STRT_SC#LSP");
        locationApis.add("BA#STRT_DIS_COV");
        locationApis.add("BA#STRT_LE_SC#L");
        locationApis.add("BA#STRT_LE_SC#UL");
        locationApis.add("TM#G_SER_STATE");
        locationApis.add("TM#LIS#PI");
        locationApis.add("GCL#G_CID");
        locationApis.add("CCL#G_BASE_STAT_ID");
        locationApis.add("CIT#G_CID");
        locationApis.add("CIW#G_CID");
        locationApis.add("CIL#G_CI");
        locationApis.add("LM#RE_UP#L");
        locationApis.add("LM#RE_UP#P");
        locationApis.add("LP#REQ_NET");
        locationApis.add("LP#REQ_SAT");
        locationApis.add("LP#REQ_CELL");
        locationApis.add("LOC#G_ACC");
        locationApis.add("LOC#GET_LAT");
        locationApis.add("LOC#GET_LONG");
        locationApis.add("LM#AD_GPS_LIS");
        ruleSetsByModule.put("location", locationApis);

        Set<String> networkApis = new HashSet<>();
        networkApis.add("NI#G_NET_INT");
        networkApis.add("WI#G_MA_ADDR");
        networkApis.add("NI#G_HW_ADDR");
        networkApis.add("NI#G_INET_ADDR");
        networkApis.add("NI#G_IF_ADDR");
        networkApis.add("WI#G_SSID");
        networkApis.add("WI#G_BSSID");
        networkApis.add("WI#G_IP_ADDR");
        networkApis.add("WM#STRT_SC");
        networkApis.add("WM#G_SC_RES");
        networkApis.add("TM#G_NET_TYPE");
        networkApis.add("TM#G_DA_NET_TYPE");
        networkApis.add("NI#G_TYPE");
        networkApis.add("NI#G_SUB_TYPE");
        networkApis.add("NI#G_TY_NAME");
        networkApis.add("NC#HAS_TRANS");
        networkApis.add("BA#G_ADDR");
        networkApis.add("WM#G_CON_NET");
        networkApis.add("WM#G_D_INFO");
        networkApis.add("WI#TO_STR");
        networkApis.add("NI#GET_EXT_INFO");
        networkApis.add("IA#GET_H_A");
        // This entry shares the "CM#" prefix with the clipboard codes, but it is stored only in
        // the network set.
        networkApis.add("CM#G_ACT_NET_INFO");
        networkApis.add("BA#G_BTNAME");
        ruleSetsByModule.put("network", networkApis);

        // Permission and boot each hold a single code, while the runtime set below holds five.
        Set<String> permissionApis = new HashSet<>();
        permissionApis.add("ACT#REQ_PER#SI");
        ruleSetsByModule.put("permission", permissionApis);

        Set<String> runtimeApis = new HashSet<>();
        runtimeApis.add("R#IP");
        runtimeApis.add("R#PM");
        runtimeApis.add("R#P_M");
        runtimeApis.add("R#P_S");
        runtimeApis.add("R#P_A");
        ruleSetsByModule.put("runtime", runtimeApis);

        Set<String> bootApis = new HashSet<>();
        bootApis.add("C#SA");
        ruleSetsByModule.put("boot", bootApis);
    }
}
