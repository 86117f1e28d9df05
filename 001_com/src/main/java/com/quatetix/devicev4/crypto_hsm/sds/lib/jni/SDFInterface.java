/*
 * Declares Java entry points into a native library named device, with no Java logic of its own.
 * Every member is a static native method returning an int, and the class holds no fields. Java
 * passes primitives by value, so apart from that int these methods can hand data back only by
 * writing into arrays the caller supplies, which is why outputs travel through byte[], int[] and
 * long[] arguments. All but SDF_OpenDevice take a long as their first argument. Any state carried
 * from one call to the next, such as across an Init, Update and Final sequence, therefore has to
 * live on the native side behind that long value.
 */
package com.quatetix.devicev4.crypto_hsm.sds.lib.jni;

/**
 * Linking depends on the fully qualified name. Unless the library registers its functions itself
 * with RegisterNatives, the JVM looks for exported symbols built from the package, class and
 * method names. Renaming or moving this class therefore breaks every binding, and each one fails
 * with UnsatisfiedLinkError on its first call rather than at load time.
 */
public class SDFInterface
{
	static {System.loadLibrary("device");}

	/**
	 * Symbol lookup escapes each underscore as _1, so this method is sought as
	 * Java_com_quatetix_devicev4_crypto_1hsm_sds_lib_jni_SDFInterface_SDF_1OpenDevice. It is the
	 * only method here whose first parameter is an array rather than a long. Native code can write
	 * only within that array's length, so an empty array leaves nowhere for a value to go.
	 */
	public native static int SDF_OpenDevice(long[] phDevice);
	/**
	 * Takes the value as a plain long. Nothing on the Java side records whether it is open or
	 * already closed, so passing a closed value again is seen, if at all, only by native code.
	 */
	public native static int SDF_CloseDevice(long pDevice);
	/**
	 * Takes one long by value and fills a long[]. The same shape, a plain long in and an array
	 * element out, recurs below for key handles and agreement handles.
	 */
	public native static int SDF_OpenSession(long pDevice, long[]pSession);
	public native static int SDF_CloseSession(long pSession);
	/**
	 * Output arrays such as this one must be allocated and sized by the caller before the call.
	 * Native code cannot grow a Java array or replace the caller's reference, so it can write only
	 * within the length it is given.
	 */
	public native static int SDF_GetDeviceInfo(long pDevice, byte []pInput);
	/**
	 * Nothing here compares uiLength with pRandom.length. With uiLength 32, an array shorter than
	 * 32 bytes is caught only if the native side checks bounds.
	 */
	public native static int SDF_GenerateRandom(long pDevice, int uiLength,byte []pRandom);
	/**
	 * Parameters such as uiPasswordLength are Java ints, so they are signed 32-bit. The bit
	 * pattern 0x80000000 appears in Java as -2147483648, while native code that reads it as
	 * unsigned sees 2147483648.
	 */
	public native static int SDF_GetPrivateKeyAccessRight(long pDevice, int uiKeyIndex, byte []pucPassword, int uiPasswordLength);
	public native static int SDF_ReleasePrivateKeyAccessRight(long pDevice, int uiKeyIndex);

	/**
	 * The caller-allocated pucOutput is paired with a one-slot int[]. That int[] is the only
	 * channel through which a produced length can come back, because an int passed by value cannot
	 * be changed by the callee.
	 */
	public native static int SDF_InternalPublicKeyOperation_RSA_Ex(long pDevice, int uiKeyIndex,int uiAlgID,
			byte []pucInput, int uiInputLength, byte[] pucOutput, int[] puiOutputLength);
	public native static int SDF_InternalPrivateKeyOperation_RSA_Ex(long pDevice, int uiKeyIndex,int uiAlgID,
			byte []pucInput,int uiInputLength, byte[]pucOutput, int[] puiOutputLength);
	/**
	 * Sign and verify declare identical parameter types, so nothing in the signature marks
	 * pucSignature as written by one call and read by the other. Which role it plays depends
	 * entirely on the native function behind each name.
	 */
	public native static int SDF_InternalSign_ECC_Ex(long pDevice, int uiISKIndex,int uiAlgID,
			byte []pucData,int uiDataLength, byte[] pucSignature);
	public native static int SDF_InternalVerify_ECC_Ex(long pDevice, int uiISKIndex,int uiAlgID,
			byte []pucData,int uiDataLength, byte[] pucSignature);

