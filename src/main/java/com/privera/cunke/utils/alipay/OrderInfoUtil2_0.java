package com.privera.cunke.utils.alipay;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Builds the order string of an app payment: the parameters as key=value pairs, keys in sorted
 * order, joined with '&', plus "sign=" and the URL-encoded signature of those pairs.
 */
public class OrderInfoUtil2_0 {

    /**
     * The parameters with URL-encoded values, e.g. "app_id=1&biz_content=%7B...".
     */
    public static String buildOrderParam(Map<String, String> params) {
        return join(params, true);
    }

    /**
     * Signs the unencoded pairs with the PKCS#8 private key given as Base64: SHA256withRSA when
     * rsa2, else SHA1withRSA. A key that cannot be read or used signs nothing: the result is then
     * "sign=" with an empty signature.
     */
    public static String getSign(Map<String, String> params, String rsaKey, boolean rsa2) {
        String sign;
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(key);
            signature.update(join(params, false).getBytes("UTF-8"));
            sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            sign = "";
        }
        return "sign=" + encode(sign);
    }

    private static String join(Map<String, String> params, boolean encodeValues) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = params.get(key);
            sb.append(key).append('=').append(encodeValues ? encode(value) : value);
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
