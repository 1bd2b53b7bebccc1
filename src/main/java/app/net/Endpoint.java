/*
 * Contract for a network address: host, port and transport name.
 */
package app.net;

public interface Endpoint {

    String getHost();

    int getPort();

    String getTransport();
}