	/**
	 * Both key buffers come from the caller and are filled in place. Their required sizes are not
	 * visible here, so a buffer that is too small is caught only by native code, if at all.
	 */
	public native static int SDF_GenerateKeyPair_RSA(long pDevice, int uiKeyBits, byte [] pucPublicKey, byte []pucPrivateKey);
	public native static int SDF_GenerateKeyPair_RSAEx(long pDevice, int uiKeyBits, byte [] pucPublicKey, byte []pucPrivateKey);
	public native static int SDF_ExternalPublicKeyOperation_RSA(long pDevice, byte [] pucPublicKey, byte [] pucDataInput, int uiInputLength,  byte[] pucDataOutput, int[] puiOutputLength);
	public native static int SDF_ExternalPublicKeyOperation_RSAEx(long pDevice, byte [] pucPublicKey, byte [] pucDataInput, int uiInputLength,  byte[] pucDataOutput, int[] puiOutputLength);
	public native static int SDF_ExternalPrivateKeyOperation_RSA(long pDevice, byte [] pucPrivateKey, byte [] pucDataInput, int uiInputLength,  byte[] pucDataOutput, int[] puiOutputLength);
	public native static int SDF_ExternalPrivateKeyOperation_RSAEx(long pDevice, byte [] pucPrivateKey, byte [] pucDataInput, int uiInputLength,  byte[] pucDataOutput, int[] puiOutputLength);

	public native static int SDF_GenerateKeyPair_ECC(long pDevice, int uiAlgID, int uiKeyBits, byte []pucPublicKey, byte[] pucPrivateKey);
	public native static int SDF_ExternalSign_ECC(long pDevice, int uiAlgID,byte [] pucPrivateKey,byte [] pucData, int uiDataLength,  byte[] pucSignature);
	public native static int SDF_ExternalVerify_ECC(long pDevice, int uiAlgID, byte []pucPublicKey, byte [] pucData, int uiDataLength, byte[] pucSignature);
	public native static int SDF_ExternalEncrypt_ECC(long pDevice, int uiAlgID, byte []pucPublicKey, byte [] pucData, int uiDataLength, byte[] pucEncData);
	public native static int SDF_ExternalDecrypt_ECC(long pDevice, int uiAlgID,byte [] pucPrivateKey, byte [] pucEncData, byte[] pucData, int[] puiDataLength);
	/**
	 * Takes hHandleKey as a plain long, the same type that methods such as SDF_ImportKeyWithKEK
	 * write into a long[] phKeyHandle. Java does not check that a given long actually came from
	 * one of them.
	 */
	public native static int SDF_CalculateMAC(long pDevice, long hHandleKey, int uiAlgID, byte []pucIV, byte []pucData, int uiDataLength, byte[] pucMAC, int[] puiMACLength);

	/**
	 * SDF_HashInit, SDF_HashUpdate and SDF_HashFinal pass no value between them except pDevice.
	 * Any running state linking the three calls must therefore be held natively under that value,
	 * and the class does nothing to stop two threads from interleaving calls on the same value.
	 */
	public native static int SDF_HashInit(long pDevice, int uiAlgID, byte []pucPublicKey, byte [] pucID, int uiIDLength);
	public native static int SDF_HashUpdate(long pDevice, byte []pucData, int uiDataLength);
	public native static int SDF_HashFinal(long pDevice, byte [] pucHash, int[] puiHashLength);

	/**
	 * File names cross as bytes plus an explicit length, so the caller chooses the encoding. For
	 * example, "a.txt" encoded as US-ASCII is 5 bytes and uiNameLen 5, whereas "é" is 2 bytes in
	 * UTF-8 but 1 byte in ISO-8859-1, so the same String can yield different names.
	 */
	public native static int SDF_CreateFile(long pDevice, byte []pucFileName, int uiNameLen, int uiFileSize);
	/**
	 * The int[] puiFileLength and the caller-sized pucBuffer together carry the read back. The
	 * buffer must already be large enough for whatever the native side writes.
	 */
	public native static int SDF_ReadFile(long pDevice, byte []pucFileName, int uiNameLen, int uiOffset, int[] puiFileLength, byte [] pucBuffer);
	public native static int SDF_WriteFile(long pDevice, byte []pucFileName, int uiNameLen, int uiOffset, int uiFileLength, byte [] pucBuffer);
	public native static int SDF_DeleteFile(long pDevice, byte []pucFileName, int uiNameLen);

	public native static int SDF_GenerateKeyWithIPK_RSA(long pDevice, int uiIPKIndex, int uiKeyBits, byte[] pucKey, int[] puiKeyLength, long[] phKeyHandle);
	public native static int SDF_GenerateKeyWithEPK_RSA(long pDevice, int uiKeyBits, byte[] pucPublicKey, byte[] pucKey, int[] puiKeyLength, long[] phKeyHandle);
	public native static int SDF_ImportKeyWithISK_RSA(long pDevice, int uiISKIndex, byte[] pucKey, int uiKeyLength, long[] phKeyHandle);

