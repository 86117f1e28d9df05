/*
 * Binds Java methods to the exports of a native library loaded under the name "splitskf" through
 * JNA, and shares one proxy, instanseLib, for all callers. Native objects are passed around as
 * opaque Pointer handles: calls that produce one write it into a PointerByReference, and later
 * calls take that Pointer back as an argument. Every method except SKF_GetVersion returns the
 * native int result. JNA throws nothing for any particular value, so callers must check it
 * themselves.
 */
package com.quatetix.devicev4.crypto_hsm.sds.lib.jna;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

public interface SKFInterface extends Library {
	/**
	 * The library is loaded once, when the interface is first initialized. If it cannot be found,
	 * Native.load throws UnsatisfiedLinkError at that first access, and later accesses fail with
	 * NoClassDefFoundError. JNA links each method by its exact name, so a method whose name has no
	 * matching export fails only when it is first called.
	 */
	SKFInterface instanseLib = Native.load("splitskf", SKFInterface.class);


	public int SKF_CancelWaitForDevEvent();


	/**
	 * JNA does not check these declarations against the native prototypes. Each parameter list
	 * must match the native function exactly, or the call reads or writes the wrong memory.
	 */
	public int SKF_ClearSecureState(Pointer paramPointer);


	public int SKF_LockDev(Pointer paramPointer, int paramInt);


	public int SKF_UnlockDev(Pointer paramPointer);


	/**
	 * The String is converted to a native char string using JNA's default encoding. The
	 * PointerByReference receives the handle written by native code; read it with getValue() after
	 * the call and pass that Pointer to the methods that take a handle.
	 */
	public int SKF_ConnectDev(String paramString, PointerByReference paramPointerByReference);


	public int SKF_DisConnectDev(Pointer paramPointer);


	/**
	 * JNA copies a byte array to native memory before the call and back into the same Java array
	 * afterwards, and passing null sends a NULL pointer. An IntByReference lets the native side
	 * write an int back, which is read with getValue().
	 */
	public int SKF_EnumDev(int paramInt, byte[] paramArrayOfByte, IntByReference paramIntByReference);


	public int SKF_GetDevInfo(Pointer paramPointer, byte[] paramArrayOfByte);


	public int SKF_SetLabel(Pointer paramPointer, String paramString);


	public int SKF_GetDevState(String paramString, IntByReference paramIntByReference);


	public int SKF_WaitForDevEvent(String paramString, IntByReference paramIntByReference1, IntByReference paramIntByReference2);


	public int SKF_DevAuth(Pointer paramPointer, byte[] paramArrayOfByte, int paramInt);


	public int SKF_ChangeDevAuthKey(Pointer paramPointer, byte[] paramArrayOfByte, int paramInt);


	public int SKF_ChangePIN(Pointer paramPointer1, int paramInt, String paramString1, String paramString2, IntByReference paramIntByReference);


	public int SKF_GetPINInfo(Pointer paramPointer, int paramInt, IntByReference paramIntByReference1, IntByReference paramIntByReference2, IntByReference paramIntByReference3);


	public int SKF_VerifyPIN(Pointer paramPointer1, int paramInt, String paramString, IntByReference paramIntByReference);


	public int SKF_CreateApplication(Pointer paramPointer1, String paramString1, String paramString2, int paramInt1, String paramString3, int paramInt2, int paramInt3, PointerByReference paramPointerByReference);


	public int SKF_EnumApplication(Pointer paramPointer, byte[] paramArrayOfByte, IntByReference paramIntByReference);


	public int SKF_DeleteApplication(Pointer paramPointer, String paramString);


	/**
	 * This takes an existing handle and yields a new one through the PointerByReference, so
	 * handles are obtained in a chain, each opened from a previous one.
	 */
	public int SKF_OpenApplication(Pointer paramPointer1, String paramString, PointerByReference paramPointerByReference);


	public int SKF_CloseApplication(Pointer paramPointer);


	public int SKF_CreateFile(Pointer paramPointer1, String paramString, int paramInt1, int paramInt2, int paramInt3);


	public int SKF_DeleteFile(Pointer paramPointer, String paramString);


	public int SKF_EnumFiles(Pointer paramPointer, String paramString, IntByReference paramIntByReference);


	public int SKF_GetFileInfo(Pointer paramPointer, String paramString, byte[] paramArrayOfByte);


	/**
	 * The caller must allocate the byte array large enough beforehand, because JNA hands it over
	 * as a fixed-size native buffer that the native side cannot grow.
	 */
	public int SKF_ReadFile(Pointer paramPointer1, String paramString, int paramInt1, int paramInt2, byte[] paramArrayOfByte, IntByReference paramIntByReference);


