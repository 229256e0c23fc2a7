/*
 * Wraps strings for transport and unwraps them. encryptData appends "&mdCode=" with an MD5 check
 * code of the text plus a caller key, encrypts the whole with Triple DES (ECB, PKCS5 padding)
 * under the built-in key, and Base64-encodes the result. decryptData reverses these steps and
 * throws when the recomputed code differs from the one carried. encrypt and decrypt each build a
 * fresh cipher through toSecretKey, so no cipher state is shared between calls.
 */
package com.example.ilaw66lawyer.utils;

import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class EncoderUtils {
	public static final String KEY_ALGORITHM = "DESede";
	public static final String CIPHER_ALGORITHM = "DESede/ECB/PKCS5Padding";
	private static final String key = "YOUR_DESEDE_KEY_PLACEHOLDER_32CH";

	public static SecretKey toSecretKey(byte[] keybyte) throws Exception {
		// DESedeKeySpec uses the first 24 bytes of the given array and throws if fewer are
		// supplied.
		DESedeKeySpec dks = new DESedeKeySpec(keybyte);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
		SecretKey secretKey = keyFactory.generateSecret(dks);

		return secretKey;
	}

	public static byte[] encrypt(byte[] _data, byte[] _key) throws Exception {
		SecretKey deskey = toSecretKey(_key);

		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, deskey);

		return cipher.doFinal(_data);
	}

	public static byte[] decrypt(byte[] _data, byte[] _key) throws Exception {
		SecretKey deskey = toSecretKey(_key);

		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, deskey);

		return cipher.doFinal(_data);
	}

	private static String getMD5(String par) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.update(par.getBytes());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// %032x left-pads with zeros, so the hex digest stays 32 characters even when its leading
		// bytes are zero.
		return String.format("%032x", new BigInteger(1, md.digest()));
	}

	public static String encryptData(String stringData, String md5key) {
		String showOriginData = null;
		if (stringData == null) {
			return null;
		}
		byte[] _key = key.getBytes();
		// The code covers the text plus md5key, so the decrypting side must pass the same md5key.
		stringData = stringData + "&mdCode=" + getMD5(stringData + md5key);

		try {
			// NO_WRAP keeps the output on one line; any encryption failure returns null.
			showOriginData = Base64.encodeToString(encrypt(stringData.getBytes(), _key), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return showOriginData;
	}

	public static String decryptData(String encryptData, String md5Key) throws Exception {
		byte[] originData = null;
		String data2 = null;
		if (encryptData == null) {
			return null;
		}
		byte[] _key = key.getBytes();
		byte[] _encryptData = Base64.decode(encryptData, Base64.NO_WRAP);
		try {
			originData = decrypt(_encryptData, _key);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		data2 = new String(originData);
		// Text that itself contains "&mdCode=" splits into more parts, so datas[1] is then not the
		// appended code.
		String[] datas = data2.split("&mdCode=");
		if (!checkMd5(datas[0], datas[1], md5Key)) {
			throw new Exception("mdCode mismatch");
		}
		return datas[0];
	}

	/**
	 * 检验MD5加密信息
	 */
	public static boolean checkMd5(String data, String _md5, String md5Key) throws Exception {
		String md5code = "";
		try {
			md5code = getMD5(data + md5Key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only an exact match of the lowercase hex string passes.
		if (md5code.equals(_md5)) {
			return true;
		} else {
			return false;
		}
	}
}