	public native static int SDF_GenerateKeyWithIPK_ECC(long pDevice, int uiIPKIndex, int uiISKIndex, byte[] pucKey, long[] phKeyHandle);
	public native static int SDF_GenerateKeyWithEPK_ECC(long pDevice, int uiKeyBits, int uiAlgID, byte[] pucPublicKey, byte[] pucKey, long[] phKeyHandle);
	public native static int SDF_ImportKeyWithISK_ECC(long pDevice, int uiISKIndex, byte[] pucKey, long[] phKeyHandle);

	/**
	 * Writes an agreement value into a long[]. SDF_GenerateKeyWithECC on the next line takes a
	 * long phAgreementHandle by value, so a value read from the array element can be passed
	 * straight on.
	 */
	public native static int SDF_GenerateAgreementDataWithECC(long pDevice, int uiISKIndex, int uiKeyBits, byte []pucSponsorID, int uiSponsorIDLength, byte[] pucSponsorPublicKey, byte [] pucSponsorTmpPublicKey, long[] phAgreementHandle);
	public native static int SDF_GenerateKeyWithECC(long pDevice, byte [] pucResponseID, int uiResponseIDLength, byte[] pucResponsePublicKey, byte [] pucResponseTmpPublicKey, long phAgreementHandle, long[] phKeyHandle);
	public native static int SDF_GenerateAgreementDataAndKeyWithECC(long pDevice, int uiISKIndex, int uiKeyBits, byte [] pucResponseID, int uiResponseIDLength, byte[] pucSponsorID, int uiSponsorIDLength, byte[] pucSponsorPublicKey, byte [] pucSponsorTmpPublicKey, byte[] pucResponsePublicKey, byte[] pucResponseTmpPublicKey, long[] phKeyHandle);

	public native static int SDF_ExchangeDigitEnvelopeBaseOnRSA(long pDevice, int uiKeyIndex, byte [] pucPublicKey, byte[] pucDEInput, int uiAlgID, byte[] pucDEOutput, int[] puiDELength);
	public native static int SDF_GenerateKeyWithKEK(long pDevice, int uiKeyBits,int uiAlgID,int uiKEKIndex, byte[] pucKey, int[] puiKeyLength, long[] phKeyHandle);
	public native static int SDF_ImportKeyWithKEK(long pDevice, int uiAlgID,int uiKEKIndex, byte[] pucKey, int uiKeyLength, long[] phKeyHandle);
	/**
	 * Takes the handle by value. Java keeps no record of which handles are live, so a handle must
	 * not be reused after this call unless native code allows it.
	 */
	public native static int SDF_DestroyKey(long pDevice, long hKeyHandle);

	public native static int SDF_GenerateEncMasterPrivateKey_SM9(long pDevice, int uiMasterKeyIndex, byte []pucMasterPublicKey, byte [] pucMasterPrivateKey, byte[] pucOutput, int[] puiOutputLength);
	public native static int SDF_ImportEncMasterPrivateKey_SM9(long pDevice, int uiMasterKeyIndex,  byte []pucMasterPublicKey, byte [] pucMasterPrivateKey, byte[] pucInput, int uiInputLength);
	/**
	 * ucHID is a Java byte, which is signed, ranging from -128 to 127. Writing 0x80 needs a (byte)
	 * cast and arrives in Java as -128 with the same bit pattern. Method calls do not narrow int
	 * constants, so even a literal 1 needs the cast.
	 */
	public native static int SDF_GenerateEncUserPrivateKey_SM9_Ex(long pDevice, byte[] pucID, byte ucHID, byte[] pucUserPublicKey, int uiUserPublicKeyLength, byte[] pucUserPrivateKey);
	public native static int SDF_GenerateEncUserPrivateKey_SM9(long pDevice, int uiMasterKeyIndex, byte ucHID, byte [] pucID, int uiIDLength, byte [] pucUserPrivateKey);
	public native static int SDF_Encrypt_SM9(long pDevice, byte ucHID,  byte []pucID, int uiIDLength, byte[] pucPublicKey, int uiEncAlgID,  byte []pucData, int uiDataLength, byte[] pucOutput);
	public native static int SDF_Decrypt_SM9(long pDevice, byte [] pucID, int uiIDLength, int uiUserPrivateKeyIndex, byte [] pucInput, int uiDecAlgID, byte []pucInputData, byte[] pucOutputData,int[] puiOutputDataLength);

