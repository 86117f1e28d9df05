/*
 * Defines the numeric command codes for device, key-management, asymmetric, symmetric, hash, SM9,
 * key-agreement and file operations, plus two buffer-size limits. Codes fall mostly into blocks by
 * their upper digits, such as 0x2000x for device queries, 0x4000x for key management, 0x8000x for
 * asymmetric operations, 0x10000x for symmetric ciphers and 0x20000x for hashing, though some
 * entries sit outside their group's block. The class holds only constants, and nothing here maps a
 * code back to its name.
 */
package com.quatetix.devicev4.gb;

public class GBCMDConst_SWC {

    /**
     * SWC_LOG_OUT at 0x10000 is the only code in the five-digit 0x1xxxx block; the device and
     * key-access queries follow at 0x20001 to 0x20005.
     */
    public static final int SWC_LOG_OUT = 0x10000;     // 退出
    public static final int SWC_GET_DEVICE_INFO = 0x20001;     // 取设备信息
    public static final int SWC_GEN_RANDOM = 0x20002;     // 生成随机数
    public static final int SWC_GET_PRI_KEY_ACCESS = 0x20003;     // 获取私钥访问权限
    public static final int SWC_REL_PRI_KEY_ACCESS = 0x20004;     // 释放私钥访问权限
    public static final int SWC_GET_KEY_STATUS = 0x20005;     // 获取设备中存储的密钥状态
    public static final int SWC_GET_CLUSTER_IP = 0x90001;     // 获取集群IP地址
    // 公钥运算
    public static final int SWC_RSA_PUB_KEY_OPT = 0x80001;     // RSA公钥运算
    /**
     * Key-management codes are not declared in numeric order, with 0x40005 defined after 0x40009,
     * so search the whole class for a value before adding a new code.
     */
    public static final int SWC_EXP_PUB_KEY = 0x40001;     // 导出公钥