	public int SKF_WriteFile(Pointer paramPointer1, String paramString, int paramInt1, byte[] paramArrayOfByte, int paramInt2);


	public int SKF_CreateContainer(Pointer paramPointer, String paramString, PointerByReference paramPointerByReference);


	public int SKF_DeleteContainer(Pointer paramPointer, String paramString);


	public int SKF_EnumContainer(Pointer paramPointer, byte[] paramArrayOfByte, IntByReference paramIntByReference);


	/**
	 * Like SKF_OpenApplication, this turns a parent handle plus a name into a new child handle
	 * written into the PointerByReference.
	 */
	public int SKF_OpenContainer(Pointer paramPointer1, String paramString, PointerByReference paramPointerByReference);


	public int SKF_CloseContainer(Pointer paramPointer);


	public int SKF_GetContainerType(Pointer paramPointer, IntByReference paramIntByReference);


	public int SKF_ImportCertificate(Pointer paramPointer, int paramInt1, byte[] paramArrayOfByte, int paramInt2);


	public int SKF_ExportCertificate(Pointer paramPointer, int paramInt, byte[] paramArrayOfByte, IntByReference paramIntByReference);


	public int SKF_GenRandom(Pointer paramPointer, byte[] paramArrayOfByte, int paramInt);


	public int SKF_GenExtRSAKey(Pointer paramPointer, int paramInt, byte[] paramArrayOfByte);


	public int SKF_GenRSAKeyPair(Pointer paramPointer1, int paramInt, byte[] paramArrayOfByte);


	public int SKF_ImportRSAKeyPair(Pointer paramPointer1, int paramInt1, byte[] paramArrayOfByte1, int paramInt2, byte[] paramArrayOfByte2, int paramInt3);


	public int SKF_RSASignData(Pointer paramPointer1, byte[] paramArrayOfByte1, int paramInt, byte[] paramArrayOfByte2, IntByReference paramIntByReference);


	public int SKF_RSAVerify(Pointer paramPointer1, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, int paramInt1, byte[] paramArrayOfByte3, int paramInt2);


	public int SKF_RSADecrypt(Pointer paramPointer, int paramInt1, byte[] paramArrayOfByte1, int paramInt2, byte[] paramArrayOfByte2, IntByReference paramIntByReference);


	/**
	 * This reports two results at once: an int through the IntByReference and a new handle through
	 * the PointerByReference.
	 */
	public int SKF_RSAExportSessionKey(Pointer paramPointer1, int paramInt, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, IntByReference paramIntByReference, PointerByReference paramPointerByReference);


	public int SKF_ExtRSAPubKeyOperation(Pointer paramPointer, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, int paramInt, byte[] paramArrayOfByte3, IntByReference paramIntByReference);


	public int SKF_ExtRSAPriKeyOperation(Pointer paramPointer, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, int paramInt, byte[] paramArrayOfByte3, IntByReference paramIntByReference);


	public int SKF_GenECCKeyPair(Pointer paramPointer1, int paramInt, byte[] paramArrayOfByte);


	public int SKF_ImportECCKeyPair(Pointer paramPointer, byte[] paramArrayOfByte);


	public int SKF_ECCSignData(Pointer paramPointer1, byte[] paramArrayOfByte1, int paramInt, byte[] paramArrayOfByte2);


	public int SKF_ECCVerify(Pointer paramPointer1, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, int paramInt, byte[] paramArrayOfByte3);


	public int SKF_ECCDecrypt(Pointer paramPointer, int paramInt, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, IntByReference paramIntByReference);


	/**
	 * Unlike the RSA variant there is no IntByReference here, so nothing but the status and the
	 * array contents comes back as a size.
	 */
	public int SKF_ECCExportSessionKey(Pointer paramPointer1, int paramInt, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, PointerByReference paramPointerByReference);


	public int SKF_ExtECCEncrypt(Pointer paramPointer, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, int paramInt, byte[] paramArrayOfByte3);


	public int SKF_ExtECCDecrypt(Pointer paramPointer, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, IntByReference paramIntByReference);


	public int SKF_ExtECCSign(Pointer paramPointer, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, int paramInt, byte[] paramArrayOfByte3);


	public int SKF_ExtECCVerify(Pointer paramPointer, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, int paramInt, byte[] paramArrayOfByte3);


	public int SKF_GenerateAgreementDataWithECC(Pointer paramPointer1, int paramInt1, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, int paramInt2, PointerByReference paramPointerByReference);


	public int SKF_GenerateKeyWithECC(Pointer paramPointer1, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, int paramInt, PointerByReference paramPointerByReference);