	public native static int SDF_GenerateSignMasterPrivateKey_SM9(long pDevice, int uiMasterKeyIndex, byte []pucMasterPublicKey, byte [] pucMasterPrivateKey, byte[] pucOutput, int[] puiOutputLength);
	public native static int SDF_ImportSignMasterPrivateKey_SM9(long pDevice, int uiMasterKeyIndex,  byte []pucMasterPublicKey, byte [] pucMasterPrivateKey, byte[] pucInput, int uiInputLength);
	public native static int SDF_GenerateSignUserPrivateKey_SM9_Ex(long pDevice, byte[] pucID, byte ucHID, byte[] pucUserPublicKey, int uiUserPublicKeyLength, byte[] pucUserPrivateKey);
	public native static int SDF_GenerateSignUserPrivateKey_SM9(long pDevice, int uiMasterKeyIndex, byte ucHID, byte [] pucID, int uiIDLength, byte [] pucUserPrivateKey);
	public native static int SDF_ImportUserSignPrivateKey_SM9(long pDevice, int uiKeyIndex, byte[] pucUserPrivateKey);
	public native static int SDF_ImportUserEncPrivateKey_SM9(long pDevice, int uiKeyIndex, byte[] pucUserPrivateKey);

	/**
	 * Both flag lists are caller-allocated int[] arrays. Native code can fill only as many entries
	 * as each array holds.
	 */
	public native static int SDF_GetKeyStatus(long pDevice, int uiKeyType, int[] puiSignFlagList, int[] puiEncFlagList);
	public native static int SDF_ExportSignMasterPublicKey_SM9(long pDevice, int uiMasterKeyIndex, byte[] pucOutput);
	public native static int SDF_ExportSignMasterKeyPairG_SM9(long pDevice, int uiMasterKeyIndex, byte[] pucOutput, int[] puiOutputLength);
	public native static int SDF_ExportEncMasterPublicKey_SM9(long pDevice, int uiMasterKeyIndex, byte[] pucOutput);
	public native static int SDF_ExportEncMasterKeyPairG_SM9(long pDevice, int uiMasterKeyIndex, byte[] pucOutput, int[] puiOutputLength);

	public native static int SDF_GenerateEncUserPrivateKey_SM9_STD(long pDevice, int uiMasterKeyIndex, byte ucHID, byte [] pucID, int uiIDLength, byte [] pucUserPrivateKey);
	public native static int SDF_GenerateSignMasterPrivateKey_SM9_STD(long pDevice, int uiMasterKeyIndex, byte []pucMasterPublicKey, byte [] pucMasterPrivateKey, byte[] pucOutput, int[] puiOutputLength);

	public native static int SDF_ExportSignMasterPublicKey_SM9_STD(long pDevice, int uiMasterKeyIndex, byte[] pucOutput);

	public native static int SDF_ECCModMultAdd(long pDevice, byte []pucK,byte []pucP1PublicKey, byte [] pucP2PublicKey, byte[] pucOutput);
	public native static int SDF_GetSymmKeyHandle(long pDevice, int uiKeyIndex, long[] phKeyHandle);

	public native static int SDF_ExportEncPublicKey_RSAEx(long pDevice, int uiKeyIndex, byte[] pucPublicKey);
	public native static int SDF_InternalEncrypt_ECC(long pDevice, int uiISKIndex, int uiAlgID, byte[] pucData, int uiDataLength, byte[] pucEncData);
	public native static int SDF_InternalDecrypt_ECC(long pDevice, int uiISKIndex, int uiAlgID,byte [] pucEncData, byte[] pucData, int[] puiDataLength);
	public native static int SDF_InternalSign_ECC(long pDevice, int uiISKIndex, byte [] pucData, int uiDataLength, byte[] pucSignature);
	public native static int SDF_ExportEncPublicKey_RSA(long pDevice, int uiKeyIndex, byte[] pucPublicKey);
	public native static int SDF_ExportSignPublicKey_RSA(long pDevice, int uiKeyIndex, byte[] pucPublicKey);
	public native static int SDF_InternalVerify_ECC(long pDevice, int uiISKIndex, byte [] pucData,int uiDataLength, byte[] pucSignature);
	public native static int SDF_ExchangeDigitEnvelopeBaseOnECC(long pDevice, int uiKeyIndex, int uiAlgID, byte []pucPublicKey, byte[] pucEncDataIn, byte[] pucEncDataOut);