    public static final int SWC_GEN_KEY_PAIR = 0x40002;     // 密钥产生
    public static final int SWC_GEN_KEY_WITH_PUK = 0x40003;     // 密钥产生并用公钥加密传出
    public static final int SWC_IMP_KEY_WITH_PRK = 0x40004;     // 导入私钥保护的密钥
    public static final int SWC_GEN_AGMT_DATA = 0x40006;     // 产生协商数据
    public static final int SWC_GEN_AGMT_KEY = 0x40007;     // 产生会话密钥
    public static final int SWC_IMPORT_KEY = 0x40009;     // 导入密钥并解密保存
    public static final int SWC_GEN_AGMT_D_AND_K = 0x40008;     // 产生协商数据并计算出协商密钥
    public static final int SWC_GEN_KEY_WITH_KEK = 0x4000B;     // 生成会话密钥并输出
    public static final int SWC_IMP_KEY_WITH_KEK = 0x4000C;     // 导入KEK加密会话密钥
    public static final int SWC_EXG_DIGIT_ENVELOP = 0x40005;     // 数字信封转换
    public static final int SWC_DESTROY_KEY = 0x4000A;     // 密钥销毁
    public static final int SWC_GEN_INT_KEY_PAIR = 0x4000E;     // 中间密钥生成
    public static final int SWC_GEN_KEY_PAIR_EX = 0x40014;     // 生成密钥签名对
    public static final int SWC_IMP_KEY_PAIR = 0x4000F;     // 导入密钥签名对
    public static final int SWC_SET_SK_PWD = 0x40010;     // 设置私钥口令
    public static final int SWC_GEN_KEK = 0x40011;     // 产生密钥加密密钥并输出
    public static final int SWC_IMP_KEK = 0x40012;     // 导入密钥加密密钥
    public static final int SWC_GET_KEY_HANDLE = 0x4000D;     // 根据索引获取密钥句柄
    public static final int SWC_GEN_CIPHER_KEY_PAIR = 0x40021;     // 产生SM4密钥加密密钥ECC密钥对
    public static final int SWC_ECC_SIGN_CIPHER_KEY = 0x40022;     // 使用密文密钥进行ECC签名
    public static final int SWC_GEN_CIPHER_KEK = 0x40023;     // 产生sm4加密密钥密钥
    public static final int SWC_SYMM_CIPHER_KEY_ENCRYPT = 0x40024;     // 使用sm4加密密钥加密用户数据
    public static final int SWC_SYMM_CIPHER_KEY_DECRYPT = 0x40025;     // 使用sm4加密密钥解密用户数据
    public static final int SWC_SYMM_CIPHER_PR_KEY_DECRYPT = 0x40026;     // 使用sm4加密密钥解密用户数据
    /**
     * The key-agreement commands fill 0x00A00001 to 0x00A0000C with no gaps, so the next free code
     * in that block is 0x00A0000D.
     */
    public static final int SWC_IMP_SYNC_KEYPAIR = 0x00A00002;     // 导入国密对称密钥协商密钥对
    public static final int SWC_EXP_SYNC_PUBKEY = 0x00A00001;     // 导出国密对称密钥协商公钥
    public static final int SWC_DEL_SYNC_KEYPAIR = 0x00A00003;     // 删除国密对称密钥协商密钥对
    public static final int SWC_DEL_SYNC_KEY = 0x00A00007;     // 删除国密对称密钥协商密钥
    public static final int SWC_IMP_SYNC_KEY = 0x00A00006;     // 导入国密对称密钥协商密钥
    public static final int SWC_SYNC_PRIKEY_OPER = 0x00A00005;     // 国密对称密钥协商服务侧：根据私钥推算协商密钥
    public static final int SWC_SYNC_PUBKEY_OPER = 0x00A00004;     // 国密对称密钥协商调用侧：根据公钥推算协商密钥
    public static final int SWC_SYNC_KEY_ENCRYPT = 0x00A00008;     // 密钥协商加密
    public static final int SWC_SYNC_KEY_DECRYPT = 0x00A00009;     // 密钥协商解密
    public static final int SWC_SYNC_KEY_ENCRYPT_GCM = 0x00A0000A;     // 密钥协商加密（GCM模式）
    public static final int SWC_SYNC_KEY_DECRYPT_GCM = 0x00A0000B;     // 密钥协商解密（GCM模式）
    public static final int SWC_SYNC_KEY_PBKDF2 = 0x00A0000C;     // 口令协商，计算密钥
    /**
     * File commands use their own 0x0040000x block; 0x00400001 differs from the key-management
     * code 0x00040001 by one digit position.
     */
    public static final int SWC_CREATE_FILE = 0x00400001;     // 创建文件
    public static final int SWC_READ_FILE = 0x00400002;     // 读文件
    public static final int SWC_WRITE_FILE = 0x00400003;     // 写文件
    public static final int SWC_DELETE_FILE = 0x00400004;     // 删除文件
    public static final int SWC_LABEL_BY_INDEX = 0x00040037;     // 根据索引获取标签名
    public static final int SWC_INDEX_BY_LABEL = 0x00040036;     // 根据标签名获取索引
    /**
     * Plain symmetric commands sit in 0x0010xxxx, while each _ENC variant below, such as
     * 0x00080041, sits in the 0x0008xxxx asymmetric block, so the two codes of a pair differ in
     * block as well as in their low digits.
     */
    public static final int SWC_SYMM_ENCRYPT = 0x00100001;                    // 加密（不带gcm模式）
    public static final int SWC_SYMM_ENCRYPT_ENC = 0x00080041;            // 加密（不带gcm模式）
    /**
     * One-shot SWC_HASH is 0x00200000 and init, update and final are 0x00200001 to 0x00200003;
     * this class enforces no order among them.
     */
    public static final int SWC_HASH_UPDATE = 0x00200002;                    // hash更新
    public static final int SWC_SYMM_DECRYPT = 0x00100002;                    // 解密（不带gcm模式）
    public static final int SWC_SYMM_DECRYPT_ENC = 0x00080042;            // 解密（不带gcm模式）
    public static final int SWC_SYMM_ENCRYPT_GCM = 0x00100004;            //加密( GCM模式）
    public static final int SWC_SYMM_ENCRYPT_GCM_ENC = 0x00080060;        //加密( GCM模式）
    public static final int SWC_SYMM_DECRYPT_GCM = 0x00100005;            //解密( GCM模式）
    public static final int SWC_SYMM_DECRYPT_GCM_ENC = 0x00080061;        //解密( GCM模式）
    public static final int SWC_SYMM_ENCRYPT_CCM = 0x00100006;            // 加密( CCM模式）。
    public static final int SWC_SYMM_DECRYPT_CCM = 0x00100007;            // 解密( CCM模式)
    /**
     * SWC_CMAC and SWC_SYMM_CMAC are both 0x00100008, so they name one command, and a switch
     * listing both as case labels does not compile.
     */
    public static final int SWC_CMAC = 0x00100008;                             // CMAC模式
    public static final int SWC_SYMM_CMAC = 0x00100008;                     // CMAC模式
    /**
     * The VFPE pair has a 0x0006xxxx block of its own, apart from the FPE pair at 0x100010 and
     * 0x100011.
     */
    public static final int SWC_SYMM_ENCRYPT_VFPE = 0x00060005;                     // 加密( VFPE模式)
    public static final int SWC_SYMM_DECRYPT_VFPE = 0x00060006;                     // 解密( VFPE模式)
    /**
     * This HMAC code lies in the key-management block, separate from SWC_HMAC at 0x00200010 in the
     * hash block.
     */
    public static final int SWC_SYMM_HMAC = 0x00040026;                         // HMAC模式
    public static final int SWC_GMAC = 0x00100012;                                  // GMAC模式
    public static final int SWC_HASH_INIT = 0x00200001;                        // HASH初始化
    public static final int SWC_HASH_FINAL = 0x00200003;                  // hash计算完成
    public static final int SWC_HASH = 0x00200000;                              // Hash计算
    public static final int SWC_PBKDF2 = 0x00200011;                       // 口令计算
    public static final int SWC_PBKDF2_EXT = 0x00200012;                   // 口令计算
    public static final int SWC_HMAC = 0x00200010;                              // Hmac计算
    /**
     * The ECC multiply-add variants also use the key-management block: 0x40017 here,
     * SWC_ECC_MULT_ADD2 at 0x40020 and SWC_ECC_MODMULT_ADD at 0x40018 at the end of the class.
     */
    public static final int SWC_ECC_MULT_ADD = 0x40017;                               // ECC模乘加算法
    /**
     * The tweak derivation commands take 0x00080050 to 0x00080053, and the full public and private
     * key builders follow at 0x00080054 and 0x80055.
     */
    public static final int SWC_DERIVATIVE_PUBSIGN = 0x00080050;          // Tweak推导公钥签名
    public static final int SWC_DERIVATIVE_PUBENC = 0x00080051;           // Tweak推导公钥加密
    public static final int SWC_DERIVATIVE_PRISIGN = 0x00080052;          // Tweak推导私钥签名
    public static final int SWC_DERIVATIVE_PRIENC = 0x00080053;           // Tweak推导私钥解密
    public static final int SWC_MAKEFULL_PUBKEY = 0x00080054;             // 生成完整公钥
    /**
     * The core ECC commands use small offsets over 0x00080000: sign 3, verify 4, encrypt 5 and
     * decrypt 6.
     */
    public static final int SWC_ECC_ENCRYPT = 0x00080005;                               // ECC加密
    public static final int SWC_ECC_DECRYPT = 0x00080006;                               //ECC解密
    public static final int SWC_ECC_SIGN = 0x00080003;                                  // ECC签名
    public static final int SWC_ECC_VERIFY = 0x00080004;                                // ECC验签
    public static final int SWC_ECC_SIGN_ENC = 0x00080045;                              // ECC签名密文
    public static final int SWC_ECC_DECRYPT_ENC = 0x00080046;                           // ECC解密密文
    public static final int SWC_ECC_IMP_ENVENLOP = 0x0008000C;                          // ECC导入数字信封
    public static final int SWC_ECC_MULT_ADD2 = 0x40020;                                // ECC数乘加算法
    public static final int SWC_ECDSA_SIGN = 0x00080007;                               //ECDSA签名
    public static final int SWC_ECDSA_VERIFY = 0x00080008;                             //ECDSA 验签
    public static final int SWC_DSA_SIGN = 0x0008000A;                                 //DSA签名
    public static final int SWC_DSA_VERIFY = 0x0008000B;                               //DSA验签
    public static final int SWC_ECIES_ENCRYPT = 0x00080010;                            //ECIES加密
    public static final int SWC_ECIES_DECRYPT = 0x00080011;                            //ECIES解密
    /**
     * 0x0008008C extends the 0x80081 to 0x8008B range that the _BC codes declared below occupy.
     */
    public static final int SWC_ECDSA_EXPORTPUB_BC_BIP_EX = 0x0008008C;        //导出比特币的地址，用于多链地址生成
    /**
     * SM9 commands use 0x0005xxxx, with related codes spread through the class, such as master-key
     * generation at 0x5000B and user-key generation at 0x50004.
     */
    public static final int SWC_IMP_SM9_USER_KEY = 0x5000E;               //导入SM9密钥
    public static final int SWC_SM9_SIGN = 0x50005;                       //SM9签名
    public static final int SWC_SM9_VERIFY = 0x50006;                     //SM9验签
    public static final int SWC_SM9_ENC = 0x50007;                        //SM9加密
    public static final int SWC_SM9_DEC = 0x50008;                        //SM9解密
    public static final int SWC_SM2KEY_SM2ENVELOPTOLMK = 0x0008004B;       //SM2密钥转换为LMK保护
    public static final int SWC_GEN_KEK_BC = 0x80086;            //生成KEK
    public static final int SWC_DEL_KEK_BC = 0x80088;           // 删除KEK
    public static final int SWC_GEN_ECDSA_BC = 0x80087;                   //生成ecdsa密钥
    public static final int SWC_DEL_ECDSA_BC = 0x80089;                   //删除ecdsa密钥
    @Deprecated
    public static final int SWC_GENERATE_HMAC = 0X800013;       // 生产基于LMK保护密钥的HMAC

