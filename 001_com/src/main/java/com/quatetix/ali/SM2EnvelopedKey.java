/*
 * Models an SM2 enveloped key as a four-element ASN.1 sequence: symmetric algorithm identifier,
 * encrypted symmetric key, SM2 public key and encrypted SM2 private key. Instances come from the
 * value constructors or from parsing a sequence, and toASN1Primitive writes the same four fields
 * back in the same order. AliTool parses envelopes through getInstance and reads the fields
 * through the getters.
 */
package com.quatetix.ali;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import com.quatetix.asn1.pkcs.SM2CipherStructure;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.util.Enumeration;

public class SM2EnvelopedKey extends ASN1Object {

	private AlgorithmIdentifier symAlgId;
	private SM2CipherStructure symEncryptedKey;
	private DERBitString sm2PublicKey;
	private DERBitString sm2EncryptedPrivateKey;

	public static SM2EnvelopedKey getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	/**
	 * An existing instance is returned as is and a sequence is parsed; any other type throws, and
	 * a null argument fails with a NullPointerException on getClass.
	 */
	public static SM2EnvelopedKey getInstance(Object obj) {
		if (obj instanceof SM2EnvelopedKey) {
			return (SM2EnvelopedKey) obj;
		}
		if (obj instanceof ASN1Sequence) {
			return new SM2EnvelopedKey((ASN1Sequence) obj);
		}

		throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
	}

	public SM2EnvelopedKey(AlgorithmIdentifier symAlgId, SM2CipherStructure symEncryptedKey, DERBitString sm2PublicKey, DERBitString sm2EncryptedPrivateKey) {
		this.symAlgId = symAlgId;
		this.symEncryptedKey = symEncryptedKey;
		this.sm2PublicKey = sm2PublicKey;
		this.sm2EncryptedPrivateKey = sm2EncryptedPrivateKey;
	}

	/**
	 * Raw byte arrays are wrapped as bit strings, so callers need not build DERBitString
	 * themselves.
	 */
	public SM2EnvelopedKey(AlgorithmIdentifier symAlgId, SM2CipherStructure symEncryptedKey, byte[] sm2PublicKey, byte[] sm2EncryptedPrivateKey) {
		this.symAlgId = symAlgId;
		this.symEncryptedKey = symEncryptedKey;
		this.sm2PublicKey = new DERBitString(sm2PublicKey);
		this.sm2EncryptedPrivateKey = new DERBitString(sm2EncryptedPrivateKey);
	}

	/**
	 * Any element count other than four is rejected; the elements are read strictly in order, so
	 * reordered input fails in the element parsers or yields wrong fields.
	 */
	public SM2EnvelopedKey(ASN1Sequence seq) {
		if (seq.size() != 4) {
			throw new IllegalArgumentException("Bad sequence size: " + seq.size());
		}

		Enumeration en = seq.getObjects();

		this.symAlgId = AlgorithmIdentifier.getInstance(en.nextElement());
		this.symEncryptedKey = SM2CipherStructure.getInstance(en.nextElement());
		this.sm2PublicKey = DERBitString.convert(DERBitString.getInstance(en.nextElement()));
		this.sm2EncryptedPrivateKey = DERBitString.convert(DERBitString.getInstance(en.nextElement()));
	}

	public AlgorithmIdentifier getSymAlgId() {
		return this.symAlgId;
	}

	public SM2CipherStructure getSymEncryptedKey() {
		return this.symEncryptedKey;
	}

	public DERBitString getSm2PublicKey() {
		return this.sm2PublicKey;
	}

	public DERBitString getSm2EncryptedPrivateKey() {
		return this.sm2EncryptedPrivateKey;
	}

	/**
	 * Fields are written as a DER sequence in the same order the parsing constructor reads them,
	 * so parsing this output gives back the same structure.
	 */
	public ASN1Primitive toASN1Primitive() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(this.symAlgId);
		v.add(this.symEncryptedKey);
		v.add(this.sm2PublicKey);
		v.add(this.sm2EncryptedPrivateKey);

		return new DERSequence(v);
	}

}