	public native static int SDF_InitECC_Secp256k1(long pDevice);
	public native static int SDF_ECCMultAdd(long pDevice, int index, byte [] pInput,byte []pkXB, byte [] pkYB,byte []pOutput);
	public native static int SDF_ECCMultAdd2(long pDevice, byte [] pkXA,byte []pkYA, byte [] pkXB,byte []pkYB, byte [] pInput, byte []pOutput);
	/**
	 * Overloaded natives cannot share a short symbol. The JVM tries the short name first, so a
	 * library exporting only that name would bind both overloads to one function. With argument
	 * signatures appended this overload becomes ..._SDF_1GenerateKeyPair_1ECDSA__JIII_3B_3B, since
	 * long, int, int, int, byte[], byte[] encode as J, I, I, I, _3B, _3B, while the one below
	 * becomes ..._SDF_1GenerateKeyPair_1ECDSA__JII_3B_3B_3B.
	 */
	public native static int SDF_GenerateKeyPair_ECDSA(long pDevice,int uiAlgID, int uiKeyBits,int uiISKIndex, byte[] pucPublicKey, byte[] pucOutput);
	public native static int SDF_ExportSignPublicKey_ECDSA(long pDevice, int uiKeyIndex, byte[] pucPublicKey);
	public native static int SDF_ExportEncPublicKey_ECDSA(long pDevice,int uiKeyIndex, byte[] pucEncPublicKey);
	public native static int SDF_GenerateKeyPair_ECDSA(long pDevice,int uiAlgID, int uiKeyBits, byte[] pucPublicKey, byte[] pucOutput, byte[] pIn);
	/**
	 * This overload and the next differ only in whether uiAlgID is present, so the compiler picks
	 * by argument count: seven arguments select this one and six select the other. The pair on the
	 * following two lines works the same way.
	 */
	public native static int SDF_InternalPublicKeyOperation_RSA(long pDevice,int uiKeyIndex,int uiAlgID,byte[] pucDataInput, int uiInputLength,byte[] pucDataOutput,int[] puiOutputLength);
	public native static int SDF_InternalPublicKeyOperation_RSA(long pDevice,int uiKeyIndex,byte[] pucDataInput, int uiInputLength,byte[] pucDataOutput,int[] puiOutputLength);
	public native static int SDF_InternalPrivateKeyOperation_RSA(long pDevice,int uiKeyIndex,byte[] pucDataInput, int uiInputLength,byte[] pucDataOutput,int[] puiOutputLength);
	public native static int SDF_InternalPrivateKeyOperation_RSA(long pDevice,int uiKeyIndex,int uiAlgID,byte[] pucDataInput, int uiInputLength,byte[] pucDataOutput,int[] puiOutputLength);
	public native static int SDF_InternalSign_ECDSA(long pDevice,int uiISKIndex, int uiAlgID,byte [] pucData,int uiDataLength, byte[] pucSignature,int[] puiSignatureLength);
	public native static int SDF_ExportSignPublicKey_RSAEx(long pDevice, int uiKeyIndex, byte[] pucPublicKey);
	public native static int SDF_InternalVerify_ECDSA(long pDevice, int uiISKIndex, int uiAlgID,byte [] pucData,int uiDataLength,byte[] pucSignature,int uiSignatureLength);
	/**
	 * SDF_DecAndCalculateMAC_Init, _Update and _Final are declared between unrelated methods.
	 * Declaration order has no effect, and any required calling order is enforced only by native
	 * code.
	 */
	public native static int SDF_DecAndCalculateMAC_Init(long pDevice, int uiKeyIndex, int uiAlgID);
	public native static int SDF_DecAndCalculateMAC(long pDevice, int uiDecKeyIndex, byte []pucIV,int uiMacKeyIndex,int uiInputLength, byte []pucData, int[] puiOutputLength);
	public native static int SDF_InternalEncrypt_ECDSA(long pDevice, int uiISKIndex, int uiAlgID, byte[] pucData, int uiDataLength, byte[] pucEncData,int[] puiEncDataLength);
	public native static int SDF_DecAndCalculateMAC_Update(long pDevice, byte[] pucData, int uiDataLength);
	public native static int SDF_InternalDecrypt_ECDSA(long pDevice, int uiISKIndex, int uiAlgID,byte [] pucEncData,int uiEncDataLength, byte[] pucData, int[] puiDataLength);
	public native static int SDF_DecAndCalculateMAC_Final(long pDevice, byte[] pucMAC,int[] puiMACLength);
	public native static int SDF_InternalSign_ECDSA_Ex(long pDevice,int uiISKIndex, int uiAlgID,byte [] pucData,int uiDataLength, byte[] pucSignature);
	public native static int SDF_CalculateHMAC(long pDevice,int uiAlgID, byte [] pucEncKey,int uiKeyLength, byte[] pucDataInput,int uiDataInputLength,byte[] pucHMAC,int[] puiHMACLength);
	public native static int SDF_InternalVerify_ECDSA_Ex(long pDevice, int uiISKIndex, int uiAlgID, byte []pucData,int uiDataLength,byte[] pucSignature);
	public native static int SDF_ExportEncPublicKey_ECC(long pDevice, int uiKeyIndex, byte[] pucEncPublicKey);
	public native static int SDF_ExportSignPublicKey_ECC(long pDevice, int uiKeyIndex, byte[] pucSignPublicKey);
	/**
	 * The two SDF_ExternalSign_ECDSA overloads differ only in the trailing int[]
	 * puiSignatureLength, and the two verify overloads below differ only in a trailing int
	 * uiSignatureLength. Adding or omitting that last argument switches which native function
	 * runs.
	 */
	public native static int SDF_ExternalSign_ECDSA(long pDevice, int uiAlgID,byte []pucPrivateKey,byte []pucData, int uiDataLength,byte[] pucSignature);
	public native static int SDF_ExternalSign_ECDSA(long pDevice, int uiAlgID,byte []pucPrivateKey,byte []pucData, int uiDataLength,byte[] pucSignature,int[] puiSignatureLength);
	public native static int SDF_ExternalVerify_ECDSA(long pDevice, int uiAlgID,byte []pucPublicKey,byte []pucData, int uiDataLength,byte[] pucSignature);
	public native static int SDF_ExternalVerify_ECDSA(long pDevice, int uiAlgID,byte []pucPublicKey,byte []pucData, int uiDataLength,byte[] pucSignature,int uiSignatureLength);
	public native static int SDF_ExternalEncrypt_ECDSA(long pDevice, int uiAlgID,byte []pucPublicKey,byte []pucData, int uiDataLength,byte[] pucEncData,int[] puiEncDataLength);
	public native static int SDF_ExternalDecrypt_ECDSA(long pDevice, int uiAlgID,byte []pucPrivateKey,byte []pucEncData, int uiEncDataLength,byte[] pucData,int[] puiDataLength);
	/**
	 * Overloads the SDF_Decrypt_SM9 declared earlier. Both take nine parameters, and they are told
	 * apart at the second one: an int here against a byte[] there.
	 */
	public native static int SDF_Decrypt_SM9(long pDevice, int uiKeyIndex, byte[] pucUserID, int uiUserIDLength,
                                             int uiAlgID, byte[] pucInput, byte[] pucData, byte[] pucIV, int[] puiDataLength);