    /**
     * 30 * 1024 evaluates to 30720 at compile time.
     */
    public static final int MAX_BUFFER_SIZE_30 = 30 * 1024;          // 对称运算缓冲区
    /**
     * 8000 is a plain decimal count, not 8 * 1024 = 8192 as the scaling above might suggest.
     */
    public static final int MAX_BUFFER_SIZE_8 = 8000;


    public static final int SWC_RSA_PRI_KEY_OPT = 0x80002;                   // RSA私钥运算
    public static final int SWC_GEN_KEY_PAIR_ENC = 0x80044;           // 产生非对称密钥签名对密文
    public static final int SWC_ENCRYPT_LMK2KEKGCM = 0x8005C;         //key_KEK_LMK加密国密加密密钥为KEK gcm保护，输出到外部使用
    public static final int SWC_ENCRYPT_KEKGCM2LMK = 0x8005B;      //Key_KEK_GCM解密gcm加密的密钥为KEK LMK保护密钥，在LMK区存储
    public static final int SWC_IMPORT_ENVELOPED_ECDSA_BC = 0x8008B;       // 导入数字信封形式的ecdsa密钥对
    public static final int SWC_EDDSA_SIGN = 0x0008000D;                       //EdDSA签名
    public static final int SWC_ECDSA_SIGN_BC = 0x80081;                  //ecdsa签名
    public static final int SWC_ECDSA_VERIFY_BC = 0x80082;                //ecdsa验签
    public static final int SWC_ECDSA_SIGN_BC_BIP = 0x80083;                //bitcoin BIP方式ecdsa签名
    public static final int SWC_ECDSA_VERIFY_BC_BIP = 0x80084;              //bitcoin BIP方式ecdsa验签
    public static final int SWC_ECDSA_EXPORTPUB_BC_BIP = 0x80085;         //导出比特币的地址，用于多链地址生成
    public static final int SWC_SET_PIN_BC = 0x8008A;                    // 设置PIN码
    public static final int SWC_Encrypt_AML = 0x70030;       //使用AML加密
    public static final int SWC_EXP_SM9_PUB_KEY = 0x5000C;                //导出SM9用户公钥（带保护）
    public static final int SWC_ECDH = 0x00080009;                                      //椭圆曲线密钥协议（ECDH算法）
    public static final int SWC_EDDSA_VERIFY = 0x0008000F;                     //EdDSA验签
    // 运算
    public static final int SWC_SYMM_DECRYPT_FPE = 0x100011;  // 解密( FPE模式)
    public static final int SWC_SYMM_ENCRYPT_FPE = 0x100010;  // 加密( FPE模式)
    public static final int SWC_SYMM_ENCRYPT_XTS = 0x100009;  // 加密( XTS模式)
    public static final int SWC_SYMM_DECRYPT_XTS = 0x10000A;  // 解密( XTS模式)
    public static final int SWC_EXP_SM9_PAIRG = 0X5000D;  // 导出SM9公钥g1812
    public static final int SWC_IMP_KEY_PAIR_SYNC = 0X80065;  // 导入同步密钥对
    public static final int SWC_IMP_SM9_KEY_MASTER = 0X50013;  // 导入SM9主公钥密钥
    public static final int SWC_MAKEFULL_PRIKEY = 0X80055;   //生成完整私钥
    public static final int SWC_GEN_KEK_ENC = 0X80040;  //生成密钥加密密钥
    public static final int SWC_GEN_SM9_KEY_MASTER = 0X5000B;  //生成SM9主密钥
    public static final int SWC_GEN_SM9_KEY_USER = 0X50004;  //生成SM9用户密钥


    public static final int SWC_ECC_MODMULT_ADD = 0X40018;  //ECC模数乘加算法
}