	/**
	 * JNA maps the ten arguments by position only. Swapping two byte[] or two int parameters still
	 * compiles but passes the wrong data to native code.
	 */
	public int SKF_GenerateAgreementDataAndKeyWithECC(Pointer paramPointer1, int paramInt1, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, byte[] paramArrayOfByte4, int paramInt2, byte[] paramArrayOfByte5, int paramInt3, PointerByReference paramPointerByReference);


	public int SKF_ExportPublicKey(Pointer paramPointer, int paramInt, byte[] paramArrayOfByte, IntByReference paramIntByReference);


	/**
	 * The handle produced through the PointerByReference is what the Init methods below take as
	 * their first argument.
	 */
	public int SKF_ImportSessionKey(Pointer paramPointer1, int paramInt1, byte[] paramArrayOfByte, int paramInt2, PointerByReference paramPointerByReference);


	public int SKF_SetSymmKey(Pointer paramPointer, byte[] paramArrayOfByte, int paramInt, PointerByReference paramPointerByReference);


	public int SKF_EncryptInit(Pointer paramPointer, byte[] paramArrayOfByte);


	public int SKF_Encrypt(Pointer paramPointer, byte[] paramArrayOfByte1, int paramInt, byte[] paramArrayOfByte2, IntByReference paramIntByReference);


	/**
	 * The Update and Final methods take no context argument other than the Pointer. Any state
	 * carried between Init, Update and Final can therefore only live behind that handle.
	 */
	public int SKF_EncryptUpdate(Pointer paramPointer, byte[] paramArrayOfByte1, int paramInt1, byte[] paramArrayOfByte2, IntByReference paramIntByReference);


	public int SKF_EncryptFinal(Pointer paramPointer, byte[] paramArrayOfByte, IntByReference paramIntByReference);


	public int SKF_DecryptInit(Pointer paramPointer, byte[] paramArrayOfByte);


	public int SKF_Decrypt(Pointer paramPointer, byte[] paramArrayOfByte1, int paramInt, byte[] paramArrayOfByte2, IntByReference paramIntByReference);


	public int SKF_DecryptUpdate(Pointer paramPointer, byte[] paramArrayOfByte1, int paramInt1, byte[] paramArrayOfByte2, IntByReference paramIntByReference);


	public int SKF_DecryptFinal(Pointer paramPointer, byte[] paramArrayOfByte, IntByReference paramIntByReference);


	/**
	 * This creates a handle through the PointerByReference, and SKF_DigestUpdate and
	 * SKF_DigestFinal then take that handle as their first Pointer.
	 */
	public int SKF_DigestInit(Pointer paramPointer1, int paramInt1, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, int paramInt2, PointerByReference paramPointerByReference);


	public int SKF_Digest(Pointer paramPointer1, byte[] paramArrayOfByte1, int paramInt1, byte[] paramArrayOfByte2, IntByReference paramIntByReference);


	public int SKF_DigestUpdate(Pointer paramPointer, byte[] paramArrayOfByte, int paramInt);


	public int SKF_DigestFinal(Pointer paramPointer, byte[] paramArrayOfByte, IntByReference paramIntByReference);


	/**
	 * As with the digest calls, this writes a new handle that SKF_Mac, SKF_MacUpdate and
	 * SKF_MacFinal receive as their first Pointer.
	 */
	public int SKF_MacInit(Pointer paramPointer1, byte[] paramArrayOfByte, PointerByReference paramPointerByReference);


	public int SKF_Mac(Pointer paramPointer1, byte[] paramArrayOfByte1, int paramInt, byte[] paramArrayOfByte2, IntByReference paramIntByReference);


	public int SKF_MacUpdate(Pointer paramPointer, byte[] paramArrayOfByte, int paramInt);


	public int SKF_MacFinal(Pointer paramPointer, byte[] paramArrayOfByte, IntByReference paramIntByReference);


	/**
	 * A single method accepts any kind of handle. The Java Pointer keeps its old address after the
	 * call, because JNA does nothing to mark it closed.
	 */
	public int SKF_CloseHandle(Pointer paramPointer);


	/**
	 * Both arrays cross the native boundary by copy, so the second one must already have its full
	 * size when passed in.
	 */
	public int SKF_Transmit(Pointer paramPointer, byte[] paramArrayOfByte1, int paramInt, byte[] paramArrayOfByte2, IntByReference paramIntByReference);


	/**
	 * This is the only method returning a String. JNA converts the returned native char pointer
	 * using its default encoding, and gives null when the pointer is NULL.
	 */
	public String SKF_GetVersion();
}