	public native static int SDF_GenerateAgreementDataWithSM9(long pDevice, byte ucHID, byte[] pucID, int uiIDLength,byte[] pucPublicKey, byte[] pucTemPublicKey, long[] phAgreementHandle);
	public native static int SDF_GenerateKeyVerifySM9(long pDevice, byte[] pucData, int uiDataLength, byte[] pucTemPublicKey, int uiTemPublicKeyLength);
	/**
	 * Takes the agreement value by plain long and writes a result into long[] phKeyHandle. The
	 * _STD variant on the next line has exactly the same parameter types, so only the method name
	 * selects between the two native functions.
	 */
	public native static int SDF_GenerateKeyWithSM9(long pDevice, int uiKeyIndex, byte ucHID, byte [] pucUserID, int uiIDLength,  byte[] pucEncPublicKey, int uiEncPublicKeyLength,int uiKeyBits, byte[] pucVerifyData, byte[] pucVerifyKey,  byte[] pucSelfPublicKey, byte[] pucSelfPrivateKey, int uiHashTimes, byte [] pucID, int[] puiIDLength, long phAgreementHandle, long[] phKeyHandle);
	public native static int SDF_GenerateKeyWithSM9_STD(long pDevice, int uiKeyIndex, byte ucHID, byte [] pucUserID, int uiIDLength,  byte[] pucEncPublicKey, int uiEncPublicKeyLength,int uiKeyBits, byte[] pucVerifyData, byte[] pucVerifyKey,  byte[] pucSelfPublicKey, byte[] pucSelfPrivateKey, int uiHashTimes, byte [] pucID, int[] puiIDLength, long phAgreementHandle, long[] phKeyHandle);
	public native static int SDF_GenerateSignUserPrivateKeyEx_SM9(long pDevice,int uiMasterKeyIndex, byte[] pucUserID, byte ucHID, byte[] pucUserPublicKey,int uiUserPublicKeyLength, byte[] pucUserPrivateKey);
	public native static int SDF_VerifyEx_SM9(long pDevice,byte ucHID, byte[] pucUserID,int uiUserIDLength, byte[] pucPublicKey, byte[] pucCryptographicChecksum,int uiCryptographicChecksumLength,byte[] pucChecksum,int uiCheckSumLength, byte[] pucResult);

	public native static int SDF_Encap_SM9(long pDevice, byte ucHID, byte[] pucID, int uiIDLength, byte[] pucVerifyData, int uiVerifyDataLength, byte[] pucEncryptedData, byte[] pucKEK);
	public native static int SDF_EncryptEx_SM9(long pDevice, byte ucHID, byte[] pucUserID, int uiUserIDLength,byte[] pucVerifyData,byte[] pucVerifyDataIV,int uiIVLength,int uiIVAlgID,byte[] pucData, int uiDataLength, byte[] pucEncryptedData);

