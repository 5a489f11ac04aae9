package com.sydenex.base.comm;

import android.util.Base64;

import com.sydenex.base.util.Log;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {
    /**
     *  每次分段处理的最大字节数
     */
    private static final int bufferSize = 117;

    public static String encryptToBase64(byte[] srcByte) {
        byte[] resultBytes = doCipher(srcByte, loadPublicKey(System.getProperty("uwt.rsa.key", "") +
                "" +
                "" +
                ""), Cipher.ENCRYPT_MODE);
        if (null == resultBytes){
            Log.d("TAG->", "resultBytes is null");
            return "";
        }
        return Base64.encodeToString(resultBytes, Base64.DEFAULT);
    }

    /**
     * 由Base64编码的X.509公钥字符串生成公钥
     */
    private static PublicKey loadPublicKey(String publicKeyStr){
        byte[] buffer = Base64.decode(publicKeyStr, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] doCipher(byte[] srcData, Key key, int mode) {
        byte[] temp; //用于分段加密
        int offset = 0;
        int i = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream(); //用于输出信息
        int srcDataLen = srcData.length;
        byte[] resultBytes = null;

        try {
            Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            cipher.init(mode, key);

            while (srcDataLen - offset > 0) {
                if (srcDataLen - offset > bufferSize) {
                    temp = cipher.doFinal(srcData, offset, bufferSize);
                } else {
                    temp = cipher.doFinal(srcData, offset, srcDataLen - offset);
                }
                out.write(temp, 0, temp.length);
                i++;
                offset = i * bufferSize;
            }
            resultBytes = out.toByteArray();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG->", "e->" + e.getMessage());
        }
        return resultBytes;
    }
}
