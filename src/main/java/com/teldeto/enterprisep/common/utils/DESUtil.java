/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying ciphertext as
 * Base64 text without line breaks. encrypt and decrypt use key by default and appencrypt uses
 * appkey. Every call rebuilds the key and the cipher from scratch with the same fixed IV.
 */
package com.teldeto.enterprisep.common.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESUtil {
    /**
     * 算法
     */
    private static final String KEY_ALGORITHM = "DES";
    /**
     * 默认的加密算法
     */
    private static final String CIPHER_ALGORITHM = "DES/CBC/PKCS5Padding";
    /**
     * 向量,加密和解密的向量必须是一致的
     */
    private static final String IV = "12345678";
    /**
     * encrypt/decrypt 默认使用的密钥
     */
    public final static String key = "LOGIN_DES_KEY_PLACEHOLDER";
    /**
     * appencrypt 使用的密钥
     */
    public final static String appkey = "APP_DES_KEY_PLACEHOLDER";

    private static SecretKey keyGenerator(String keyStr) throws Exception {
        // DESKeySpec takes the first 8 bytes of the key string's default-charset bytes and throws
        // if there are fewer than 8.
        DESKeySpec desKey = new DESKeySpec(keyStr.getBytes());
        //创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
        SecretKey securekey = keyFactory.generateSecret(desKey);
        return securekey;
    }

    /**
     * 将16进制字符串，转换成byte[]
     */
    public static byte[] HexString2Bytes(String str) {

        // Each pair of hex digits becomes one byte; for example, "1aF0" gives 0x1A and 0xF0. An
        // odd trailing digit is ignored because integer division halves the length.
        byte[] ret = new byte[str.length() / 2];

        for (int i = 0; i < ret.length; i++) {

            ret[i] = (byte) ((parse(str.charAt(i * 2)) << 4) | parse(str.charAt(i * 2 + 1)));

        }

        return ret;

    }

    //直接在给出的字符串加密
    public static String appencrypt(String Data) throws Exception {

        return encrypt(Data, appkey);

    }

    /**
     * 加密
     *
     * @param data 需要加密的内容
     */
    public static String encrypt(String data) throws Exception {
        return encrypt(data, key);
    }

    //找到加密算法生成方式，加密
    public static String encrypt(String data, String keyStr) throws Exception {
        SecretKey deskey = keyGenerator(keyStr);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, deskey, new IvParameterSpec(IV.getBytes()));

        // 为了防止解密时报javax.crypto.IllegalBlockSizeException: Input length must be multiple of 8 when decrypting with padded cipher异常，
        // 不能把加密后的字节数组直接转换成字符串

        byte[] enBytes = cipher.doFinal(data.getBytes());
        // Example: the 6 bytes of "572571" pad to one 8-byte block, which Base64 turns into 12
        // characters.
        return Base64.encodeToString(enBytes, Base64.NO_WRAP);
    }

    private static int parse(char c) {

        // Characters are tested from the top of the ASCII range down: 'a'-'f' and 'A'-'F' map to
        // 10-15, '0'-'9' to 0-9, and the mask keeps every result within 0-15.
        if (c >= 'a') return (c - 'a' + 10) & 0x0f;

        if (c >= 'A') return (c - 'A' + 10) & 0x0f;

        return (c - '0') & 0x0f;

    }

    // 解密
    public static String decrypt(String data) throws Exception {
        return decrypt(data, key);
    }

    /**
     * 解密
     *
     * @param data 待解密内容
     */
    public static String decrypt(String data, String keyStr) throws Exception {
        SecretKey deskey = keyGenerator(keyStr);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, deskey, new IvParameterSpec(IV.getBytes()));
        // Reverses encrypt: Base64-decodes, decrypts and strips the padding, then builds the
        // string with the default charset.
        byte[] enBytes = cipher.doFinal(Base64.decode(data.getBytes(), Base64.NO_WRAP));
        return new String(enBytes);
    }


    public static void main(String[] args) throws Exception {
        String token = DESUtil.encrypt("572571");
        System.out.println(token);
        String deToken = DESUtil.decrypt(token);
        System.out.println(deToken);

    }


}