	public native static int SDF_GenerateAgreementDataAndKeyWithSM9(long pDevice, int uiKeyIndex, byte ucHID,  byte[] pucInitID, int uiIDLength, byte[] pucEncPublicKey, int uiEncPublicKeyLength, int uiKeyBits, byte[] pucVerifyData, byte[] pucVerifyKey, byte[] pucSelfPublicKey, byte[] pucSelfPrivateKey, byte[] pucResponseID,int[] puiResponseIDLength, byte[] pucInitUserID, int[] puiInitUserIDLength, long[] phKeyHandle);
	/**
	 * Overloads the earlier SDF_Encrypt_SM9, again with nine parameters. Here an int comes second
	 * and the byte third, while there the byte comes second, so the cast byte must sit in the
	 * right slot for the intended overload to be chosen.
	 */
	public native static int SDF_Encrypt_SM9(long pDevice, int uiKeyIndex, byte ucHID, byte []pucID, int uiIDLength, byte[] pucPublicKey_SL, byte[] pucData_I, int uiDataLength, byte[] pucEncData);

	public native static int SDF_Decap_SM9(long pDevice, byte[] pucUserID, int uiUserIDLength, int uiKeyIndex, byte[] pucEncryptedData, byte[] pucKey, int uiLen, byte []pucData);
	public native static int SDF_GenerateEncUserPrivateKeyEx_SM9(long pDevice, int uiKeyIndex, byte[] pucUserID, byte ucHID, byte[] pucUserPublicKey, int uiUserPublicKeyLength, byte[] pucUserPrivateKey);
	public native static int SDF_GenerateEncUserPrivateKeyEx_SM9_STD(long pDevice, int uiKeyIndex, byte[] pucUserID, byte ucHID, byte[] pucUserPublicKey, int uiUserPublicKeyLength, byte[] pucUserPrivateKey);

	/**
	 * Overloads the SDF_EncryptEx_SM9 declared earlier. This version places an int uiKeyIndex
	 * before the byte ucHID, which makes its second parameter an int rather than a byte.
	 */
	public native static int SDF_EncryptEx_SM9(long pDevice, int uiKeyIndex, byte ucHID, byte[] pucUserID, int uiUserIDLength,byte[] pucPublicKey,byte[] pucIV,int uiIVLength,byte[] pucData, int uiDataLength, byte[] pucEncryptedData);

	public native static int SDF_GenerateAgreementDataAndKeyWithSM9_STD(long pDevice, int uiKeyIndex, byte ucHID,  byte[] pucInitID, int uiIDLength,byte[] pucEncPublicKey,int uiEncPublicKeyLength,int uiKeyBits,byte[] pucVerifyData,byte[] pucVerifyKey, byte[] pucSelfPublicKey, byte[] pucSelfPrivateKey,byte[] pucResponseID, int[] puiResponseIDLength,byte[] pucInitUserID, int[] puiInitUserIDLength,long[] phKeyHandle);

	public native static int SDF_Decap_SM9_STD(long pDevice, byte[] pucUserID, int uiUserIDLength, int uiKeyIndex, byte[] pucEncryptedData, byte[] pucKey, int uiLen, byte []pucData);

	public native static int SDF_Decrypt_SM9_STD(long pDevice, int uiKeyIndex,byte[] pucUserID,int uiUserIDLength,  int uiAlgID, byte[] pucInput, byte[] pucData, byte[] pucIV, int[] puiDataLength);
	public native static int SDF_SignEx_SM9(long pDevice, int uiKeyIndex,byte[] pucID,byte[] pucPublicKey,byte[] pucOpCode,int uiOpCodeLength,byte[] pucCipher,int uiCipherLength, byte[] pucSign);
	public native static int SDF_VerifyEx_SM9_STD(long pDevice, byte ucHID, byte[] pucUserID,int uiUserIDLength, byte[] pucPublicKey, byte[] pucCipher,int uiCipherLength,byte[] pucIV,int uiIVLength, byte[] pucSign);

	public native static int SDF_SignEx_SM9_STD(long pDevice, int uiKeyIndex,byte[] pucID,byte[] pucPublicKey,byte[] pucOpCode,int uiOpCodeLength,byte[] pucCipher,int uiCipherLength, byte[] pucSign);
	public native static int SDF_Sign_SM9(long pDevice, int uiKeyIndex, byte [] pucUserID,byte[] pucPublicKey_SL,byte[] pucData_I, int uiDataLength, byte[] pucSignData_S);
	public native static int SDF_Verify_SM9(long pDevice, byte ucHID, byte[] pucID, int uiIDLength,byte[] pucPublicKey_SL, byte[] pucData_I, int uiDataLength, byte[] pucSignData_S);

	public native static int SDF_Sign_SM9_STD(long pDevice, int uiKeyIndex, byte [] pucUserID,byte[] pucPublicKey_SL,byte[] pucData_I, int uiDataLength, byte[] pucSignData_S);
	public native static int SDF_Verify_SM9_STD(long pDevice, byte ucHID, byte[] pucID, int uiIDLength,byte[] pucPublicKey_SL, byte[] pucData_I, int uiDataLength, byte[] pucSignData_S);

