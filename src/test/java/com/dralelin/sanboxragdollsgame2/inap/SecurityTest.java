/*
 * Checks Security.verifyPurchase with a freshly generated 2048-bit RSA pair. JSON signed with
 * SHA1withRSA and the pair's private key must pass. Changed JSON, another key, or an empty or
 * garbled signature must each give false rather than an exception.
 */
package com.dralelin.sanboxragdollsgame2.inap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    @Test
    public void onlyTheKeysOwnSignatureOverTheSameJsonPasses() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // NO_WRAP gives one unbroken base64 line; Security decodes with DEFAULT, which reads it
        // just the same.
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String json = "{\"productId\":\"iap.sanbox.1\",\"purchaseState\":1}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(Security.verifyPurchase(key, json, signature));
        // Replacing "1}" turns purchaseState 1 into 2, so even one changed byte in the signed data
        // breaks the signature.
        assertFalse(Security.verifyPurchase(key, json.replace("1}", "2}"), signature));
        // verifyPurchase throws IOException for a key it cannot read, so this passing also shows
        // that Config.BASE64 parses as an RSA public key.
        assertFalse(Security.verifyPurchase(Config.BASE64, json, signature));
        assertFalse(Security.verifyPurchase(key, json, ""));
        // Whether decoding rejects this text or verification simply fails, the result must be
        // false and nothing may be thrown.
        assertFalse(Security.verifyPurchase(key, json, "not base64!"));
    }
}
