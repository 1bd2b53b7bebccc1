// Stand-in for the IM SDK's image message content (type 2; not served).
package com.xinbida.wukongim.msgmodel;

public class WKImageContent extends WKMediaMessageContent {
    public WKImageContent() {
        type = 2;
    }
}
