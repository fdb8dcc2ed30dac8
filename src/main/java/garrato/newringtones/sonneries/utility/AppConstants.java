/*
 * Holds app-wide static settings: package-style identifiers for related apps and a bearer
 * Authorization header whose signed JWT is built once, when the class is first loaded.
 */
package garrato.newringtones.sonneries.utility;

import com.google.common.hash.Hashing;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;

public class AppConstants

{

    public static String appIdPrimary="bestringtones2020.newringtones2021.popularringtones2022";
    public static String appIdSms="smsringtones.besttones.notificationsounds";
    public static String appIdS9="galaxys9ringtones.ringtonesfors9.notifications";
    public static String appIdS20="s20ringtones.bestringtones.tones";
    public static String appIdS10="samsungs10ringtones.ringtonesforgalaxys10.s10originaltones";

    static {
        if (TokenEncryptionApi.instance == null)
            TokenEncryptionApi.instance = new TokenEncryptionApi();
    }

    // signed with the hex SHA-256 of this package's name as the HMAC key
    public static  String authToken = Jwts.builder().setSubject("Joe").signWith(Keys.hmacShaKeyFor(Hashing.sha256().hashString(TokenEncryptionApi.class.getPackage().getName(), StandardCharsets.UTF_8).toString().getBytes())).compact();
    public static String authHeaderName="Authorization";
    /**
     * Static initializers run in textual order, so authToken is already built here; moving this
     * line above it would make the header value "Bearer null".
     */
    public static String authHeaderValue="Bearer "+authToken;

}