	/**
	 * The encrypt and decrypt outputs are sized by the caller, and the actual lengths come back
	 * through one-slot int[] arrays. hKeyHandle is taken by value, like the other handle
	 * parameters.
	 */
	public native static int SDF_Encrypt(long pDevice, long hKeyHandle,int uiAlgID,byte [] pucIV,byte []pucData, int uiDataLength, byte[] pucEncData,int[] puiEncDataLength);
	public native static int SDF_Decrypt(long pDevice,long hKeyHandle, int uiAlgID,byte [] pucIV,byte[] pucEncData,int uiEncDataLength,byte[] pucData,int[] puiDataLength);
	/**
	 * SDF_HMAC_Init, SDF_HMAC_Update and SDF_HMAC_Final, like the hash trio, share only pDevice
	 * between calls, so their intermediate state can exist only natively.
	 */
	public native static int SDF_HMAC_Init(long pDevice, int uiAlgID,int uiKeyLength, byte []pucEncKey,int uiMacKey);
	public native static int SDF_HMAC_Update(long pDevice, byte[] pucMAC,int uiMACLength);
	public native static int SDF_HMAC_Final(long pDevice,byte[] pucHMAC,int[] puiHMACLength);
	public native static int SDF_HMAC(long pDevice,long hKeyHandle,int uiAlgID,byte[] pucPKCS5Padding,int uiPadding,byte[] pucMAC,int[] puiLength);
	/**
	 * Differs from SDF_GetSymmKeyHandle by the extra uiKeyAlgId before the index. Both write their
	 * result into a long[] supplied by the caller.
	 */
	public native static int SDF_GetSymmKeyHandle_Ex(long pDevice, int uiKeyAlgId, int uiKeyIndex, long[] phKeyHandle);
	public native static int SDF_ImportKey(long pDevice, byte[] pucKey, int uiKeyLength, long[] phKeyHandle);

	/**
	 * The modifier order static native is equivalent to native static above, so these bind exactly
	 * like the others, with underscores in the names escaped as _1 in their symbols.
	 */
	public static native int SWCSM_ImportSignUserPrivateKey_SM9(long pDevice, int uiMasterKeyIndex, byte[] pucUserID, byte[] pucUserPublicKey, int uiUserPublicKeyLength,  byte ucHID, byte[] pucUserPrivateKey);
	public static native int SWCSM_ImportSignUserPrivateKey_SM9_STD(long pDevice, int uiMasterKeyIndex, byte[] pucUserID, byte[] pucUserPublicKey, int uiUserPublicKeyLength,  byte ucHID, byte[] pucUserPrivateKey);
	public static native int SWCSM_ImportEncUserPrivateKey_SM9(long pDevice, int uiMasterKeyIndex, byte[] pucUserID, byte[] pucUserPublicKey, int uiUserPublicKeyLength,  byte ucHID, byte[] pucUserPrivateKey);
	public static native int SWCSM_ImportEncUserPrivateKey_SM9_STD(long pDevice, int uiMasterKeyIndex, byte[] pucUserID, byte[] pucUserPublicKey, int uiUserPublicKeyLength, byte ucHID, byte[] pucUserPrivateKey);
	public static native int SWCSM_ImportECCKeyPair(long pDevice, int uiKeyIndex, byte[] pucPublicKey, byte[] pucPrivateKey);
	public static native int SWCSM_GenerateECCKeyPair(long pDevice, int uiKeyIndex);
	public static native int SWCSM_GenerateRSAKeyPair(long pDevice, int uiKeyIndex, int uiNBits);
	public static native int SWCSM_DestroyECCKeyPair(long pDevice, int uiKeyIndex);
	public static native int SWCSM_DestroyRSAKeyPair(long pDevice, int uiKeyIndex);
	public static native int SWCSM_InputRSAKeyPair(long pDevice, int uiKeyIndex, byte[] pucPublicKey, byte[] pucPrivateKey);
	public static native int SWCSM_InputRSAKeyPair_Ex(long pDevice, int uiKeyIndex, byte[] pucPublicKey, byte[] pucPrivateKey);
	/**
	 * The KEK generate, delete and input calls address a key by int index only and return nothing
	 * but their int status.
	 */
	public static native int SWMF_GenerateKEK(long pDevice, int uiKEKIndex, int uiKeySize);
	public static native int SWMF_DeleteKEK(long pDevice, int uiKEKIndex);
	public static native int SWMF_InputKEK(long pDevice, int uiKEKIndex, byte[] pucKEKValue, int uiKEKLength);
	public static native int SWCSM_GenerateECCKeyPair_ECDSA(long pDevice, int uiKeyIndex, byte[] pucPublicKey);
}
