/*
 * Holds a single shared instance slot, which AppConstants' static block fills.
 */
package garrato.newringtones.sonneries.utility;

public class TokenEncryptionApi {
   public static TokenEncryptionApi instance = null;
}
