/*
 * Encrypts and decrypts byte arrays with AES under a key derived from a password by PBKDF2.
 * encrypt puts a random 16-byte IV in front of the ciphertext, and decrypt splits that same layout
 * apart, so both sides need a key built from the same password.
 */
package app.util2;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    public SecretKeySpec key;
    static public SecureRandom random = new SecureRandom();


    public CryptoUtil(String password) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] salt = new byte[8];

        // Key derivation using PBKDF2 hmacSHA1, 3 iterations, and key size 16.
        SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        // A 16*8 = 128-bit output gives a 16-byte AES-128 key. The salt and iteration count are
        // fixed, so the same password yields the same key in every instance.
        PBEKeySpec ks = new PBEKeySpec(password.toCharArray(), salt, 3, 16*8);
        SecretKey s = f.generateSecret(ks);
        byte[] rawKey = s.getEncoded();
        key = new SecretKeySpec(rawKey, "AES");
    }


    static public byte[] decodeBase64(String encData) {
        return Base64.decode(encData, Base64.NO_WRAP);
    }

    public byte[] decrypt(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // First 16 bytes is IV.
        byte[] iv = new byte[16];
        // Input shorter than 16 bytes makes this copy throw IndexOutOfBoundsException; exactly 16
        // bytes leaves an empty ciphertext.
        System.arraycopy(data, 0, iv, 0, iv.length);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        // Remaining is encrypted data.
        byte[] encData = new byte[data.length - 16];
        System.arraycopy(data, 16, encData, 0, encData.length);


        // Transformation, key and IV must match those used by encrypt, or doFinal throws
        // BadPaddingException or returns the wrong bytes.
        Cipher cipher = Cipher.getInstance("AES/CFB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

        byte[] decData = cipher.doFinal(encData);
        return decData;
    }

    public byte[] encrypt(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // A fresh IV from the shared SecureRandom on every call means the same data encrypted
        // twice gives different output.
        byte[] iv = generateIv();
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        Cipher cipher = Cipher.getInstance("AES/CFB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);

        byte[] encData = cipher.doFinal(data);
        // The result is the IV followed by the ciphertext, 16 plus the ciphertext length in bytes,
        // which decrypt reads back from offset 16.
        byte[] dataResult = new byte[iv.length + encData.length];
        System.arraycopy(iv, 0, dataResult, 0, iv.length);
        System.arraycopy(encData, 0, dataResult, iv.length, encData.length);
        return dataResult;
    }

    public byte[] generateIv() {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        return iv;
    }
}
