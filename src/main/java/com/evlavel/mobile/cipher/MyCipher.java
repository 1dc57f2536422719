/*
 * Static helpers for two-layer encryption. A random AES key encrypts text with AES/ECB/PKCS5
 * padding and the result is Base64 text. The AES key itself is encrypted with an RSA public key
 * using PKCS#1 padding, and that result is also Base64. decrypt(byte[],String) reverses encrypt,
 * and decryptFromServer turns its bytes into a String. Public and private keys are built from
 * encoded bytes through KeyFactory, and the hex helpers convert between bytes and strings. Several
 * methods catch their exceptions, print the trace and return null, so callers must check for null;
 * decrypt(Key,String) throws instead.
 */
package com.evlavel.mobile.cipher;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MyCipher {  
    public static final String Tag="MyCipher";
    public static final String CHARSET="UTF-8";
    public static final String ALGORITHOM_AES="AES";  
    /**
     * ECB mode needs no IV, so the key alone is enough to decrypt. PKCS5 padding rounds the
     * ciphertext up to whole 16-byte blocks: 20 plaintext bytes become 32.
     */
    public static final String TRANSFORMATION_AES="AES/ECB/PKCS5Padding";  
    public static final String ALGORITHOM_RSA="RSA";
    /**
     * PKCS#1 v1.5 padding leaves room for at most k-11 bytes in one block for a k-byte modulus
     * (117 for a 1024-bit key), which is plenty for a 16-byte AES key.
     */
    public static final String TRANSFORMATION_RSA="RSA/None/PKCS1Padding"; 
    
    /**
     * Base64 text that generatePublicKey decodes and parses as an X.509 public key encoding.
     */
    static String publicKeyStr="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJ9wD4gPjmVAbLfxA4muGDZnLENzXlA8U6fNXLBEeyd3QKDVu+TDgRldkT3vAFLCjni8K02THm3vsDnWMsEDy2wh0CySTBYoN6AzEpv2LJ7UpOLpl1RQE1Xx80yZuOU4psKPtvX01ST4fYTjpcQG10VfWDK2x93Ha9BMhgTwUKuQIDAQAB";
    
   
    
    /*加密过程*/
    public static  String encrypt(byte[] AESKey,String plainText) {  
    	// Stays null if any step in the try throws, for example on an AES key that is not 16, 24
    	// or 32 bytes long, or on a null plainText.
    	String BaseEncrypt =null;        //the returned string for our caller. 
    	byte[] encryptByte=null;
        try {  
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_AES); 
            SecretKeySpec secret =new SecretKeySpec(AESKey,ALGORITHOM_AES);
            cipher.init(Cipher.ENCRYPT_MODE,secret);
            // The plaintext is encoded as UTF-8 before encryption, so decrypt hands back UTF-8
            // bytes.
            encryptByte = cipher.doFinal(plainText.getBytes(CHARSET));
            BaseEncrypt =Base64Util.encode(encryptByte);
        } catch (Exception e) {  
            e.printStackTrace();
        }  
        return BaseEncrypt;  
    }  
    
    /**
     * Reverses encrypt: Base64-decodes the text, then AES-decrypts it with the same key bytes.
     * Returns null when a step throws, for example when the ciphertext length is not a multiple of
     * 16.
     */
    public static byte[] decrypt(byte[] AESKey,String Base64Str) {  
        byte[] decryptedByte=null;
    	try {  
        	byte[] cipherText =Base64Util.decode(Base64Str);
        	Cipher cipher= Cipher.getInstance(TRANSFORMATION_AES);  
            SecretKeySpec secret =new SecretKeySpec(AESKey,ALGORITHOM_AES);
            cipher.init(Cipher.DECRYPT_MODE, secret); 
            decryptedByte = cipher.doFinal(cipherText);
        } catch (Exception e) {  
            e.printStackTrace();
        }  
        return decryptedByte;  
    } 
    
    /**
     * Fills a new array of the requested length from SecureRandom. Zero yields an empty array, and
     * a negative size throws NegativeArraySizeException.
     */
    public static byte[] generateKey(int sizeInBytes) {
    	byte[] AESKey = new byte[sizeInBytes];
		new SecureRandom().nextBytes(AESKey);
    	return AESKey;
    	
    }
    
    /**
     * Returns 16 random bytes, a key length that encrypt and decrypt accept for AES.
     */
    public static byte[] generateAESKey()
    {
    	byte[] rawKey=null;
    	try {
			rawKey=generateKey(16);  //128 bit.
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return rawKey; 
    }
    
    /**
     * Encrypts the raw AES key bytes with the given RSA public key and returns the block as
     * Base64, or null on any failure such as a null key.
     */
    public static String generateRSAKey(byte[] AESKey,RSAPublicKey publicKey)
    {
    	String returnKeyStr=null;
    	byte[] encryptByte =null;
    	try {
			Cipher cipher= Cipher.getInstance(TRANSFORMATION_RSA);  
			cipher.init(Cipher.ENCRYPT_MODE, publicKey); 
			encryptByte = cipher.doFinal(AESKey);
			returnKeyStr=Base64Util.encode(encryptByte);
		} catch (Exception e) {
			e.printStackTrace();
		}
       return returnKeyStr;
    }
    
    /**
     * RSA counterpart of the AES helpers: Base64-decodes one block, decrypts it with the given key
     * and builds a String using the platform default charset. Failures propagate to the caller.
     */
    public static  String decrypt(Key key,String Base64cipherblock) throws Exception {			
		byte[] cipherblock = Base64Util.decode(Base64cipherblock); 
		Cipher ci = Cipher.getInstance("RSA/None/PKCS1Padding");
		ci.init(Cipher.DECRYPT_MODE, key);
		return new String(ci.doFinal(cipherblock)); 
	}
    
    public static RSAPublicKey getRSAPublicKey(String modulus,String publicExponent)
	 {
    	RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(
    			new BigInteger(hexStringToBytes(publicKeyStr)),
    			new BigInteger(hexStringToBytes("010001")));
           try {
               return (RSAPublicKey) KeyFactory.getInstance(ALGORITHOM_RSA).generatePublic(
                       publicKeySpec);
           } catch (InvalidKeySpecException e) {
               System.err.println("RSAPrivateKeySpec is unavailable.");
           } catch (NullPointerException e) {
               System.err.println("RSAUtils#KEY_FACTORY is null, can not generate KeyFactory instance.");
           } catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
    	// Reached only after one of the caught failures, so the caller gets null.
    	return null;  

	 }

    
    /**
     * Base64-decodes publicKeyStr and parses it as an X.509 RSA public key. On a bad encoding it
     * prints the trace and returns null.
     */
    public static RSAPublicKey generatePublicKey(String Base64PublicKeyStr)
    { 
    	RSAPublicKey publicKey = null;
    	byte[] keyByte =Base64Util.decode(publicKeyStr);
     	try
	    {
	        X509EncodedKeySpec x509 = new X509EncodedKeySpec(keyByte);
	        publicKey = (RSAPublicKey) KeyFactory.getInstance(ALGORITHOM_RSA).generatePublic(x509);
	    }  
	    catch (InvalidKeySpecException e)
	   {  
	        e.printStackTrace();
	    }
       catch (NoSuchAlgorithmException e)
             {
		        e.printStackTrace();
             }
	    return publicKey;
    }

    /**
     * Base64-decodes the argument and parses it as a PKCS#8 private key. Returns null when the
     * bytes are not a valid encoding.
     */
    public static RSAPrivateKey generatePrivateKey(String  Base64PrivateKeyStr)
    {
    	RSAPrivateKey privateKey=null; 
    	byte[] keybyte = Base64Util.decode(Base64PrivateKeyStr);
     	try
	    {
     		PKCS8EncodedKeySpec pkc1 = new PKCS8EncodedKeySpec(keybyte);
     		privateKey= (RSAPrivateKey) KeyFactory.getInstance(ALGORITHOM_RSA).generatePrivate(pkc1);
	    }  
	    catch (InvalidKeySpecException e)
	   {  
	        e.printStackTrace();
	    }
       catch (NoSuchAlgorithmException e)
             {
		        e.printStackTrace();
             }
	    return privateKey;
    }
    
    /**
     * Reads two hex digits per byte, high nibble first, so "1A" gives 16|10 = 26. An odd trailing
     * digit is ignored, and null or empty input gives null.
     */
    public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		// Upper-casing lets lowercase digits match the uppercase table in charToByte.
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}

		return d;
	}
    
    /**
     * Writes each byte as two lowercase hex digits, so {10, -1} gives "0aff". Null or empty input
     * gives null rather than an empty string.
     */
    public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			// Masking with 0xFF maps a negative byte to 0-255, so toHexString does not print a
			// sign-extended int such as "ffffffff".
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			// Values below 16 get a leading zero to keep exactly two characters per byte.
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}
    
    /**
     * The character's index in the uppercase digit table is its value. A character not in the
     * table gives -1.
     */
    private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
    
  //For the server return message 
    public static String decryptFromServer(byte[] AESKey,String ciphertext) 
    {
    	// A null reply is rejected before decrypting. If decrypt fails and returns null, the
    	// String constructor throws NullPointerException instead.
    	if (ciphertext==null)
    	{
    		throw new IllegalArgumentException("the return message contain error");
    	}
  		return new String(decrypt(AESKey,ciphertext));
    }
    
}
