// Stand-in for Android's org.apache.http.legacy library (the Apache HTTP client), which a device
// carries but the Robolectric host's android-all lacks: Volley names these types (for Android before
// 2.3, and in its deprecated HttpStack) and the JVM's verifier loads them; nothing calls them.
package org.apache.http;

public interface HttpEntity {
}
