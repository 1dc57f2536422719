/*
 * Rewrites form parameters so the request body carries them encrypted. getEntity URL-encodes the
 * pairs, encrypts that text with a fresh AES key, encrypts the key with the RSA public key from
 * MyCipher, and replaces the list's contents with two fields. The AES key and public key are kept
 * in fields so a caller can read them afterwards. They stay null until getEntity has run with a
 * non-null list.
 */
package com.evlavel.mobile.cipher;

import com.evlavel.mobile.ui.util.LogUtil;

import java.io.IOException;
import java.security.Key;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class MyUrlEncodedFormEntity
{
    private static final String Tag = "MyUrlEncodedFormEntity";
    /**
     * The caller's list is held by reference, and getEntity clears and refills it, so the caller
     * sees the rewritten pairs.
     */
    private List<NameValuePair> params;
    private byte[] AESKey;// 保存AES的密钥，在创建我的实体的时候传给网络被动者,信息解密时需要
    private RSAPublicKey publicKey; // 保存RSA的公钥

    public MyUrlEncodedFormEntity(List<NameValuePair> params)
    {
        this.params = params;
    }

    public HttpEntity getEntity() throws ParseException, IOException
    {
        HttpEntity entity = null;
        // With a null list nothing is built and getEntity returns null.
        if (params != null)
        {
            UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(params, "UTF-8");// 对请求的query进行utf-8编码
            String plaintext = EntityUtils.toString(uefe, "utf-8");
            LogUtil.debug(Tag,"plaintext length:"+ plaintext.length());
            // 创建AESKey
            AESKey = MyCipher.generateAESKey();
            
            // 加密query
            String ciphertext = MyCipher.encrypt(AESKey, plaintext);
            LogUtil.debug(Tag, "the AESKey ="+AESKey +",  the Base64 block="+ciphertext);
         // 用RSA对AESKey进行加密
            publicKey=MyCipher.generatePublicKey("");
            String Base64RSAKey =MyCipher.generateRSAKey(AESKey, publicKey);
            // The Base64 RSA block comes first and the AES ciphertext second, so the two parts can
            // be split at the '?'.
            String encryptData =Base64RSAKey +"?"+ ciphertext;
            //重新发送params
            params.clear();   //java 清空list
            params.add(new BasicNameValuePair("encryptData", encryptData));
            params.add(new BasicNameValuePair("encryptSource", "android")); 
            entity = new UrlEncodedFormEntity(params, "utf-8");
            LogUtil.debug(Tag, "request:"+ EntityUtils.toString(entity) );
            
        }
        return entity;
    }
    
    /**
     * Returns the key made by the latest getEntity call; each call replaces it.
     */
    public byte[] getAESKey()
    {
        return AESKey;
    }

    public Key getRSAPublicKey()
    {
        return publicKey;
    }
}
